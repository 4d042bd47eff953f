package com.ralvevex.app645.standin;

import org.junit.runner.Description;
import org.junit.runner.notification.RunListener;

/**
 * Part of the stand-in backend's set-up for test runs (surefire listener): starts the stand-in
 * server before the first test, so its address is set before any test's app classes read
 * Configuration; each Robolectric sandbox's StandInServer.shared() then takes over its port.
 */
public class ServerFirst extends RunListener {

    @Override
    public void testRunStarted(Description description) {
        StandInServer.shared();
    }
}

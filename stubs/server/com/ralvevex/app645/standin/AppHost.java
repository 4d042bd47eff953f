package com.ralvevex.app645.standin;

import com.ralvevex.app645.AppStart;
import com.ralvevex.app645.activities.MenuActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Stand-in for the device that hosts the app: Robolectric plays the device, the stand-in server
 * the backend. Launches the app from the launcher intent and prints what the menu then shows.
 * Run it with the README's start command; it is no test of the app (its name keeps it out of
 * the test run).
 */
@RunWith(RobolectricTestRunner.class)
public class AppHost {

    @Test
    public void start() {
        MenuActivity menu = AppStart.launch();
        System.out.println("server:  " + StandInServer.shared().baseUrl());
        System.out.println("toolbar: " + menu.getSupportActionBar().getTitle());
        System.out.println("drawer:  " + AppStart.drawerEntries(menu));
    }
}

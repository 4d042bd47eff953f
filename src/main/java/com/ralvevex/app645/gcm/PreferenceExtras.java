/*
 * Shared string keys naming two registration status values.
 */
package com.ralvevex.app645.gcm;

public class PreferenceExtras {
    public static final String REGISTRATION_COMPLETE = "registrationComplete";
    public static final String SENT_TOKEN_TO_SERVER = "sentTokenToServer";
}

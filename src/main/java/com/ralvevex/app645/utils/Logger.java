package com.ralvevex.app645.utils;

import android.os.Bundle;
import android.util.Log;

import com.ralvevex.app645.Configuration;

/**
 * Verbose logging, written only when Configuration.SHOW_LOGS is on.
 */
public class Logger {

    public static void v(String tag, String msg) {
        if (Configuration.SHOW_LOGS) {
            Log.v(tag, String.valueOf(msg));
        }
    }

    public static void dumpBundle(String tag, Bundle bundle) {
        if (!Configuration.SHOW_LOGS) {
            return;
        }
        if (bundle == null) {
            v(tag, "bundle: null");
            return;
        }
        for (String key : bundle.keySet()) {
            v(tag, key + "=" + bundle.get(key));
        }
    }
}

package com.ralvevex.app645.utils;

import android.view.View;

/**
 * Keeps a button from being tapped twice in a row: it is disabled for a short while.
 */
public class MultiplyClickPreventor {

    private static final long DEFAULT_DELAY_MS = 1000;

    public static void prevent(final View view) {
        view.setEnabled(false);
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setEnabled(true);
            }
        }, DEFAULT_DELAY_MS);
    }
}

package com.ralvevex.app645.utils;

import android.view.View;

public class ViewUtils {

    public static void setVisibilityDelayed(final View view, final int visibility, long delayMs) {
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                view.setVisibility(visibility);
            }
        }, delayMs);
    }
}

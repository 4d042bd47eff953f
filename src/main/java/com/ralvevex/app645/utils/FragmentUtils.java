package com.ralvevex.app645.utils;

import android.support.v4.app.FragmentTransaction;

import com.ralvevex.app645.R;

public class FragmentUtils {

    /**
     * A step forward: the new fragment enters from the right, the old one leaves to the left.
     */
    public static void addSlideInAnimation(FragmentTransaction ft) {
        ft.setCustomAnimations(R.anim.slide_in_right, R.anim.slide_out_left,
                R.anim.slide_in_left, R.anim.slide_out_right);
    }

    /**
     * A step back: the new fragment enters from the left, the old one leaves to the right.
     */
    public static void addSlideOutAnimation(FragmentTransaction ft) {
        ft.setCustomAnimations(R.anim.slide_in_left, R.anim.slide_out_right,
                R.anim.slide_in_right, R.anim.slide_out_left);
    }
}

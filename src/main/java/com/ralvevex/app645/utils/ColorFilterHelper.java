/*
 * Tints a drawable in place with one colour. mutate() runs first so that drawables sharing the
 * same resource state are not tinted too.
 */
package com.ralvevex.app645.utils;

import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;

public class ColorFilterHelper {
    
    public static void colorifyDrawable(Drawable drawable, int color) {
        // SRC_IN keeps the drawable's alpha and replaces its colours.
        drawable.mutate().setColorFilter(color, PorterDuff.Mode.SRC_IN);
    }
}

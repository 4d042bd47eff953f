package com.ralvevex.app645.utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.LayerDrawable;
import android.graphics.drawable.StateListDrawable;

import com.ralvevex.app645.R;
import com.ralvevex.app645.fragments.interfaces.BrandColorProvider;

/**
 * The brand-coloured look of the add buttons (add to cart, add a service).
 */
public class AddToCartStyleHelper {

    /**
     * Order matters because the first matching state wins. Disabled, pressed and focused all
     * get the filled look before the enabled outline. The stroke width of 3 is in pixels.
     */
    public static StateListDrawable addButtonBackground(Resources resources, BrandColorProvider brandColorProvider) {
        StateListDrawable states = new StateListDrawable();
        GradientDrawable normalDrawable = (GradientDrawable)resources.getDrawable(R.drawable.bordered_button_normal);
        normalDrawable.setStroke(3, brandColorProvider.provideBrandColor());
        GradientDrawable pressedDrawable = (GradientDrawable)resources.getDrawable(R.drawable.bordered_button_pressed);
        pressedDrawable.setStroke(3, brandColorProvider.provideBrandColor());
        pressedDrawable.setColor(brandColorProvider.provideBrandColor());
        // A negated state matches only when the view is disabled, so a checked service appears
        // filled.
        states.addState(new int[]{-android.R.attr.state_enabled}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        return states;
    }

    /**
     * White text on the filled states, brand-colored text on the outline. The four state rows
     * pair index for index with the four colors.
     */
    public static ColorStateList addButtonTextColor(BrandColorProvider brandColorProvider) {
        int[][] states = new int[][]{{-android.R.attr.state_enabled},
                                     {android.R.attr.state_pressed},
                                     {android.R.attr.state_focused},
                                     {android.R.attr.state_enabled}};

        int[] colors = new int[]{Color.WHITE, Color.WHITE, Color.WHITE, brandColorProvider.provideBrandColor()};
        return new ColorStateList(states, colors);
    }

    /**
     * Uses the same state order as the background. Both icon variants get their add_icon_bg
     * layer filled with the brand color. The casts require those resources to be layer lists
     * holding a shape layer with that id.
     */
    public static StateListDrawable addButtonIcon(Resources resources, BrandColorProvider brandColorProvider) {
        StateListDrawable states = new StateListDrawable();
        LayerDrawable normalDrawable = (LayerDrawable)resources.getDrawable(R.drawable.add_button_icon_normal);
        GradientDrawable normalGradient = (GradientDrawable)normalDrawable.findDrawableByLayerId(R.id.add_icon_bg);
        normalGradient.setColor(brandColorProvider.provideBrandColor());
        LayerDrawable pressedDrawable = (LayerDrawable)resources.getDrawable(R.drawable.add_button_icon_pressed);
        GradientDrawable pressedGradient = (GradientDrawable)pressedDrawable.findDrawableByLayerId(R.id.add_icon_bg);
        pressedGradient.setColor(brandColorProvider.provideBrandColor());

        states.addState(new int[]{-android.R.attr.state_enabled}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_pressed}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_focused}, pressedDrawable);
        states.addState(new int[]{android.R.attr.state_enabled}, normalDrawable);
        return states;
    }
}

package com.ralvevex.app645.views;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.support.annotation.ColorInt;
import android.widget.SeekBar;

import com.ralvevex.app645.utils.ColorFilterHelper;

public final class SeekBarUtils {

    /**
     * Make SeekBar custom: colorify the progress layer of the progress drawable
     * and the seek bar thumb
     *
     * @param seekBar SeekBar object, which `s UI should be customized
     * @param color   Custom color for colorify seek bar UI component
     */
    public static void customizeSeekBar(SeekBar seekBar, @ColorInt int color) {
        // Throws ClassCastException unless the progress drawable is a LayerDrawable. Only the
        // android.R.id.progress layer is tinted; the track layer keeps its color.
        LayerDrawable progressDrawable = (LayerDrawable) seekBar.getProgressDrawable();
        final Drawable theProgress = progressDrawable.findDrawableByLayerId(android.R.id.progress);

        ColorFilterHelper.colorifyDrawable(theProgress, color);

        ColorFilterHelper.colorifyDrawable(seekBar.getThumb(), color);
    }

}

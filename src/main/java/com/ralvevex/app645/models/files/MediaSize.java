/*
 * Holds a media width and height read from JSON and derives an aspect ratio from them, falling
 * back to 16:9 when either side is not positive.
 */
package com.ralvevex.app645.models.files;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

public final class MediaSize implements Serializable {

    // 16:9
    public static final float DEFAULT_ASPECT_RATIO = 1.7777778f;

    @SerializedName("width")
    private int mWidth;
    @SerializedName("height")
    private int mHeight;

    public MediaSize() {
    }

    public MediaSize(MediaSize another) {
        mWidth = another.mWidth;
        mHeight = another.mHeight;
    }

    public int width() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    public int height() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    /**
     * Both sides must be above zero; a default-constructed size, 0 by 0, is invalid.
     */
    public boolean isValid() {
        return mWidth > 0 && mHeight > 0;
    }

    public float aspectRatio() {
        // Width over height as float, e.g. 1080 by 1920 gives 0.5625; the validity check keeps a
        // zero height from yielding Infinity or NaN.
        return isValid() ? (float) mWidth / mHeight : DEFAULT_ASPECT_RATIO;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder();
        builder.append(MediaSize.class.getSimpleName());
        builder.append("width<");
        builder.append(mWidth);
        builder.append(">");
        builder.append(", height<");
        builder.append(mHeight);
        builder.append(">");
        return builder.toString();
    }
}

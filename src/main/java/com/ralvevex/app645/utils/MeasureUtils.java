package com.ralvevex.app645.utils;

import android.content.Context;
import android.content.res.Resources;
import android.util.TypedValue;

public class MeasureUtils {

    public static int dp2px(Resources resources, float dp) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, resources.getDisplayMetrics()));
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

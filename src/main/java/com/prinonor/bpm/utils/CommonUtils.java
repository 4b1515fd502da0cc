/*
 * Two screen helpers: dp converted to pixels with the display's density, and the current display
 * width in pixels.
 */
package com.prinonor.bpm.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * 通用尺寸工具
 */
public class CommonUtils {

    public static float dpToPixel(float dp, Context context) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}

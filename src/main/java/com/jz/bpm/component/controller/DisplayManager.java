/*
 * Keeps screen size, density and smallest width in static fields and converts dp and design-draft
 * sizes to device pixels. The static block fills these fields from system resources so that
 * conversions work before init is called. init later overwrites them with values from the given
 * context.
 */
package com.jz.bpm.component.controller;

import android.content.Context;
import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.jz.bpm.common.config.GlobalVariable;

/**
 * 屏幕尺寸与单位换算。init 在应用启动时记录屏幕参数；未 init 时使用系统的显示参数。
 */
public class DisplayManager {

    /**
     * 设计稿的宽度(dp)。designedDP2px 按本机最小宽度与它的比例缩放。
     */
    private static final float DESIGN_SMALLEST_WIDTH_DP = 360f;
    /**
     * 设计稿的宽度(px)。toPx 按本机屏幕宽度与它的比例缩放。
     */
    private static final float DESIGN_WIDTH_PX = 720f;

    public static int SCREEN_WIDTH_PIXELS;
    public static int SCREEN_HEIGHT_PIXELS;
    public static float DENSITY;
    private static int SMALLEST_WIDTH_DP;

    static {
        setMetrics(Resources.getSystem().getDisplayMetrics(),
                Resources.getSystem().getConfiguration().smallestScreenWidthDp);
    }

    public static void init(Context context) {
        Resources res = context.getResources();
        setMetrics(res.getDisplayMetrics(), res.getConfiguration().smallestScreenWidthDp);
    }

    private static void setMetrics(DisplayMetrics metrics, int smallestWidthDp) {
        SCREEN_WIDTH_PIXELS = metrics.widthPixels;
        SCREEN_HEIGHT_PIXELS = metrics.heightPixels;
        DENSITY = metrics.density;
        SMALLEST_WIDTH_DP = smallestWidthDp;
    }

    public static int dp2px(float dpValue) {
        // Adding 0.5 before the int cast rounds to the nearest pixel; 10dp at density 2.75 gives
        // 27.5 + 0.5 = 28px.
        return (int) (dpValue * DENSITY + 0.5f);
    }

    /**
     * 设计稿上的 dp 换算为本机像素：先按最小屏宽（启动页记录在 GlobalVariable 中，没有时取本机配置）
     * 与设计宽度的比例缩放，再换算为像素。
     */
    public static int designedDP2px(float designedDp) {
        float smallest = GlobalVariable.getDISPLAY_SMALLEST_SCREE_WIDTH();
        if (smallest <= 0) {
            smallest = SMALLEST_WIDTH_DP;
        }
        // A smallest width of 411dp gives a scale of 411/360 ≈ 1.14, so 100 design dp becomes
        // about 114dp before dp2px. If both sources give no positive width, the scale stays 1.
        float scale = smallest > 0 ? smallest / DESIGN_SMALLEST_WIDTH_DP : 1f;
        return dp2px(designedDp * scale);
    }

    /**
     * 设计稿上的像素(720px 宽)换算为本机屏幕像素，如 90 在 1080px 宽的屏上为 135。
     */
    public static int toPx(Context context, float designedPx) {
        int width = context.getResources().getDisplayMetrics().widthPixels;
        // Reads the current width on each call, so after rotation the result differs from one
        // based on the cached SCREEN_WIDTH_PIXELS.
        return (int) (designedPx * width / DESIGN_WIDTH_PX + 0.5f);
    }
}

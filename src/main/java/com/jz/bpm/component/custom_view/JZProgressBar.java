/*
 * Holds one SmoothProgressBar in a static field shared across the app as the global loading
 * indicator. newInstance registers the bar, and show and close toggle its visibility and
 * progressive animation. Both do nothing until a bar is registered.
 */
package com.jz.bpm.component.custom_view;

import android.view.View;

import fr.castorflex.android.smoothprogressbar.SmoothProgressBar;

/**
 * 全局加载 Delegate
 */
public class JZProgressBar {
    static SmoothProgressBar mSmoothProgressBar;

    public static void newInstance(SmoothProgressBar smoothProgressBar) {
        mSmoothProgressBar = smoothProgressBar;
    }

    public static void showProgressBar() {
        if (mSmoothProgressBar != null) {
            mSmoothProgressBar.setVisibility(View.VISIBLE);
            mSmoothProgressBar.progressiveStart();
        }
    }

    public static void closeProgressBar() {
        if (mSmoothProgressBar != null) {
            mSmoothProgressBar.progressiveStop();
            mSmoothProgressBar.setVisibility(View.GONE);
        }
    }
}

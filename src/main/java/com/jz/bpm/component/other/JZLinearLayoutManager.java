/*
 * Clamps only the height reported during measuring; the width is passed through unchanged.
 */
package com.jz.bpm.component.other;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

/**
 * 可限制最大高度的 LinearLayoutManager：内容超过 maxHeight 时列表高度停在 maxHeight，内容可滚动
 */
public class JZLinearLayoutManager extends LinearLayoutManager {

    /**
     * Any value of zero or below, including the default -1, means no limit. The value is in
     * pixels, like the sizes setMeasuredDimension receives.
     */
    private int maxHeight = -1;

    public JZLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public void setMaxHeght(int maxHeight) {
        this.maxHeight = maxHeight;
    }

    @Override
    public void setMeasuredDimension(int widthSize, int heightSize) {
        // With maxHeight 600, a measured 900 becomes 600 and a measured 400 stays 400.
        if (maxHeight > 0 && heightSize > maxHeight) {
            heightSize = maxHeight;
        }
        super.setMeasuredDimension(widthSize, heightSize);
    }
}

/*
 * Gives every item the same pixel margin on all four sides.
 */
package com.jz.bpm.component.other;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * 网格条目的四周留白
 */
public class MarginDecoration extends RecyclerView.ItemDecoration {

    private static final float MARGIN_DP = 4f;
    private final int margin;

    public MarginDecoration(Context context) {
        // Converts 4dp to pixels, rounded to the nearest whole pixel. At density 2.0 it computes
        // 4*2+0.5=8.5, which is cast to 8.
        margin = (int) (MARGIN_DP * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Each side gets the margin, so two adjacent items end up twice the margin apart.
        outRect.set(margin, margin, margin, margin);
    }
}

package com.jz.bpm.common.base.JZInterface;

import android.view.View;

/**
 * RecyclerView 的点击回调
 */
public interface JZOnItemClickListener {
    /**
     * position is the list position of the item that was clicked.
     */
    void onItemClick(View view, int position);
}

/*
 * Callback for a long press, giving the pressed view and its position.
 */
package com.jz.bpm.common.base.JZInterface;

import android.view.View;

/**
 * RecyclerView 的长按回调
 */
public interface JZOnLongClickListener {
    void onLongClick(View v, int postion);
}

package com.prinonor.bpm.customViews.itemDragView.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Told when a drag ends. Subclasses override what they need.
 */
public abstract class OnItemDragListener {

    /**
     * @param parent       the list the row was dropped in
     * @param fromPosition the row's position in its first list when the drag started
     * @param toPosition   the row's position in parent after the drop
     */
    public void onDragFinish(RecyclerView parent, int fromPosition, int toPosition) {
    }
}

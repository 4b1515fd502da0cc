package com.prinonor.bpm.customViews.itemDragView;

/**
 * An adapter whose rows ItemDragHelper can move within its list and between lists. Each change
 * notifies the adapter itself.
 */
public interface IDragAdapter {

    /**
     * The data of the row at the position, or null past the end.
     */
    Object getItem(int position);

    void addDataItem(int index, Object dataItem);

    void removeDataItem(int index);

    void moveDataItem(int fromIndex, int toIndex);
}

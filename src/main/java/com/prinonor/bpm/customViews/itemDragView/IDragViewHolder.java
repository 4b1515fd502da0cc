package com.prinonor.bpm.customViews.itemDragView;

import android.view.View;

/**
 * A row view holder that ItemDragHelper can pick up: it knows its data, its view and its position.
 */
public interface IDragViewHolder {

    void setItemData(Object data);

    Object getItemData();

    View getItemView();

    /**
     * The adapter position, or RecyclerView.NO_POSITION while unbound.
     */
    int getItemPosition();
}

package com.prinonor.bpm.functionNavigation.form.ui.adapter.animators;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.functionNavigation.form.ui.listener.RecyclerViewItemClickListener;

/**
 * Item tap and long-press listener for a RecyclerView, added with addOnItemTouchListener. The
 * gesture handling is RecyclerViewItemClickListener's; this is the form the picture field and the
 * location chooser construct it in.
 */
public class RecyclerViewClickListener extends RecyclerViewItemClickListener {

    public interface OnItemClickListener extends RecyclerViewItemClickListener.OnItemClickListener {
    }

    /**
     * The gestures are detected in the RecyclerView's own context; context is the screen that
     * built the listener.
     */
    public RecyclerViewClickListener(Context context, RecyclerView recyclerView, OnItemClickListener clickListener) {
        super(recyclerView, clickListener);
    }
}

/*
 * Base RecyclerView adapter that routes creation and binding through abstract call* methods. It
 * catches any exception they throw and prints the stack trace instead of letting it propagate.
 */
package com.jz.bpm.component.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.ViewGroup;

/**
 * @描述： 崩溃容错解决方案.
 */
public abstract class RecyclerFaultToleranceAdapter<M, VH extends RecyclerView.ViewHolder>
        extends RecyclerArrayAdapter<M, VH> {

    protected Context mContext ;

    public RecyclerFaultToleranceAdapter(Context context) {
        mContext = context;
    }

    /**
     * @注意：切记在DestoryView 中对 Adapter进行ondestory
     *  避免内存泄漏
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The context is cleared after the parent's cleanup, so any later use of mContext by
        // subclasses sees null.
        mContext = null;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH holder = null;
        try {
            // If creation fails, the holder stays null and is returned as null.
            holder = callOnCreateViewHolder(parent, viewType);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(VH h, int position) {
        try {
            callOnBindViewHolder(h, position);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public abstract VH callOnCreateViewHolder(ViewGroup parent, int viewType) throws Exception;

    public abstract void callOnBindViewHolder(VH h, int position) throws Exception;


}

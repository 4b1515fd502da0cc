/*
 * Base adapter that holds an item-click listener for subclasses, on top of the exception-catching
 * RecyclerFaultToleranceAdapter.
 */
package com.jz.bpm.component.adapter;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;

import com.jz.bpm.common.base.JZInterface.JZOnItemClickListener;

/**
 * @描述：对# RecyclerFaultToleranceAdapter 进行封装，容错，防止崩溃.
 */
public abstract class JZInquiryAdapter<M, VH extends RecyclerView.ViewHolder> extends
        RecyclerFaultToleranceAdapter<M, VH> {

    protected JZOnItemClickListener mListener;

    public JZInquiryAdapter(Context context,JZOnItemClickListener listener) {
        super(context);

        mListener = listener;

    }

    /**
     *  封装Despose
     * */
    @Override
    public void onDestroy() {
        super.onDestroy();
        // The listener is dropped after the parent's cleanup, so getmListener returns null
        // afterwards until setmListener supplies a new one.
        mListener = null;
    }

    public JZOnItemClickListener getmListener() {
        return mListener;
    }

    public void setmListener(JZOnItemClickListener mListener) {
        this.mListener = mListener;
    }
}

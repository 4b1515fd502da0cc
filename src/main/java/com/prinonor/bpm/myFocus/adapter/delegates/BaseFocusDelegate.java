/*
 * Shared state for the focus-list delegates: the context, a LayoutInflater built once from it for
 * onCreateViewHolder, and the adapter's click and long-click listeners, either of which may be
 * null.
 */
package com.prinonor.bpm.myFocus.adapter.delegates;

import android.content.Context;
import android.view.LayoutInflater;

import com.prinonor.bpm.myFocus.adapter.MyFocusAdapter;

public class BaseFocusDelegate {

    protected Context context;

    protected LayoutInflater layoutInflater;

    protected MyFocusAdapter.OnItemClickListener clickListener;

    MyFocusAdapter.OnItemLongClickListener longClickListener;

    public BaseFocusDelegate(Context context, MyFocusAdapter.OnItemClickListener clickListener, MyFocusAdapter.OnItemLongClickListener longClickListener){
        this.context = context;

        layoutInflater = LayoutInflater.from(context);
        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
    }
}

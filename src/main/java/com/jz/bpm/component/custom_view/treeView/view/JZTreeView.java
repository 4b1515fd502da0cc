/*
 * A RecyclerView subclass whose three constructors only forward to the matching RecyclerView
 * constructors; it adds no behavior of its own.
 */
package com.jz.bpm.component.custom_view.treeView.view;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.util.AttributeSet;

public class JZTreeView extends RecyclerView {
    public JZTreeView(Context context) {
        super(context);
    }

    public JZTreeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JZTreeView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}

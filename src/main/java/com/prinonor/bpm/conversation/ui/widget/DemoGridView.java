package com.prinonor.bpm.conversation.ui.widget;

import android.content.Context;
import android.util.AttributeSet;

import com.prinonor.bpm.chat.ui.widget.MyGridView;

/**
 * The member grid of the group settings screen: a grid that shows all its rows instead of
 * scrolling, as MyGridView does.
 */
public class DemoGridView extends MyGridView {

    public DemoGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}

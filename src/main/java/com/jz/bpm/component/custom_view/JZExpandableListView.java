/*
 * ExpandableListView subclass whose three constructors only pass their arguments to the matching
 * super constructors, adding no behaviour of its own.
 */
package com.jz.bpm.component.custom_view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ExpandableListView;

public class JZExpandableListView extends ExpandableListView {

    public JZExpandableListView(Context context) {
        super(context);
    }

    public JZExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public JZExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

}

/*
 * A FrameLayout for the checkbox action-view layout. Its constructors only pass their arguments on
 * to FrameLayout.
 */
package com.prinonor.bpm.functionNavigation.report.ui.customview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;

import com.prinonor.bpm.R;

public class CheckboxMenu extends FrameLayout {
    public CheckboxMenu(Context context) {
        super(context);
    }

    public CheckboxMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CheckboxMenu(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Inflates with attachToRoot set to true, so the layout's root is added as a child of this
     * frame.
     */
    private void init() {
        LayoutInflater.from(getContext())
                .inflate(R.layout.action_view_checkbox, this, true);

    }
}

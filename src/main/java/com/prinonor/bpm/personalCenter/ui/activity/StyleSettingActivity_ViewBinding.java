/*
 * Fills StyleSettingActivity's annotated fields with views looked up by id, and sends clicks on
 * its two option rows to onViewClicked. Each lookup fails if the id is missing or the view has the
 * wrong type. The two clickable views are also kept here so that unbind can detach their
 * listeners. unbind clears every field it set and may run only once.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;

public class StyleSettingActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, and the null value is then used to reject a second unbind.
     */
    private StyleSettingActivity target;
    /**
     * Kept only so unbind can remove this view's click listener.
     */
    private View upDownView;
    private View leftRightView;


    public StyleSettingActivity_ViewBinding(StyleSettingActivity target) {
        // Searches the whole window's decor view, so the activity's content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    public StyleSettingActivity_ViewBinding(final StyleSettingActivity target, View source) {
        this.target = target;
        target.titleTv =  Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.iconUpDown = Utils.findRequiredViewAsType(source, R.id.icon_up_down, "field 'iconUpDown'", JZIconTextView.class);
        // A single lookup serves both the field and the click handler, which is why the error text
        // names both.
        View view = Utils.findRequiredView(source, R.id.up_down_content_view, "field 'upDownContentView' and method 'onViewClicked'");
        target.upDownContentView =  Utils.castView(view, R.id.up_down_content_view, "field 'upDownContentView'", RelativeLayout.class);
        upDownView = view;
        // The debouncing listener passes the clicked view, so onViewClicked can tell the two rows
        // apart by id.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
        target.iconLeftRight = Utils.findRequiredViewAsType(source, R.id.icon_left_right, "field 'iconLeftRight'", JZIconTextView.class);
        View view2 = Utils.findRequiredView(source, R.id.left_right_content_view, "field 'leftRightContentView' and method 'onViewClicked'");
        target.leftRightContentView =  Utils.castView(view2, R.id.left_right_content_view, "field 'leftRightContentView'", RelativeLayout.class);
        leftRightView=view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onViewClicked(clicked);
            }
        });
    }

    @Override
    public void unbind() {
        StyleSettingActivity target = this.target;
        // A second call fails here, before anything else is touched.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.toolbar = null;
        target.iconUpDown = null;
        target.upDownContentView = null;
        target.iconLeftRight = null;
        target.leftRightContentView = null;

        // Detaching the listeners stops the views from keeping a path back to the activity through
        // the click handlers.
        upDownView.setOnClickListener(null);
        upDownView = null;
        leftRightView.setOnClickListener(null);
        leftRightView = null;
    }
}

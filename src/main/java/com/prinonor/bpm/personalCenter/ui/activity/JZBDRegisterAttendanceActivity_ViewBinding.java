/*
 * Connects JZBDRegisterAttendanceActivity to its layout. Each required view is found under a root
 * view, cast to the field's type and assigned to the matching activity field. The location area
 * and the register button also get debouncing click listeners that call the activity's
 * onViewClicked. unbind() reverses all of this: it sets the fields to null, removes both listeners
 * and drops the target, so a second call throws.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.map.jzMap.view.JZMapView;

public class JZBDRegisterAttendanceActivity_ViewBinding implements Unbinder {
    /**
     * Non-null only while bound; setting it to null in unbind marks the bindings as cleared.
     */
    private JZBDRegisterAttendanceActivity target;

    /**
     * These views are kept here so unbind can detach their listeners after the target's fields
     * have been set to null.
     */
    private View locationAmendContentView;

    private View registerAttendanceView;

    @UiThread
    public JZBDRegisterAttendanceActivity_ViewBinding(JZBDRegisterAttendanceActivity target) {
        // For an activity, the window's decor view is used as the root, so every id in the content
        // layout can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public JZBDRegisterAttendanceActivity_ViewBinding(final JZBDRegisterAttendanceActivity target,
            View source) {
        this.target = target;

        View view;
        // ButterKnife's findRequiredViewAsType throws, citing the description string, if the view
        // is missing or has another type.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.jzmap = Utils.findRequiredViewAsType(source, R.id.jzmap, "field 'jzmap'", JZMapView.class);
        target.icLocation = Utils.findRequiredViewAsType(source, R.id.ic_location, "field 'icLocation'", ImageView.class);
        target.locationText = Utils.findRequiredViewAsType(source, R.id.locationText, "field 'locationText'", TextView.class);
        target.registerPlaceName = Utils.findRequiredViewAsType(source, R.id.registerPlaceName, "field 'registerPlaceName'", TextView.class);
        // Found first as a plain View so that the same instance serves both as the field and as
        // the listener host.
        view = Utils.findRequiredView(source, R.id.locationAmendContent, "field 'locationAmendContent' and method 'onViewClicked'");
        target.locationAmendContent = Utils.castView(view, R.id.locationAmendContent, "field 'locationAmendContent'", RelativeLayout.class);
        locationAmendContentView = view;
        // ButterKnife's DebouncingOnClickListener ignores further clicks until the current one has
        // finished posting, so a quick double tap calls onViewClicked only once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.registerContent = Utils.findRequiredViewAsType(source, R.id.register_content, "field 'registerContent'", LinearLayout.class);
        target.currentWeek = Utils.findRequiredViewAsType(source, R.id.currentWeek, "field 'currentWeek'", TextView.class);
        target.currentDate = Utils.findRequiredViewAsType(source, R.id.currentDate, "field 'currentDate'", TextView.class);
        target.currentTime = Utils.findRequiredViewAsType(source, R.id.currentTime, "field 'currentTime'", TextView.class);
        target.functionChoose = Utils.findRequiredViewAsType(source, R.id.functionChoose, "field 'functionChoose'", TextView.class);
        view = Utils.findRequiredView(source, R.id.register_attendance, "field 'registerAttendance' and method 'onViewClicked'");
        target.registerAttendance = Utils.castView(view, R.id.register_attendance, "field 'registerAttendance'", TextView.class);
        registerAttendanceView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.functionChooseRv = Utils.findRequiredViewAsType(source, R.id.functionChooseRv, "field 'functionChooseRv'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        JZBDRegisterAttendanceActivity target = this.target;
        // Guards against a repeated unbind: target is null after the first call.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.toolbar = null;
        target.jzmap = null;
        target.icLocation = null;
        target.locationText = null;
        target.registerPlaceName = null;
        target.locationAmendContent = null;
        target.registerContent = null;
        target.currentWeek = null;
        target.currentDate = null;
        target.currentTime = null;
        target.functionChoose = null;
        target.registerAttendance = null;
        target.functionChooseRv = null;

        // Removing the listeners stops these views from keeping the activity reachable through the
        // anonymous listener classes.
        locationAmendContentView.setOnClickListener(null);
        locationAmendContentView = null;
        registerAttendanceView.setOnClickListener(null);
        registerAttendanceView = null;
    }
}

/*
 * Fills the activity's title, toolbar and list fields from a source view, and nulls them again on
 * unbind. ButterKnife.bind(activity) returns an instance of this class as the Unbinder the
 * activity stores.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class VersionInfoActivity_ViewBinding implements Unbinder {
    private VersionInfoActivity target;

    public VersionInfoActivity_ViewBinding(VersionInfoActivity target) {
        // The one-argument form searches the window's decor view, so the activity's content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    public VersionInfoActivity_ViewBinding(VersionInfoActivity target, View source) {
        this.target = target;
        // findRequiredViewAsType throws if the id is absent or the view has another type, naming
        // the quoted field in the message.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        VersionInfoActivity target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of silently
        // doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.toolbar = null;
        target.recycleView = null;
    }
}

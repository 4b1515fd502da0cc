/*
 * Connects ServerListActivity's four @BindView fields to views by id, and clears them again on
 * unbind. ButterKnife.bind creates this class and returns it to the activity as its Unbinder.
 */
package com.prinonor.bpm.start.ui;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public class ServerListActivity_ViewBinding implements Unbinder {
    private ServerListActivity target;

    /**
     * Looks the views up under the window's decor view, so the activity's content view must
     * already be set.
     */
    public ServerListActivity_ViewBinding(ServerListActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    public ServerListActivity_ViewBinding(ServerListActivity target, View source) {
        this.target = target;

        // Each lookup finds the view by id and casts it to the field's type, failing with an error
        // that names the field if the view is missing.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.serverList = Utils.findRequiredViewAsType(source, R.id.server_list, "field 'serverList'", ListView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
    }

    @Override
    public void unbind() {
        ServerListActivity target = this.target;
        // Clearing target first makes a second unbind call throw instead of passing silently.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleTv = null;
        target.toolbar = null;
        target.serverList = null;
        target.progressLayout = null;
    }
}

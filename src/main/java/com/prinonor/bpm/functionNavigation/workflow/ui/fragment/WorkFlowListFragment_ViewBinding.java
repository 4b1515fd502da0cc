/*
 * Binds the views of the workflow list fragment's layout into its fields and later releases them.
 * The constructor looks up each id in the given root view and assigns the view, typed, to the
 * matching target field. unbind clears every one of those fields. The constructor needs an
 * inflated layout that holds all the ids. unbind works once only, because a second call finds no
 * target and throws.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WorkFlowListFragment_ViewBinding implements Unbinder {
    /**
     * Kept so unbind can reach the fragment; unbind sets it to null, and that null is what marks
     * the bindings as cleared.
     */
    private WorkFlowListFragment target;

    public WorkFlowListFragment_ViewBinding(WorkFlowListFragment target, View source) {
        this.target = target;

        // Every lookup here is required: if the layout lacks an id, the library throws, and its
        // message includes the quoted field name.
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.form_list_rV, "field 'recyclerView'", RecyclerView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.rl_delete_title = Utils.findRequiredViewAsType(source, R.id.rl_delete_title, "field 'rl_delete_title'", RelativeLayout.class);
        target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
        target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
        // emptyView, addBtn and moreBtn are bound as plain View, with no cast to a narrower type.
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
        target.addBtn = Utils.findRequiredView(source, R.id.addBtn, "field 'addBtn'");
        target.moreBtn = Utils.findRequiredView(source, R.id.moreBtn, "field 'moreBtn'");
    }

    @Override
    public void unbind() {
        WorkFlowListFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields means any later call fails at the check above instead
        // of running again.
        this.target = null;

        // Nulls each field set in the constructor, so the fragment keeps no reference to the
        // unbound view tree.
        target.smartRefreshLayout = null;
        target.recyclerView = null;
        target.toolbar = null;
        target.titleTv = null;
        target.rl_delete_title = null;
        target.iv_back = null;
        target.tv_delete = null;
        target.emptyView = null;
        target.progressLayout = null;
        target.addBtn = null;
        target.moreBtn = null;
    }
}

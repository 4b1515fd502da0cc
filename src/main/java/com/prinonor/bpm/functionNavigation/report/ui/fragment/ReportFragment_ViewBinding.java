/*
 * Binds seventeen views of a ReportFragment layout to the fragment's fields, without attaching
 * listeners, and nulls every one of them in unbind(). The lookups run in the constructor against
 * the given root. unbind() clears the fields once and throws on a repeated call.
 */
package com.prinonor.bpm.functionNavigation.report.ui.fragment;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.report.ui.customview.AppendMenu;
import com.prinonor.bpm.functionNavigation.report.ui.customview.ReportScrollToTopView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ReportFragment_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until unbind(), which nulls it to detect a second call.
     */
    private ReportFragment target;

    /**
     * Each id must exist under source, or the lookup throws with the quoted field name. Typed
     * lookups also fail when the view found is not of the given class, so changing a view's type
     * in the layout requires changing the field type too.
     */
    public ReportFragment_ViewBinding(ReportFragment target, View source) {
        this.target = target;

        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.noSearchQuery = Utils.findRequiredViewAsType(source, R.id.no_search_query, "field 'noSearchQuery'", TextView.class);
        target.reportListRv = Utils.findRequiredViewAsType(source, R.id.reportListRv, "field 'reportListRv'", RecyclerView.class);
        target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
        target.tap = Utils.findRequiredViewAsType(source, R.id.tap, "field 'tap'", LinearLayout.class);
        target.contentLayout = Utils.findRequiredViewAsType(source, R.id.contentLayout, "field 'contentLayout'", LinearLayout.class);
        // bottomOperatorLayout, actionBtn, emptyView, addBtn and scanBtn are fetched untyped as
        // plain View, so any view class under these ids is accepted.
        target.bottomOperatorLayout = Utils.findRequiredView(source, R.id.bottomOperatorLayout, "field 'bottomOperatorLayout'");
        target. selectAllBtn = Utils.findRequiredViewAsType(source, R.id.selectAllBtn, "field 'selectAllBtn'", AppCompatTextView.class);
        target.appendBtn = Utils.findRequiredViewAsType(source, R.id.appendBtn, "field 'appendBtn'", AppendMenu.class);
        target.okBtn = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'okBtn'", AppCompatTextView.class);
        target.actionBtn = Utils.findRequiredView(source, R.id.actionBtn, "field 'actionBtn'");
        // Here progressLayout comes from the progressLayout id, unlike the report chart bindings,
        // which use progressBar.
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
        target.scrollToTopView = Utils.findRequiredViewAsType(source, R.id.scrollToTopView, "field 'scrollToTopView'", ReportScrollToTopView.class);
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        target.addBtn = Utils.findRequiredView(source, R.id.addBtn, "field 'addBtn'");
        target.scanBtn = Utils.findRequiredView(source, R.id.scanBtn, "field 'scanBtn'");
    }

    @Override
    public void unbind() {
        ReportFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any later unbind() fail at the check above.
        this.target = null;


        // Only the fragment's references are dropped; the views themselves, and any listeners the
        // fragment set on them, are left untouched here.
        target.toolbar = null;
        target.titleTv = null;
        target.noSearchQuery = null;
        target.reportListRv = null;
        target.smartRefreshLayout = null;
        target.tap = null;
        target.contentLayout = null;
        target.bottomOperatorLayout = null;
        target. selectAllBtn = null;
        target.appendBtn = null;
        target.okBtn = null;
        target.actionBtn = null;
        target.progressLayout = null;
        target.scrollToTopView = null;
        target.emptyView = null;
        target.addBtn = null;
        target.scanBtn = null;

    }
}

/*
 * Binds ReportQueryHistoryFragment's list, empty view and progress layout from the given root,
 * throwing if any id is missing. unbind nulls those three fields and fails when called a second
 * time.
 */
package com.prinonor.bpm.functionNavigation.report.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public class ReportQueryHistoryFragment_ViewBinding implements Unbinder {
  private ReportQueryHistoryFragment target;

  public ReportQueryHistoryFragment_ViewBinding(ReportQueryHistoryFragment target, View source) {
    this.target = target;

    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
  }

  @Override
  public void unbind() {
    ReportQueryHistoryFragment target = this.target;
    // target is cleared on the first unbind, so any repeated call is rejected.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.emptyView = null;
    target.progressLayout = null;
  }
}

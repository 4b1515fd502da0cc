/*
 * Wires a QueryHistoryHolder to its row views. The constructor looks up each view by id under the
 * given root and stores it in the holder's fields. unbind later nulls those fields and drops the
 * holder, and each binding object can be unbound only once.
 */
package com.prinonor.bpm.functionNavigation.report.ui.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;

public class ReportQueryHistoryAdapter$QueryHistoryHolder_ViewBinding implements Unbinder {
  private ReportQueryHistoryAdapter.QueryHistoryHolder target;

  @UiThread
  public ReportQueryHistoryAdapter$QueryHistoryHolder_ViewBinding(
      ReportQueryHistoryAdapter.QueryHistoryHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from the
    // layout, so a layout missing any of these three ids breaks holder creation.
    target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
    target.delete = Utils.findRequiredViewAsType(source, R.id.delete, "field 'delete'", JZIconTextView.class);
    target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
  }

  @Override
  public void unbind() {
    ReportQueryHistoryAdapter.QueryHistoryHolder target = this.target;
    // A second unbind call ends here, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.name = null;
    target.delete = null;
    target.vLine = null;
  }
}

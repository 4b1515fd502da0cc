/*
 * Wires ReportQueryFragment's annotated fields to views found in the given root and routes clicks
 * on the query and report_query buttons to onViewClicked. unbind reverses all of this and can run
 * only once.
 */
package com.prinonor.bpm.functionNavigation.report.ui.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public class ReportQueryFragment_ViewBinding implements Unbinder {
  private ReportQueryFragment target;

  /**
   * Kept apart from the target's fields so that unbind can still remove the click listeners after
   * those fields are nulled.
   */
  private View queryButtonView;
  private View reportQueryButtonView;

  public ReportQueryFragment_ViewBinding(ReportQueryFragment target, View source) {
    this.target = target;

    // findRequiredView throws when the id is absent from the layout, and the description string
    // names the field in that error.
    target.recyclerview = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'recyclerview'", RecyclerView.class);
    View view;
    view = Utils.findRequiredView(source, R.id.query, "field 'query' and method 'onViewClicked'");
    target.query = view;
    queryButtonView = view;
    // A debouncing listener ignores rapid repeat clicks, so a double tap does not finish the
    // activity or start reportQuery twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });

    view = Utils.findRequiredView(source, R.id.report_query, "field 'reportQuery' and method 'onViewClicked'");
    target.reportQuery = view;
    reportQueryButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.buttonContent = Utils.findRequiredView(source, R.id.buttonContent, "field 'buttonContent'");
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
  }

  @Override
  public void unbind() {
    ReportQueryFragment target = this.target;
    // A second unbind call fails here, because target was set to null by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerview = null;
    target.query = null;
    target.reportQuery = null;
    target.buttonContent = null;
    target.progressLayout = null;

    // Clearing the listeners stops the views from keeping a reference to the fragment.
    queryButtonView.setOnClickListener(null);
    queryButtonView = null;
    reportQueryButtonView.setOnClickListener(null);
    reportQueryButtonView = null;
  }
}

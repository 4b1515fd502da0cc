/*
 * Connects LandscapeReportActivity's view fields to views in its layout by id, and clears those
 * fields again on unbind. The one-argument constructor searches the window's decor view; the
 * two-argument form searches a given root.
 */
package com.prinonor.bpm.functionNavigation.report.ui.activity;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.NoScrollViewPager;

public class LandscapeReportActivity_ViewBinding implements Unbinder {
  private LandscapeReportActivity target;

  public LandscapeReportActivity_ViewBinding(LandscapeReportActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public LandscapeReportActivity_ViewBinding(LandscapeReportActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id and casts it to the field's type; the quoted field name
    // identifies the field in the exception thrown when the view is missing or has the wrong type.
    target.radioGroup = Utils.findRequiredViewAsType(source, R.id.reportAndChartTitleLayout, "field 'radioGroup'", RadioGroup.class);
    target.viewPager = Utils.findRequiredViewAsType(source, R.id.viewPager, "field 'viewPager'", NoScrollViewPager.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.reportBtn = Utils.findRequiredViewAsType(source, R.id.reportTv, "field 'reportBtn'", RadioButton.class);
    target.chartBtn = Utils.findRequiredViewAsType(source, R.id.charTv, "field 'chartBtn'", RadioButton.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
  }

  @Override
  public void unbind() {
    LandscapeReportActivity target = this.target;
    // A second unbind throws rather than silently doing nothing, because target was cleared by the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields is what makes the activity's later progressLayout null checks necessary.
    target.radioGroup = null;
    target.viewPager = null;
    target.toolbar = null;
    target.titleTv = null;
    target.reportBtn = null;
    target.chartBtn = null;
    target.progressLayout = null;
  }
}

/*
 * Connects ReportActionActivity's view fields to views in its layout by id, and clears those
 * fields on unbind. The one-argument constructor searches the window's decor view.
 */
package com.prinonor.bpm.functionNavigation.report.ui.activity;

import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class ReportActionActivity_ViewBinding implements Unbinder {
  private ReportActionActivity target;

  public ReportActionActivity_ViewBinding(ReportActionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ReportActionActivity_ViewBinding(ReportActionActivity target, View source) {
    this.target = target;

    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", GridView.class);
    target.closeBtn = Utils.findRequiredViewAsType(source, R.id.closeBtn, "field 'closeBtn'", ImageView.class);
    // container is declared as a plain View, so it is looked up without a type cast.
    target.container = Utils.findRequiredView(source, R.id.container, "field 'container'");
    target.closeBtnLayout = Utils.findRequiredViewAsType(source, R.id.closeBtnLayout, "field 'closeBtnLayout'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReportActionActivity target = this.target;
    // A second unbind throws, because the first call cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.gridView = null;
    target.closeBtn = null;
    target.container = null;
    target.closeBtnLayout = null;
  }
}

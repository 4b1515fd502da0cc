/*
 * Binds the views of one query row holder and later releases them. The constructor finds each row
 * widget in the inflated item view by its id and assigns it to the matching holder field. unbind
 * sets those fields to null so the holder no longer refers to the views.
 */
package com.prinonor.bpm.functionNavigation.report.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class ReportQueryAdapter$ReportQueryHolder_ViewBinding implements Unbinder {
  /**
   * Holder whose fields get filled in; unbind sets it to null, which is how a second unbind call
   * is detected.
   */
  private ReportQueryAdapter.ReportQueryHolder target;

  public ReportQueryAdapter$ReportQueryHolder_ViewBinding(
      ReportQueryAdapter.ReportQueryHolder target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the field if the id is missing or, for typed lookups,
    // if the view is not of the given class. The item layout must therefore contain all ten ids.
    target.tvCaption = Utils.findRequiredViewAsType(source, R.id.tv_caption, "field 'tvCaption'", TextView.class);
    target.operatorTitle = Utils.findRequiredViewAsType(source, R.id.operator_title, "field 'operatorTitle'", TextView.class);
    target.operatorButton = Utils.findRequiredView(source, R.id.operator_button, "field 'operatorButton'");
    target.operator = Utils.findRequiredViewAsType(source, R.id.operator, "field 'operator'", LinearLayout.class);
    target.valueStart = Utils.findRequiredViewAsType(source, R.id.value_start, "field 'valueStart'", TextView.class);
    target.pullDownStart = Utils.findRequiredView(source, R.id.pull_down_start, "field 'pullDownStart'");
    target.valueStartContent = Utils.findRequiredViewAsType(source, R.id.value_start_content, "field 'valueStartContent'", LinearLayout.class);
    target.valueEnd = Utils.findRequiredViewAsType(source, R.id.value_end, "field 'valueEnd'", TextView.class);
    target.pullDownEnd = Utils.findRequiredView(source, R.id.pull_down_end, "field 'pullDownEnd'");
    target.valueEndContent = Utils.findRequiredViewAsType(source, R.id.value_end_content, "field 'valueEndContent'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReportQueryAdapter.ReportQueryHolder target = this.target;
    // unbind may run only once; a second call finds target already null and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCaption = null;
    target.operatorTitle = null;
    target.operatorButton = null;
    target.operator = null;
    target.valueStart = null;
    target.pullDownStart = null;
    target.valueStartContent = null;
    target.valueEnd = null;
    target.pullDownEnd = null;
    target.valueEndContent = null;
  }
}

/*
 * Connects each view field of a ReportAdapter.ReportViewHolder to its view in the row layout and
 * later clears those fields. The constructor looks up six views by id inside the given source view
 * and assigns them to the holder, failing when a required view is missing or has the wrong type.
 * unbind sets the same fields to null and drops its own reference to the holder, so a second
 * unbind throws IllegalStateException.
 */
package com.prinonor.bpm.functionNavigation.report.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

@SuppressWarnings("all")
public class ReportAdapter$ReportViewHolder_ViewBinding implements Unbinder {
  private ReportAdapter.ReportViewHolder target;

  public ReportAdapter$ReportViewHolder_ViewBinding(ReportAdapter.ReportViewHolder target,
      View source) {
    this.target = target;

    target.headPortraitIv = Utils.findRequiredViewAsType(source, R.id.headPortraitIv, "field 'headPortraitIv'", ImageView.class);
    target.firstTextArea = Utils.findRequiredViewAsType(source, R.id.firstTextArea, "field 'firstTextArea'", LinearLayout.class);
    target.secondTextArea = Utils.findRequiredViewAsType(source, R.id.secondTextArea, "field 'secondTextArea'", LinearLayout.class);
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", AppCompatCheckBox.class);
    // textContentLayout is bound as a plain View, so no type check is made for it.
    target.textContentLayout = Utils.findRequiredView(source, R.id.textContentLayout, "field 'textContentLayout'");
    target.ll_buttons = Utils.findRequiredViewAsType(source, R.id.ll_buttons, "field 'll_buttons'", LinearLayout.class);
  }

  @Override
  public void unbind() {
    ReportAdapter.ReportViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headPortraitIv = null;
    target.firstTextArea = null;
    target.secondTextArea = null;
    target.checkbox = null;
    target.textContentLayout = null;
    target.ll_buttons = null;
  }
}

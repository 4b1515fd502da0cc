/*
 * Wires the fields of a SubFormDeleteViewHolder to views found by id in the row's root view, and
 * clears them again on unbind. The constructor does every lookup at once, and unbind may run only
 * once after that.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;

public class SubFormDeleteAdapter$SubFormDeleteViewHolder_ViewBinding implements Unbinder {
  private SubFormDeleteAdapter.SubFormDeleteViewHolder target;

  public SubFormDeleteAdapter$SubFormDeleteViewHolder_ViewBinding(SubFormDeleteAdapter.SubFormDeleteViewHolder target,
      View source) {
    this.target = target;

    // Each lookup throws IllegalStateException if the id is absent or the view has the wrong type.
    // The quoted field name is used in that message.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.headPortraitIv = Utils.findRequiredViewAsType(source, R.id.headPortraitIv, "field 'headPortraitIv'", SimpleDraweeView.class);
    target.firstTextArea = Utils.findRequiredViewAsType(source, R.id.firstTextArea, "field 'firstTextArea'", LinearLayout.class);
    target.secondTextArea = Utils.findRequiredViewAsType(source, R.id.secondTextArea, "field 'secondTextArea'", LinearLayout.class);
    target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
    target.tv_reuseHeadView = Utils.findRequiredViewAsType(source, R.id.tv_reuseHeadView, "field 'tv_reuseHeadView'", TextView.class);
  }

  @Override
  public void unbind() {
    SubFormDeleteAdapter.SubFormDeleteViewHolder target = this.target;
    // A null target marks a binding that was already cleared, so a second unbind fails at once
    // instead of doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.checkbox = null;
    target.headPortraitIv = null;
    target.firstTextArea = null;
    target.secondTextArea = null;
    target.contentLayout = null;
    target.tv_reuseHeadView = null;
  }
}

/*
 * Binds the sub-form row holder's five views by looking each one up by id in the item view and
 * assigning it to the holder's fields; unbind clears those fields again. The constructor must run
 * before the holder's fields are read. Unbind works only once, because a second call finds the
 * target already cleared and throws.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;

public class SubFormListAdapter$SubFormListViewHolder_ViewBinding implements Unbinder {
  private SubFormListAdapter.SubFormListViewHolder target;

  public SubFormListAdapter$SubFormListViewHolder_ViewBinding(
      SubFormListAdapter.SubFormListViewHolder target, View source) {
    this.target = target;

    // Each required lookup throws at binding time, naming the quoted field, when the layout lacks
    // that id, so the holder never ends up with a null field.
    target.checkbox = Utils.findRequiredViewAsType(source, R.id.checkbox, "field 'checkbox'", CheckBox.class);
    target.headPortraitIv = Utils.findRequiredViewAsType(source, R.id.headPortraitIv, "field 'headPortraitIv'", SimpleDraweeView.class);
    target.firstTextArea = Utils.findRequiredViewAsType(source, R.id.firstTextArea, "field 'firstTextArea'", LinearLayout.class);
    target.secondTextArea = Utils.findRequiredViewAsType(source, R.id.secondTextArea, "field 'secondTextArea'", LinearLayout.class);
    // contentLayout is bound as a plain View, so no type check is made for it.
    target.contentLayout = Utils.findRequiredView(source, R.id.contentLayout, "field 'contentLayout'");
  }

  @Override
  public void unbind() {
    SubFormListAdapter.SubFormListViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped before the fields are cleared, so a repeated unbind fails the check
    // above.
    this.target = null;

    target.checkbox = null;
    target.headPortraitIv = null;
    target.firstTextArea = null;
    target.secondTextArea = null;
    target.contentLayout = null;
  }
}

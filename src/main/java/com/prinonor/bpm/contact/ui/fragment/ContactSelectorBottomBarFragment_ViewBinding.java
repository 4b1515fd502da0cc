/*
 * Binds okBtn to the view with the matching id when constructed and sets it back to null in
 * unbind.
 */
package com.prinonor.bpm.contact.ui.fragment;

import android.view.View;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class ContactSelectorBottomBarFragment_ViewBinding implements Unbinder {
  private ContactSelectorBottomBarFragment target;

  @UiThread
  public ContactSelectorBottomBarFragment_ViewBinding(
      ContactSelectorBottomBarFragment target, View source) {
    this.target = target;

    target.okBtn = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'okBtn'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    ContactSelectorBottomBarFragment target = this.target;
    // unbind works once; a second call finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okBtn = null;
  }
}

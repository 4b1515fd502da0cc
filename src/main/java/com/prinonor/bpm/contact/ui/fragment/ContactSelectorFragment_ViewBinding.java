/*
 * Binds the four views of ContactSelectorFragment by id from the inflated layout and clears them
 * again. The constructor uses findRequiredViewAsType, which throws if a view is missing or has
 * another type. unbind nulls the same four fields so the fragment's null checks see a detached
 * view.
 */
package com.prinonor.bpm.contact.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public class ContactSelectorFragment_ViewBinding implements Unbinder {
  private ContactSelectorFragment target;

  public ContactSelectorFragment_ViewBinding(ContactSelectorFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contactListRv = Utils.findRequiredViewAsType(source, R.id.contactListRv, "field 'contactListRv'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
  }

  @Override
  public void unbind() {
    ContactSelectorFragment target = this.target;
    // A second unbind call throws, because the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleTv = null;
    target.contactListRv = null;
    target.progressLayout = null;
  }
}

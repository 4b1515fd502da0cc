/*
 * Connects the fragment's five annotated view fields to views in its layout and clears them again.
 * The constructor looks up each id in the source view and checks it against the field's type,
 * failing at once if a view is missing or of the wrong type. unbind sets every field back to null
 * and may run only once. After unbind the fragment's view fields are null, which is why the
 * fragment checks progressLayout before use.
 */
package com.prinonor.bpm.contact.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.HintSideBar;

public class ContactSelector4PersonalUserFragment_ViewBinding implements Unbinder {
  private ContactSelector4PersonalUserFragment target;

  @UiThread
  public ContactSelector4PersonalUserFragment_ViewBinding(
      ContactSelector4PersonalUserFragment target, View source) {
    this.target = target;

    // Each lookup passes a field description that appears in the failure message when that view
    // cannot be bound.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contactListRv = Utils.findRequiredViewAsType(source, R.id.contactListRv, "field 'contactListRv'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
    target.hintSideBar = Utils.findRequiredViewAsType(source, R.id.hintSideBar, "field 'hintSideBar'", HintSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ContactSelector4PersonalUserFragment target = this.target;
    // A second unbind fails here because the target reference is dropped on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleTv = null;
    target.contactListRv = null;
    target.progressLayout = null;
    target.hintSideBar = null;
  }
}

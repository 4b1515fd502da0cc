/*
 * Connects the fragment's six view fields to views in the inflated layout and clears them again on
 * unbind. The constructor looks up each id as the expected type through findRequiredViewAsType,
 * which fails if a view is missing or of another type.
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
import com.prinonor.bpm.customViews.EmptyView;
import com.prinonor.bpm.customViews.HintSideBar;

public class ExternalContactSelectorFragment_ViewBinding implements Unbinder {
  private ExternalContactSelectorFragment target;

  @UiThread
  public ExternalContactSelectorFragment_ViewBinding(ExternalContactSelectorFragment target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contactListRv = Utils.findRequiredViewAsType(source, R.id.contactListRv, "field 'contactListRv'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
    target.hintSideBar = Utils.findRequiredViewAsType(source, R.id.hintSideBar, "field 'hintSideBar'", HintSideBar.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ExternalContactSelectorFragment target = this.target;
    // A second unbind throws, since the first call cleared the target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // With the fields null, the fragment's null checks on progressLayout and emptyView skip late
    // presenter calls.
    target.toolbar = null;
    target.titleTv = null;
    target.contactListRv = null;
    target.progressLayout = null;
    target.hintSideBar = null;
    target.emptyView = null;
  }
}

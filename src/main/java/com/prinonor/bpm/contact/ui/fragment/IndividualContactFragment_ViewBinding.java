/*
 * Binds the fragment's five view fields to views in the inflated layout and clears them again on
 * unbind. Each lookup is required, so a missing id or a view of the wrong type fails at bind time,
 * with the field name in the error message.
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

public class IndividualContactFragment_ViewBinding implements Unbinder {
  private IndividualContactFragment target;

  @UiThread
  public IndividualContactFragment_ViewBinding(IndividualContactFragment target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.contentList = Utils.findRequiredViewAsType(source, R.id.contentList, "field 'contentList'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.hintSideBar = Utils.findRequiredViewAsType(source, R.id.hintSideBar, "field 'hintSideBar'", HintSideBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    IndividualContactFragment target = this.target;
    // A second unbind throws instead of silently nulling an already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments the fragment's view fields are null, which is why its loading
    // methods check progressLayout before using it.
    target.titleTv = null;
    target.contentList = null;
    target.progressLayout = null;
    target.toolbar = null;
    target.hintSideBar = null;
  }
}

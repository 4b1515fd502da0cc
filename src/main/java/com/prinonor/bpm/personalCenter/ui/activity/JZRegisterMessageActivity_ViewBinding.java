/*
 * Connects the registration form screen's five view fields to views found under a root view and
 * clears them on unbind. Utils.findRequiredViewAsType throws when an id is missing or the view has
 * the wrong type.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public class JZRegisterMessageActivity_ViewBinding implements Unbinder {
  private JZRegisterMessageActivity target;

  public JZRegisterMessageActivity_ViewBinding(JZRegisterMessageActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public JZRegisterMessageActivity_ViewBinding(JZRegisterMessageActivity target, View source) {
    this.target = target;

    target.formRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'formRecyclerView'", RecyclerView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_Btn, "field 'commitBtn'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
  }

  @Override
  public void unbind() {
    JZRegisterMessageActivity target = this.target;
    // Unbinding twice throws, because the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formRecyclerView = null;
    target.commitBtn = null;
    target.toolbar = null;
    target.titleTv = null;
    target.progressLayout = null;
  }
}

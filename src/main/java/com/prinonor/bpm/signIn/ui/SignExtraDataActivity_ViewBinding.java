/*
 * Fills SignExtraDataActivity's five view fields by id, from the window's decor view or from a
 * given root view. Each lookup fails with a message naming the field when the view is missing or
 * of the wrong type. unbind nulls the same fields and may run only once.
 */
package com.prinonor.bpm.signIn.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public class SignExtraDataActivity_ViewBinding implements Unbinder {
  private SignExtraDataActivity target;

  public SignExtraDataActivity_ViewBinding(SignExtraDataActivity target) {
    // With no root given, lookups search the whole window through its decor view.
    this(target, target.getWindow().getDecorView());
  }

  public SignExtraDataActivity_ViewBinding(SignExtraDataActivity target, View source) {
    this.target = target;

    target.formRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerview, "field 'formRecyclerView'", RecyclerView.class);
    target.commitBtn = Utils.findRequiredViewAsType(source, R.id.commit_Btn, "field 'commitBtn'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
  }

  @Override
  public void unbind() {
    SignExtraDataActivity target = this.target;
    // A second call finds target already null and throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formRecyclerView = null;
    target.commitBtn = null;
    target.toolbar = null;
    target.titleTv = null;
    target.progressLayout = null;
  }
}

/*
 * Binds the toolbar and contactListRv fields of PosSelectorFragment from the root view by id,
 * failing if either view is missing or has the wrong type. unbind nulls both fields and drops the
 * target.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class PosSelectorFragment_ViewBinding implements Unbinder {
  private PosSelectorFragment target;

  public PosSelectorFragment_ViewBinding(PosSelectorFragment target, View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.contactListRv = Utils.findRequiredViewAsType(source, R.id.contactListRv, "field 'contactListRv'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    PosSelectorFragment target = this.target;
    // Calling unbind a second time throws IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.contactListRv = null;
  }
}

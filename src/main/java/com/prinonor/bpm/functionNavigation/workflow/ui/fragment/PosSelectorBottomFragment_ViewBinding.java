/*
 * Binds the okBtn field of PosSelectorBottomFragment from the given root view, failing if the view
 * is missing or has the wrong type. unbind clears the field and drops the target.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class PosSelectorBottomFragment_ViewBinding implements Unbinder {
  private PosSelectorBottomFragment target;

  public PosSelectorBottomFragment_ViewBinding(PosSelectorBottomFragment target, View source) {
    this.target = target;

    target.okBtn = Utils.findRequiredViewAsType(source, R.id.okBtn, "field 'okBtn'", AppCompatTextView.class);
  }

  @Override
  public void unbind() {
    PosSelectorBottomFragment target = this.target;
    // A second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okBtn = null;
  }
}

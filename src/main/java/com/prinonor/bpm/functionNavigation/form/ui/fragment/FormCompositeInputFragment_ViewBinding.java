/*
 * Fills FormCompositeInputFragment's two view fields from a root view and sets them back to null
 * on unbind.
 */
package com.prinonor.bpm.functionNavigation.form.ui.fragment;

import android.view.View;
import android.widget.EditText;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class FormCompositeInputFragment_ViewBinding implements Unbinder {
  private FormCompositeInputFragment target;

  @UiThread
  public FormCompositeInputFragment_ViewBinding(FormCompositeInputFragment target, View source) {
    this.target = target;

    // Both lookups are required, so the layout must contain okBtn and inputEt, and inputEt must be
    // an EditText.
    target.okBtn = Utils.findRequiredView(source, R.id.okBtn, "field 'okBtn'");
    target.inputEt = Utils.findRequiredViewAsType(source, R.id.inputEt, "field 'inputEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    FormCompositeInputFragment target = this.target;
    // Calling unbind a second time throws, because target is set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.okBtn = null;
    target.inputEt = null;
  }
}

/*
 * Looks up by id, in the given root view, each view that ModifyPasswordActivity's bound fields
 * need, and assigns it. The one-argument constructor uses the window's decor view as that root.
 * unbind clears those same fields again. findRequiredViewAsType fails at bind time if an id is
 * missing or its view has the wrong type.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class ModifyPasswordActivity_ViewBinding implements Unbinder {
  private ModifyPasswordActivity target;

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ModifyPasswordActivity_ViewBinding(ModifyPasswordActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.currentPasswork = Utils.findRequiredViewAsType(source, R.id.current_passwork, "field 'currentPasswork'", EditText.class);
    target.newPasswork = Utils.findRequiredViewAsType(source, R.id.new_passwork, "field 'newPasswork'", EditText.class);
    target.inputAgain = Utils.findRequiredViewAsType(source, R.id.input_again, "field 'inputAgain'", EditText.class);
  }

  @Override
  public void unbind() {
    ModifyPasswordActivity target = this.target;
    // unbind may run only once; a second call finds target already null and throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.toolbar = null;
    target.currentPasswork = null;
    target.newPasswork = null;
    target.inputAgain = null;
  }
}

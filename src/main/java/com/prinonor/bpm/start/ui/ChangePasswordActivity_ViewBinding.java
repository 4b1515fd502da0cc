/*
 * Fills the activity's @BindView fields by looking up each id under a root view and casting it to
 * the field's type, and clears them again on unbind. ButterKnife.bind(activity) constructs it with
 * the activity, so the root is the window's decor view and the layout must already be set. Binding
 * and unbinding each happen once: the target reference is the state that tells the two apart.
 */
package com.prinonor.bpm.start.ui;

import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.Guideline;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.google.android.material.textfield.TextInputEditText;
import com.prinonor.bpm.R;

public class ChangePasswordActivity_ViewBinding implements Unbinder {
  private ChangePasswordActivity target;

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public ChangePasswordActivity_ViewBinding(ChangePasswordActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing or the view has a different type; the quoted field
    // name goes into that error message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.verticalLine = Utils.findRequiredViewAsType(source, R.id.vertical_line, "field 'verticalLine'", Guideline.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", TextInputEditText.class);
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", TextInputEditText.class);
    target.resetPasswordBtn = Utils.findRequiredViewAsType(source, R.id.reset_password_btn, "field 'resetPasswordBtn'", LinearLayout.class);
    target.resetConfirmPasswordBtn = Utils.findRequiredViewAsType(source, R.id.reset_confirm_password_btn, "field 'resetConfirmPasswordBtn'", LinearLayout.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ChangePasswordActivity target = this.target;
    // A second unbind throws rather than repeating silently, because the first call already
    // cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.toolbar = null;
    target.verticalLine = null;
    target.passwordEt = null;
    target.confirmPasswordEt = null;
    target.resetPasswordBtn = null;
    target.resetConfirmPasswordBtn = null;
    target.submitBtn = null;
  }
}

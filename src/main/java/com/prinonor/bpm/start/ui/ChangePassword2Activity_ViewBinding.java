/*
 * Fills the activity's annotated view fields from views found under a root view, and clears them
 * again on unbind. The one-argument constructor uses the window's decor view as that root. Each
 * lookup is required and typed, and carries the field name for the error message if it fails.
 * unbind nulls the stored target first, so it works once and throws on any later call.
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

public class ChangePassword2Activity_ViewBinding implements Unbinder {
  /**
   * Non-null until unbind; null marks the bindings as already cleared.
   */
  private ChangePassword2Activity target;

  public ChangePassword2Activity_ViewBinding(ChangePassword2Activity target) {
    // The decor view is the root of the whole window, so it contains every id from the layout set
    // by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  public ChangePassword2Activity_ViewBinding(ChangePassword2Activity target, View source) {
    this.target = target;

    // Fails when the id is absent or the view is not of the given class, naming the field in the
    // message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.verticalLine = Utils.findRequiredViewAsType(source, R.id.vertical_line, "field 'verticalLine'", Guideline.class);
    target.oldPasswordEt = Utils.findRequiredViewAsType(source, R.id.old_password_et, "field 'oldPasswordEt'", TextInputEditText.class);
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", TextInputEditText.class);
    target.confirmPasswordEt = Utils.findRequiredViewAsType(source, R.id.confirm_password_et, "field 'confirmPasswordEt'", TextInputEditText.class);
    target.resetOldPasswordBtn = Utils.findRequiredViewAsType(source, R.id.reset_old_password_btn, "field 'resetOldPasswordBtn'", LinearLayout.class);
    target.resetPasswordBtn = Utils.findRequiredViewAsType(source, R.id.reset_password_btn, "field 'resetPasswordBtn'", LinearLayout.class);
    target.resetConfirmPasswordBtn = Utils.findRequiredViewAsType(source, R.id.reset_confirm_password_btn, "field 'resetConfirmPasswordBtn'", LinearLayout.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
  }

  @Override
  public void unbind() {
    ChangePassword2Activity target = this.target;
    // Second and later calls end here with an IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Every bound field is nulled so the activity no longer holds its views.
    target.titleTv = null;
    target.toolbar = null;
    target.verticalLine = null;
    target.oldPasswordEt = null;
    target.passwordEt = null;
    target.confirmPasswordEt = null;
    target.resetOldPasswordBtn = null;
    target.resetPasswordBtn = null;
    target.resetConfirmPasswordBtn = null;
    target.submitBtn = null;
  }
}

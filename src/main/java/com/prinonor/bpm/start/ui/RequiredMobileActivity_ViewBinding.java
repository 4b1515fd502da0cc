/*
 * Binds eight view fields of a RequiredMobileActivity by id and type, and gives the verification
 * code button a debounced click listener that calls onViewClicked. It keeps that button's view so
 * unbind can detach the listener as well as null the fields. unbind may be called only once.
 */
package com.prinonor.bpm.start.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class RequiredMobileActivity_ViewBinding implements Unbinder {

  private RequiredMobileActivity target;
  private View verificationCodeBtnView;

  public RequiredMobileActivity_ViewBinding(RequiredMobileActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public RequiredMobileActivity_ViewBinding(final RequiredMobileActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    // Fetches the view without a type check first because the raw View is needed for the listener;
    // castView then checks that it is a TextView.
    View view = Utils.findRequiredView(source, R.id.verification_code_btn, "field 'verificationCodeBtn' and method 'onViewClicked'");
    target.verificationCodeBtn = Utils.castView(view, R.id.verification_code_btn, "field 'verificationCodeBtn'", TextView.class);
    verificationCodeBtnView = view;
    // DebouncingOnClickListener drops clicks that arrive in quick succession, so one burst of taps
    // yields a single onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.resetPhoneBtn = Utils.findRequiredViewAsType(source, R.id.reset_phone_btn, "field 'resetPhoneBtn'", LinearLayout.class);
    target.resetVerifyBtn = Utils.findRequiredViewAsType(source, R.id.reset_verify_btn, "field 'resetVerifyBtn'", LinearLayout.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
  }

  @Override
  public void unbind() {
    RequiredMobileActivity target = this.target;
    // A second unbind call fails instead of silently doing nothing, because target was already
    // cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.toolbar = null;
    target.phoneNumberEt = null;
    target.verificationCodeEt = null;
    target.verificationCodeBtn = null;
    target.resetPhoneBtn = null;
    target.resetVerifyBtn = null;
    target.submitBtn = null;

    // Removing the listener stops the button from holding a reference back to the activity after
    // unbind.
    verificationCodeBtnView.setOnClickListener(null);
    verificationCodeBtnView = null;
  }
}

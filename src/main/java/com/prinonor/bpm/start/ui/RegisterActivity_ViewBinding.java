/*
 * Connects RegisterActivity's annotated fields to views found under a source view, routes clicks
 * on five of them to its onViewClicked, and undoes both in unbind. The one-argument constructor
 * searches the activity's decor view. Each lookup throws if the id is missing or the view has the
 * wrong type, naming the field in the message. Views with click listeners are also kept in this
 * object's own fields, so unbind can detach the listeners after clearing the activity's fields.
 * unbind may run only once; a second call throws.
 */
package com.prinonor.bpm.start.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import com.google.android.material.textfield.TextInputEditText;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class RegisterActivity_ViewBinding implements Unbinder {
  /**
   * Null after unbind, which is how a repeated unbind is detected.
   */
  private RegisterActivity target;

  /**
   * Kept here because unbind nulls the activity's field, yet the listener must still be removed
   * from the view.
   */
  private View verificationCodeBtnView;
  private View checkButtonView;
  private View agreementTvView;
  private View agreementsTvView;
  private View registerBtnView;

  @UiThread
  public RegisterActivity_ViewBinding(RegisterActivity target) {
    // Searches the window's whole decor view, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegisterActivity_ViewBinding(final RegisterActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", TextInputEditText.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", TextInputEditText.class);
    // Found as a plain View first, so the same reference serves both the cast for the field and
    // the click listener.
    view = Utils.findRequiredView(source, R.id.verification_code_btn, "field 'verificationCodeBtn' and method 'onViewClicked'");
    target.verificationCodeBtn = Utils.castView(view, R.id.verification_code_btn, "field 'verificationCodeBtn'", TextView.class);
    verificationCodeBtnView = view;
    // DebouncingOnClickListener drops clicks that follow one another too closely, on top of the
    // button disabling done in onViewClicked.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_et, "field 'passwordEt'", TextInputEditText.class);
    target.passwordNotice = Utils.findRequiredViewAsType(source, R.id.password_notice, "field 'passwordNotice'", TextView.class);
    // The check box also gets a click route, though onViewClicked takes no action for its id. Its
    // checked state reaches initView through the checkedChanges stream.
    view = Utils.findRequiredView(source, R.id.check_button, "field 'checkButton' and method 'onViewClicked'");
    target.checkButton = Utils.castView(view, R.id.check_button, "field 'checkButton'", CheckBox.class);
    checkButtonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreement_tv, "field 'agreementTv' and method 'onViewClicked'");
    target.agreementTv = Utils.castView(view, R.id.agreement_tv, "field 'agreementTv'", TextView.class);
    agreementTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.agreements_tv, "field 'agreementsTv' and method 'onViewClicked'");
    target.agreementsTv = Utils.castView(view, R.id.agreements_tv, "field 'agreementsTv'", TextView.class);
    agreementsTvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    view = Utils.findRequiredView(source, R.id.register_btn, "field 'registerBtn' and method 'onViewClicked'");
    target.registerBtn = Utils.castView(view, R.id.register_btn, "field 'registerBtn'", Button.class);
    registerBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View clicked) {
        target.onViewClicked(clicked);
      }
    });
    target.resetPhoneBtn = Utils.findRequiredViewAsType(source, R.id.reset_phone_btn, "field 'resetPhoneBtn'", LinearLayout.class);
    target.resetVerifyBtn = Utils.findRequiredViewAsType(source, R.id.reset_verify_btn, "field 'resetVerifyBtn'", LinearLayout.class);
    target.resetPasswordBtn = Utils.findRequiredViewAsType(source, R.id.reset_password_btn, "field 'resetPasswordBtn'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    RegisterActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes any second unbind fail the check above.
    this.target = null;

    target.titleTv = null;
    target.toolbar = null;
    target.phoneNumberEt = null;
    target.verificationCodeEt = null;
    target.verificationCodeBtn = null;
    target.passwordEt = null;
    target.passwordNotice = null;
    target.checkButton = null;
    target.agreementTv = null;
    target.agreementsTv = null;
    target.registerBtn = null;
    target.resetPhoneBtn = null;
    target.resetVerifyBtn = null;
    target.resetPasswordBtn = null;

    // Listeners are removed from the views kept here, since the activity's references were just
    // nulled; this drops each view's listener reference to the activity.
    verificationCodeBtnView.setOnClickListener(null);
    verificationCodeBtnView = null;
    checkButtonView.setOnClickListener(null);
    checkButtonView = null;
    agreementTvView.setOnClickListener(null);
    agreementTvView = null;
    agreementsTvView.setOnClickListener(null);
    agreementsTvView = null;
    registerBtnView.setOnClickListener(null);
    registerBtnView = null;
  }
}

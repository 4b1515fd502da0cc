/*
 * Looks up the views of a ModifyPhoneActivity by id, stores them in the activity's fields, and
 * sends clicks on the verification-code view to target.onViewClicked(). unbind() reverses both
 * steps. The constructor must run before the activity reads any of those fields. unbind() may be
 * called only once: a second call finds target null and throws.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class ModifyPhoneActivity_ViewBinding implements Unbinder {
  private ModifyPhoneActivity target;

  /**
   * Kept so unbind() can detach the click listener from the same view it was attached to.
   */
  private View view7f090644;

  @UiThread
  public ModifyPhoneActivity_ViewBinding(ModifyPhoneActivity target) {
    // Uses the window's decor view as the root, so each id is searched across the whole activity
    // layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ModifyPhoneActivity_ViewBinding(final ModifyPhoneActivity target, View source) {
    this.target = target;

    View view;
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", EditText.class);
    target.noticeText = Utils.findRequiredViewAsType(source, R.id.notice_text, "field 'noticeText'", TextView.class);
    target.verificationCodeEt = Utils.findRequiredViewAsType(source, R.id.verification_code_et, "field 'verificationCodeEt'", EditText.class);
    // Found as a plain View first because the same instance is cast into the field and also given
    // the click listener.
    view = Utils.findRequiredView(source, R.id.verification_code_btn, "field 'verificationCodeBtn' and method 'onViewClicked'");
    target.verificationCodeBtn = Utils.castView(view, R.id.verification_code_btn, "field 'verificationCodeBtn'", TextView.class);
    view7f090644 = view;
    // The debouncing listener drops repeat clicks that arrive in quick succession, so one double
    // tap does not run onViewClicked() twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onViewClicked();
      }
    });
    target.resetPhoneBtn = Utils.findRequiredViewAsType(source, R.id.reset_phone_btn, "field 'resetPhoneBtn'", LinearLayout.class);
    target.resetVerifyBtn = Utils.findRequiredViewAsType(source, R.id.reset_verify_btn, "field 'resetVerifyBtn'", LinearLayout.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ModifyPhoneActivity target = this.target;
    // Clearing target before anything else makes a second unbind() throw IllegalStateException
    // instead of repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.toolbar = null;
    target.phoneNumberEt = null;
    target.noticeText = null;
    target.verificationCodeEt = null;
    target.verificationCodeBtn = null;
    target.resetPhoneBtn = null;
    target.resetVerifyBtn = null;
    target.submitBtn = null;

    // Removing the listener drops the anonymous class's reference to target, so the view no longer
    // holds on to the activity.
    view7f090644.setOnClickListener(null);
    view7f090644 = null;
  }
}

/*
 * Binds a ConstraintLayout-rooted form holding a phone-number field, a verification-code field
 * with its trigger, two reset containers, a submit button, a notice text and a Guideline. Both
 * inflate overloads delegate to bind, which looks up all eight ids in a fixed order and builds the
 * binding only if every one is found. Otherwise it throws a NullPointerException naming the first
 * missing id. All fields are final and set once in the private constructor, so a binding keeps the
 * same views for its lifetime.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

/**
 * 绑定手机
 */
public final class ActivityRequiredMobileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline line;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final EditText phoneNumberEt;

  /**
   * The reset controls are LinearLayouts, not Buttons, so click listeners are set on the container
   * view.
   */
  @NonNull
  public final LinearLayout resetPhoneBtn;

  @NonNull
  public final LinearLayout resetVerifyBtn;

  @NonNull
  public final Button submitBtn;

  /**
   * Typed as TextView rather than Button; code treating it as a button must use only TextView and
   * View methods.
   */
  @NonNull
  public final TextView verificationCodeBtn;

  @NonNull
  public final EditText verificationCodeEt;

  private ActivityRequiredMobileBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline line, @NonNull TextView noticeText, @NonNull EditText phoneNumberEt,
      @NonNull LinearLayout resetPhoneBtn, @NonNull LinearLayout resetVerifyBtn,
      @NonNull Button submitBtn, @NonNull TextView verificationCodeBtn,
      @NonNull EditText verificationCodeEt) {
    this.rootView = rootView;
    this.line = line;
    this.noticeText = noticeText;
    this.phoneNumberEt = phoneNumberEt;
    this.resetPhoneBtn = resetPhoneBtn;
    this.resetVerifyBtn = resetVerifyBtn;
    this.submitBtn = submitBtn;
    this.verificationCodeBtn = verificationCodeBtn;
    this.verificationCodeEt = verificationCodeEt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequiredMobileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequiredMobileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation stays detached so bind sees a standalone root; attaching is done below and
    // requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_required_mobile, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequiredMobileBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Lookups run in this fixed order and stop at the first null; e.g. with both submit_btn and
    // verification_code_et missing, only submit_btn is reported because it is checked first.
    missingId: {
      id = R.id.line;
      Guideline line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.notice_text;
      TextView noticeText = rootView.findViewById(id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.phone_number_et;
      EditText phoneNumberEt = rootView.findViewById(id);
      if (phoneNumberEt == null) {
        break missingId;
      }

      id = R.id.reset_phone_btn;
      LinearLayout resetPhoneBtn = rootView.findViewById(id);
      if (resetPhoneBtn == null) {
        break missingId;
      }

      id = R.id.reset_verify_btn;
      LinearLayout resetVerifyBtn = rootView.findViewById(id);
      if (resetVerifyBtn == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      Button submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.verification_code_btn;
      TextView verificationCodeBtn = rootView.findViewById(id);
      if (verificationCodeBtn == null) {
        break missingId;
      }

      id = R.id.verification_code_et;
      EditText verificationCodeEt = rootView.findViewById(id);
      if (verificationCodeEt == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only after all eight views are found, so any missing
      // view is reported before a wrong root type.
      return new ActivityRequiredMobileBinding((ConstraintLayout) rootView, line, noticeText,
          phoneNumberEt, resetPhoneBtn, resetVerifyBtn, submitBtn, verificationCodeBtn,
          verificationCodeEt);
    }
    // Reached only through a break; id then holds the last id tried, and getResourceName gives its
    // full name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_modify_phone layout, a phone number field, a verification code field with its
 * request button, a submit button, a notice text, two reset rows and a Guideline, to typed fields.
 * inflate builds the layout and passes its root to bind. bind looks up all eight views by id in a
 * fixed order and stops at the first absent one, throwing a NullPointerException with its resource
 * name. When all are found, the root is cast to ConstraintLayout and the binding is built, so none
 * of its public fields is null.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivityModifyPhoneBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  /**
   * A Guideline is looked up by id like any other view, so it is required here too.
   */
  public final Guideline line;

  public final TextView noticeText;

  public final EditText phoneNumberEt;

  /**
   * Declared as a LinearLayout, not a Button, so any click handling is set on the layout itself.
   */
  public final LinearLayout resetPhoneBtn;

  public final LinearLayout resetVerifyBtn;

  public final Button submitBtn;

  /**
   * Its id ends in btn but its type is TextView; code using it must treat it as a TextView.
   */
  public final TextView verificationCodeBtn;

  public final EditText verificationCodeEt;

  /**
   * Private; the only route in is bind, after all eight lookups succeed.
   */
  private ActivityModifyPhoneBinding(ConstraintLayout rootView, Guideline line, TextView noticeText,
      EditText phoneNumberEt, LinearLayout resetPhoneBtn, LinearLayout resetVerifyBtn,
      Button submitBtn, TextView verificationCodeBtn, EditText verificationCodeEt) {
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
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityModifyPhoneBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityModifyPhoneBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false keeps the inflater from attaching; the optional addView below requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.activity_modify_phone, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityModifyPhoneBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each id is assigned just before its lookup, so a break leaves id at the absent view; e.g. if
    // only submit_btn is absent, the message names submit_btn and the last two lookups are
    // skipped.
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

      // Throws ClassCastException if the root is not a ConstraintLayout.
      return new ActivityModifyPhoneBinding((ConstraintLayout) rootView, line, noticeText,
          phoneNumberEt, resetPhoneBtn, resetVerifyBtn, submitBtn, verificationCodeBtn,
          verificationCodeEt);
    }
    // Reached only through a break, never after a successful return.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Typed access to the forget-password layout: a Guideline, the next Button, phone-number and
 * verification-code EditTexts, two LinearLayouts and a TextView, all under a ConstraintLayout
 * root. inflate loads the layout and calls bind. bind resolves the seven ids in a fixed order and
 * stores each view in a final field. If any view is missing, no binding is built and a
 * NullPointerException names that view's resource.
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

public final class ActivityForgetPasswordBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Guideline line;

  @NonNull
  public final Button nextBtn;

  @NonNull
  public final EditText phoneNumberEt;

  @NonNull
  public final LinearLayout resetPhoneBtn;

  @NonNull
  public final LinearLayout resetVerifyBtn;

  @NonNull
  public final TextView verificationCodeBtn;

  @NonNull
  public final EditText verificationCodeEt;

  private ActivityForgetPasswordBinding(@NonNull ConstraintLayout rootView, @NonNull Guideline line,
      @NonNull Button nextBtn, @NonNull EditText phoneNumberEt,
      @NonNull LinearLayout resetPhoneBtn, @NonNull LinearLayout resetVerifyBtn,
      @NonNull TextView verificationCodeBtn, @NonNull EditText verificationCodeEt) {
    this.rootView = rootView;
    this.line = line;
    this.nextBtn = nextBtn;
    this.phoneNumberEt = phoneNumberEt;
    this.resetPhoneBtn = resetPhoneBtn;
    this.resetVerifyBtn = resetVerifyBtn;
    this.verificationCodeBtn = verificationCodeBtn;
    this.verificationCodeEt = verificationCodeEt;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPasswordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the view itself. The view is added below only when
    // attachToParent is set, which then requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_forget_password, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPasswordBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Views are checked in the order line, next_btn, phone_number_et, reset_phone_btn,
    // reset_verify_btn, verification_code_btn, verification_code_et. A break stops at the first
    // gap. For example, a missing reset_verify_btn leaves id at R.id.reset_verify_btn, and the
    // last two views are never looked up.
    missingId: {
      id = R.id.line;
      Guideline line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.next_btn;
      Button nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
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

      // Reached only after all seven lookups succeed. The root must be a ConstraintLayout, or the
      // cast throws.
      return new ActivityForgetPasswordBinding((ConstraintLayout) rootView, line, nextBtn,
          phoneNumberEt, resetPhoneBtn, resetVerifyBtn, verificationCodeBtn, verificationCodeEt);
    }
    // Converts the failing id into its resource name so the exception shows which view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

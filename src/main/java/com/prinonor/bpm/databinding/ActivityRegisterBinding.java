/*
 * Binds the thirteen child views of the activity_register layout to typed fields under a
 * ConstraintLayout root. These include three TextInputEditText fields, a CheckBox, a Button, three
 * LinearLayouts, four TextViews and a Guideline. inflate creates the view tree and passes its root
 * to bind, which finds each child by ID in declaration order and builds the binding only after all
 * are present. If a view is absent, bind stops at that view and throws a NullPointerException
 * naming its resource, so callers never receive a partly filled binding.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.prinonor.bpm.R;

public final class ActivityRegisterBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to ConstraintLayout; getRoot hands back exactly this object.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Both agreementTv and agreementsTv are bound to different IDs, agreement_tv and agreements_tv,
   * so they are two separate views.
   */
  @NonNull
  public final TextView agreementTv;

  @NonNull
  public final TextView agreementsTv;

  @NonNull
  public final CheckBox checkButton;

  @NonNull
  public final TextInputEditText passwordEt;

  @NonNull
  public final TextView passwordNotice;

  @NonNull
  public final TextInputEditText phoneNumberEt;

  @NonNull
  public final Button registerBtn;

  /**
   * The three reset fields are declared as LinearLayout, so the layout must place a LinearLayout
   * (or a subclass) at each of these IDs; findViewById's generic return is cast to the variable
   * type.
   */
  @NonNull
  public final LinearLayout resetPasswordBtn;

  @NonNull
  public final LinearLayout resetPhoneBtn;

  @NonNull
  public final LinearLayout resetVerifyBtn;

  @NonNull
  public final TextView verificationCodeBtn;

  @NonNull
  public final TextInputEditText verificationCodeEt;

  /**
   * A ConstraintLayout Guideline is an ordinary view as far as findViewById is concerned, so it is
   * checked like the others.
   */
  @NonNull
  public final Guideline verticalLine;

  /**
   * Reached only through bind, and only after all thirteen lookups succeeded, which keeps every
   * field non-null.
   */
  private ActivityRegisterBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView agreementTv, @NonNull TextView agreementsTv, @NonNull CheckBox checkButton,
      @NonNull TextInputEditText passwordEt, @NonNull TextView passwordNotice,
      @NonNull TextInputEditText phoneNumberEt, @NonNull Button registerBtn,
      @NonNull LinearLayout resetPasswordBtn, @NonNull LinearLayout resetPhoneBtn,
      @NonNull LinearLayout resetVerifyBtn, @NonNull TextView verificationCodeBtn,
      @NonNull TextInputEditText verificationCodeEt, @NonNull Guideline verticalLine) {
    this.rootView = rootView;
    this.agreementTv = agreementTv;
    this.agreementsTv = agreementsTv;
    this.checkButton = checkButton;
    this.passwordEt = passwordEt;
    this.passwordNotice = passwordNotice;
    this.phoneNumberEt = phoneNumberEt;
    this.registerBtn = registerBtn;
    this.resetPasswordBtn = resetPasswordBtn;
    this.resetPhoneBtn = resetPhoneBtn;
    this.resetVerifyBtn = resetVerifyBtn;
    this.verificationCodeBtn = verificationCodeBtn;
    this.verificationCodeEt = verificationCodeEt;
    this.verticalLine = verticalLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflation with no parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attachToRoot false lets the inflater size the root for that
    // container without adding it; the addView below attaches it when asked, and a null parent
    // with attachToParent true fails there.
    View root = inflater.inflate(R.layout.activity_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRegisterBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // id is assigned before each search so that, after a break, it names the missing view; for
      // instance, if the first five views exist but phone_number_et does not, the message names
      // R.id.phone_number_et.
      id = R.id.agreement_tv;
      TextView agreementTv = rootView.findViewById(id);
      if (agreementTv == null) {
        break missingId;
      }

      id = R.id.agreements_tv;
      TextView agreementsTv = rootView.findViewById(id);
      if (agreementsTv == null) {
        break missingId;
      }

      id = R.id.check_button;
      // findViewById's result is assigned to a CheckBox variable, so a view of an unrelated type
      // at check_button would fail with a ClassCastException instead of the missing-view error.
      CheckBox checkButton = rootView.findViewById(id);
      if (checkButton == null) {
        break missingId;
      }

      id = R.id.password_et;
      TextInputEditText passwordEt = rootView.findViewById(id);
      if (passwordEt == null) {
        break missingId;
      }

      id = R.id.password_notice;
      TextView passwordNotice = rootView.findViewById(id);
      if (passwordNotice == null) {
        break missingId;
      }

      id = R.id.phone_number_et;
      TextInputEditText phoneNumberEt = rootView.findViewById(id);
      if (phoneNumberEt == null) {
        break missingId;
      }

      id = R.id.register_btn;
      Button registerBtn = rootView.findViewById(id);
      if (registerBtn == null) {
        break missingId;
      }

      id = R.id.reset_password_btn;
      LinearLayout resetPasswordBtn = rootView.findViewById(id);
      if (resetPasswordBtn == null) {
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
      TextInputEditText verificationCodeEt = rootView.findViewById(id);
      if (verificationCodeEt == null) {
        break missingId;
      }

      id = R.id.vertical_line;
      Guideline verticalLine = rootView.findViewById(id);
      if (verticalLine == null) {
        break missingId;
      }

      // The root cast is done only here, after every child was found, so a wrong root type shows
      // up as a ClassCastException only when all thirteen views exist.
      return new ActivityRegisterBinding((ConstraintLayout) rootView, agreementTv, agreementsTv,
          checkButton, passwordEt, passwordNotice, phoneNumberEt, registerBtn, resetPasswordBtn,
          resetPhoneBtn, resetVerifyBtn, verificationCodeBtn, verificationCodeEt, verticalLine);
    }
    // getResourceName resolves the stored ID to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

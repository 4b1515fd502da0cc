/*
 * Binds a ConstraintLayout-rooted screen with two ConstraintLayout sections, joinedContent and
 * verifyContent, plus name and phone fields, two reset containers, a submit button, an image, a
 * notice text and a Guideline. Both inflate overloads inflate detached and end in bind. bind looks
 * up all ten ids one after another and throws a NullPointerException naming the first missing one,
 * or builds a binding whose final fields are fixed from then on.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

/**
 * 核身或者加入租户
 */
public final class ActivityRequiredVerifyJoinTenantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView joinImage;

  /**
   * joinedContent and verifyContent are both required at bind time; nothing here decides which of
   * the two is visible.
   */
  @NonNull
  public final ConstraintLayout joinedContent;

  @NonNull
  public final Guideline line;

  @NonNull
  public final EditText nameEt;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final EditText phoneNumberEt;

  /**
   * Both reset controls are LinearLayouts, so listeners attach to the container rather than to a
   * Button.
   */
  @NonNull
  public final LinearLayout resetNameBtn;

  @NonNull
  public final LinearLayout resetPhoneBtn;

  @NonNull
  public final Button submitBtn;

  @NonNull
  public final ConstraintLayout verifyContent;

  private ActivityRequiredVerifyJoinTenantBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView joinImage, @NonNull ConstraintLayout joinedContent,
      @NonNull Guideline line, @NonNull EditText nameEt, @NonNull TextView noticeText,
      @NonNull EditText phoneNumberEt, @NonNull LinearLayout resetNameBtn,
      @NonNull LinearLayout resetPhoneBtn, @NonNull Button submitBtn,
      @NonNull ConstraintLayout verifyContent) {
    this.rootView = rootView;
    this.joinImage = joinImage;
    this.joinedContent = joinedContent;
    this.line = line;
    this.nameEt = nameEt;
    this.noticeText = noticeText;
    this.phoneNumberEt = phoneNumberEt;
    this.resetNameBtn = resetNameBtn;
    this.resetPhoneBtn = resetPhoneBtn;
    this.submitBtn = submitBtn;
    this.verifyContent = verifyContent;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRequiredVerifyJoinTenantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRequiredVerifyJoinTenantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters during inflation; attaching happens in the
    // addView below, which fails on a null parent.
    View root = inflater.inflate(R.layout.activity_required_verify_join_tenant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRequiredVerifyJoinTenantBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // The ids are checked in alphabetical order of their names; e.g. if name_et and submit_btn are
    // both absent, name_et is reported because it comes first.
    missingId: {
      id = R.id.join_image;
      ImageView joinImage = rootView.findViewById(id);
      if (joinImage == null) {
        break missingId;
      }

      id = R.id.joined_content;
      ConstraintLayout joinedContent = rootView.findViewById(id);
      if (joinedContent == null) {
        break missingId;
      }

      // R.id.line is an id name shared with other layouts; findViewById resolves it only within
      // this root's own tree.
      id = R.id.line;
      Guideline line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.name_et;
      EditText nameEt = rootView.findViewById(id);
      if (nameEt == null) {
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

      id = R.id.reset_name_btn;
      LinearLayout resetNameBtn = rootView.findViewById(id);
      if (resetNameBtn == null) {
        break missingId;
      }

      id = R.id.reset_phone_btn;
      LinearLayout resetPhoneBtn = rootView.findViewById(id);
      if (resetPhoneBtn == null) {
        break missingId;
      }

      id = R.id.submit_btn;
      Button submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.verify_content;
      ConstraintLayout verifyContent = rootView.findViewById(id);
      if (verifyContent == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout only once every view has been found, so a missing id
      // is reported before a root-type mismatch.
      return new ActivityRequiredVerifyJoinTenantBinding((ConstraintLayout) rootView, joinImage,
          joinedContent, line, nameEt, noticeText, phoneNumberEt, resetNameBtn, resetPhoneBtn,
          submitBtn, verifyContent);
    }
    // Only a break reaches here, and id then holds the id whose lookup returned null;
    // getResourceName supplies its readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

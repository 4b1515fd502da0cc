/*
 * Binds the internal contact detail layout, which holds image views, captioned text views, three
 * nested ConstraintLayout rows, a LinearLayoutCompat list container, a divider and a progress
 * layout under a ConstraintLayout root. Both inflate overloads lead into bind, which runs
 * seventeen id lookups in alphabetical order. It either builds the binding with every view or
 * throws, naming the first view it could not find. Callers fill the text views and attach
 * listeners through the public fields; the binding holds no data beyond these references.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class ActivityInternalContactDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarIv;

  /**
   * baseInfoLayout, emailLayout and phoneNumberLayout are found under the root like any other
   * view, so a whole row can be hidden or shown through its layout while its child views stay
   * bound.
   */
  @NonNull
  public final ConstraintLayout baseInfoLayout;

  @NonNull
  public final AppCompatImageView callIv;

  @NonNull
  public final AppCompatTextView emailCaptionTv;

  @NonNull
  public final AppCompatImageView emailIv;

  @NonNull
  public final ConstraintLayout emailLayout;

  @NonNull
  public final AppCompatTextView emailTv;

  @NonNull
  public final AppCompatTextView nicknameTv;

  @NonNull
  public final AppCompatTextView phoneNumberCaptionTv;

  @NonNull
  public final ConstraintLayout phoneNumberLayout;

  @NonNull
  public final AppCompatTextView phoneNumberTv;

  /**
   * Only the container is stored, so any rows added to it at runtime are not tracked by this
   * binding.
   */
  @NonNull
  public final LinearLayoutCompat positionListLayout;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final AppCompatTextView realNameTv;

  @NonNull
  public final AppCompatImageView sendMsgIv;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final AppCompatTextView viewMoreTv;

  /**
   * The constructor is private; instances come only from bind, which guarantees that none of the
   * seventeen view arguments is null.
   */
  private ActivityInternalContactDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarIv, @NonNull ConstraintLayout baseInfoLayout,
      @NonNull AppCompatImageView callIv, @NonNull AppCompatTextView emailCaptionTv,
      @NonNull AppCompatImageView emailIv, @NonNull ConstraintLayout emailLayout,
      @NonNull AppCompatTextView emailTv, @NonNull AppCompatTextView nicknameTv,
      @NonNull AppCompatTextView phoneNumberCaptionTv,
      @NonNull ConstraintLayout phoneNumberLayout, @NonNull AppCompatTextView phoneNumberTv,
      @NonNull LinearLayoutCompat positionListLayout, @NonNull CustomProgressLayout progressLayout,
      @NonNull AppCompatTextView realNameTv, @NonNull AppCompatImageView sendMsgIv,
      @NonNull View toolbarDivider, @NonNull AppCompatTextView viewMoreTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.baseInfoLayout = baseInfoLayout;
    this.callIv = callIv;
    this.emailCaptionTv = emailCaptionTv;
    this.emailIv = emailIv;
    this.emailLayout = emailLayout;
    this.emailTv = emailTv;
    this.nicknameTv = nicknameTv;
    this.phoneNumberCaptionTv = phoneNumberCaptionTv;
    this.phoneNumberLayout = phoneNumberLayout;
    this.phoneNumberTv = phoneNumberTv;
    this.positionListLayout = positionListLayout;
    this.progressLayout = progressLayout;
    this.realNameTv = realNameTv;
    this.sendMsgIv = sendMsgIv;
    this.toolbarDivider = toolbarDivider;
    this.viewMoreTv = viewMoreTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInternalContactDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated standalone and must be attached by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInternalContactDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if any, only provides layout parameters during inflation; attachToParent true
    // demands a non-null parent for addView.
    View root = inflater.inflate(R.layout.activity_internal_contact_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInternalContactDetailBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each step assigns id before searching, so whichever check fails leaves id naming that view.
    // For instance, if emailTv is absent, the first six lookups succeed, id holds R.id.emailTv,
    // and the remaining ten views are never searched.
    missingId: {
      id = R.id.avatarIv;
      AppCompatImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.baseInfoLayout;
      ConstraintLayout baseInfoLayout = rootView.findViewById(id);
      if (baseInfoLayout == null) {
        break missingId;
      }

      id = R.id.callIv;
      AppCompatImageView callIv = rootView.findViewById(id);
      if (callIv == null) {
        break missingId;
      }

      id = R.id.emailCaptionTv;
      AppCompatTextView emailCaptionTv = rootView.findViewById(id);
      if (emailCaptionTv == null) {
        break missingId;
      }

      id = R.id.emailIv;
      AppCompatImageView emailIv = rootView.findViewById(id);
      if (emailIv == null) {
        break missingId;
      }

      id = R.id.emailLayout;
      ConstraintLayout emailLayout = rootView.findViewById(id);
      if (emailLayout == null) {
        break missingId;
      }

      id = R.id.emailTv;
      AppCompatTextView emailTv = rootView.findViewById(id);
      if (emailTv == null) {
        break missingId;
      }

      id = R.id.nicknameTv;
      AppCompatTextView nicknameTv = rootView.findViewById(id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.phoneNumberCaptionTv;
      AppCompatTextView phoneNumberCaptionTv = rootView.findViewById(id);
      if (phoneNumberCaptionTv == null) {
        break missingId;
      }

      id = R.id.phoneNumberLayout;
      ConstraintLayout phoneNumberLayout = rootView.findViewById(id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.phoneNumberTv;
      AppCompatTextView phoneNumberTv = rootView.findViewById(id);
      if (phoneNumberTv == null) {
        break missingId;
      }

      id = R.id.positionListLayout;
      LinearLayoutCompat positionListLayout = rootView.findViewById(id);
      if (positionListLayout == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.realNameTv;
      AppCompatTextView realNameTv = rootView.findViewById(id);
      if (realNameTv == null) {
        break missingId;
      }

      id = R.id.sendMsgIv;
      AppCompatImageView sendMsgIv = rootView.findViewById(id);
      if (sendMsgIv == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      // toolbarDivider is typed as plain View, so a view of any class under this id is accepted.
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.viewMoreTv;
      AppCompatTextView viewMoreTv = rootView.findViewById(id);
      if (viewMoreTv == null) {
        break missingId;
      }

      // The cast needs a ConstraintLayout root; a layout with another root type throws
      // ClassCastException here.
      return new ActivityInternalContactDetailBinding((ConstraintLayout) rootView, avatarIv,
          baseInfoLayout, callIv, emailCaptionTv, emailIv, emailLayout, emailTv, nicknameTv,
          phoneNumberCaptionTv, phoneNumberLayout, phoneNumberTv, positionListLayout, progressLayout,
          realNameTv, sendMsgIv, toolbarDivider, viewMoreTv);
    }
    // The failure is an unchecked NullPointerException, so callers need no try block, and a layout
    // that lacks a view stops the app at bind time rather than at first use of that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

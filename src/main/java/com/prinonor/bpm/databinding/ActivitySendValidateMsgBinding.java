/*
 * Binds the activity_send_validate_msg layout: a text input, a CustomProgressLayout, the included
 * toolbar, a divider and a tips text, under a ConstraintLayout root. The inflate overloads create
 * the tree and pass it to bind. bind resolves the five children in a fixed order, wraps the
 * toolbar in its own binding, and throws on the first child that is missing. The result gives the
 * caller final references and getRoot.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class ActivitySendValidateMsgBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText contentEt;

  @NonNull
  public final CustomProgressLayout progressLayout;

  /**
   * This is a nested binding, created in bind from the view found under R.id.toolbar, not the raw
   * View.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final AppCompatTextView validateTipsTv;

  private ActivitySendValidateMsgBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatEditText contentEt, @NonNull CustomProgressLayout progressLayout,
      @NonNull IncludeToolbarBinding toolbar, @NonNull View toolbarDivider,
      @NonNull AppCompatTextView validateTipsTv) {
    this.rootView = rootView;
    this.contentEt = contentEt;
    this.progressLayout = progressLayout;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.validateTipsTv = validateTipsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySendValidateMsgBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is supplied, so the root is neither attached nor given parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySendValidateMsgBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout root itself, which bind
    // needs; attaching is done separately below.
    View root = inflater.inflate(R.layout.activity_send_validate_msg, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent ends in a NullPointerException at this call.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySendValidateMsgBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID and throws below.
    int id;
    missingId: {
      id = R.id.contentEt;
      AppCompatEditText contentEt = rootView.findViewById(id);
      if (contentEt == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped right after its own null check and before the divider and tips text
      // are looked up, so a later missing view still discards this nested binding.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.validateTipsTv;
      AppCompatTextView validateTipsTv = rootView.findViewById(id);
      if (validateTipsTv == null) {
        break missingId;
      }

      // The cast assumes a ConstraintLayout root, and it runs only after every required view has
      // been found.
      return new ActivitySendValidateMsgBinding((ConstraintLayout) rootView, contentEt,
          progressLayout, binding_toolbar, toolbarDivider, validateTipsTv);
    }
    // Example: with contentEt and progressLayout present but no toolbar view, id is R.id.toolbar
    // when the break happens, so the message names toolbar and the later views are never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

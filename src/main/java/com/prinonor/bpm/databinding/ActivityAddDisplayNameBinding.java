/*
 * Binds the display-name layout, whose root is a ConstraintLayout, to typed fields: an edit field,
 * a progress layout, the included toolbar binding, a divider and a tips text view. The two inflate
 * overloads create the tree and delegate to bind, which can also wrap a view inflated elsewhere.
 * bind checks the five ids in a fixed order and builds the binding only when all of them resolve.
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

public final class ActivityAddDisplayNameBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatEditText contentEt;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final AppCompatTextView validateTipsTv;

  private ActivityAddDisplayNameBinding(@NonNull ConstraintLayout rootView,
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
  public static ActivityAddDisplayNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddDisplayNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_add_display_name, parent, false);
    // attachToParent true with a null parent throws NullPointerException here. The one-argument
    // overload never reaches this branch because it passes null with false.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddDisplayNameBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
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
      // The toolbar is bound before toolbarDivider and validateTipsTv are checked. If that call
      // throws, its exception surfaces before either of those lookups runs.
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

      // The root cast happens only after every lookup has succeeded, so a root of the wrong type
      // fails with ClassCastException rather than with the missing-view message.
      return new ActivityAddDisplayNameBinding((ConstraintLayout) rootView, contentEt,
          progressLayout, binding_toolbar, toolbarDivider, validateTipsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the progress_layout layout into typed fields: a ConstraintLayout root holding three radio
 * buttons, their radio group, an image and a text view. The inflate overloads build the tree and
 * hand it to bind, which looks up the six children by ID one after another and stops at the first
 * that is missing. The resulting exception names that ID, and nothing is bound in that case.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ProgressLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RadioButton btn0;

  @NonNull
  public final RadioButton btn1;

  @NonNull
  public final RadioButton btn2;

  @NonNull
  public final RadioGroup indicator;

  @NonNull
  public final AppCompatImageView logoIv;

  @NonNull
  public final AppCompatTextView tipsTv;

  private ProgressLayoutBinding(@NonNull ConstraintLayout rootView, @NonNull RadioButton btn0,
      @NonNull RadioButton btn1, @NonNull RadioButton btn2, @NonNull RadioGroup indicator,
      @NonNull AppCompatImageView logoIv, @NonNull AppCompatTextView tipsTv) {
    this.rootView = rootView;
    this.btn0 = btn0;
    this.btn1 = btn1;
    this.btn2 = btn2;
    this.indicator = indicator;
    this.logoIv = logoIv;
    this.tipsTv = tipsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProgressLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The view is added afterwards, so attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.progress_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProgressLayoutBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its ID in id before searching, so the break leaves the failing ID behind.
    // If btn0 is found but btn1 is not, id holds R.id.btn1, the message names it, and the
    // indicator, logo and tips lookups never run.
    missingId: {
      id = R.id.btn0;
      RadioButton btn0 = (RadioButton) rootView.findViewById(id);
      if (btn0 == null) {
        break missingId;
      }

      id = R.id.btn1;
      RadioButton btn1 = (RadioButton) rootView.findViewById(id);
      if (btn1 == null) {
        break missingId;
      }

      id = R.id.btn2;
      RadioButton btn2 = (RadioButton) rootView.findViewById(id);
      if (btn2 == null) {
        break missingId;
      }

      // The group is looked up by its own ID rather than derived from the buttons, so a missing
      // group is reported even when all three buttons exist.
      id = R.id.indicator;
      RadioGroup indicator = (RadioGroup) rootView.findViewById(id);
      if (indicator == null) {
        break missingId;
      }

      id = R.id.logoIv;
      AppCompatImageView logoIv = (AppCompatImageView) rootView.findViewById(id);
      if (logoIv == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      AppCompatTextView tipsTv = (AppCompatTextView) rootView.findViewById(id);
      if (tipsTv == null) {
        break missingId;
      }

      return new ProgressLayoutBinding((ConstraintLayout) rootView, btn0, btn1, btn2, indicator,
          logoIv, tipsTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

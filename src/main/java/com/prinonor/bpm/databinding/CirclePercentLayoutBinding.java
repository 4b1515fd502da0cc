/*
 * Holds references to the inflated circle_percent_layout tree so callers can reach its progress
 * bar and text view without looking them up again. Both inflate overloads build the tree and pass
 * it to bind. bind looks up each required child by ID. It either builds the binding or throws,
 * naming the first child it could not find.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class CirclePercentLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the same object as rootView, exposed under the layout's own ID name, because bind
   * assigns both from a single cast of the root.
   */
  @NonNull
  public final ConstraintLayout circlePercentLayout;

  @NonNull
  public final ProgressBar progressLayout;

  @NonNull
  public final TextView progressText;

  private CirclePercentLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout circlePercentLayout, @NonNull ProgressBar progressLayout,
      @NonNull TextView progressText) {
    this.rootView = rootView;
    this.circlePercentLayout = circlePercentLayout;
    this.progressLayout = progressLayout;
    this.progressText = progressText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CirclePercentLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CirclePercentLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with attach set to false so the inflater can build matching layout
    // params without attaching the view. Attaching happens only in the addView below, so a null
    // parent is allowed only when attachToParent is false.
    View root = inflater.inflate(R.layout.circle_percent_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CirclePercentLayoutBinding bind(@NonNull View rootView) {
    // The cast runs before any lookup, so a root that is not a ConstraintLayout fails with
    // ClassCastException before any missing-view check.
    ConstraintLayout circlePercentLayout = (ConstraintLayout) rootView;

    int id;
    // id is set before each lookup, so on a break it holds the ID of the view that was not found.
    // Checks run in a fixed order: if both children are absent, the exception names
    // progressLayout, not progress_text.
    missingId: {
      id = R.id.progressLayout;
      ProgressBar progressLayout = rootView.findViewById(R.id.progressLayout);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progress_text;
      TextView progressText = rootView.findViewById(R.id.progress_text);
      if (progressText == null) {
        break missingId;
      }

      return new CirclePercentLayoutBinding((ConstraintLayout) rootView, circlePercentLayout,
          progressLayout, progressText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

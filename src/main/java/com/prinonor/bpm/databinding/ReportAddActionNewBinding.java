/*
 * Binds the report_add_action_new layout, a LinearLayout root holding an AppCompatTextView and a
 * nested LinearLayout, into typed fields. Inflation builds the tree and passes it to bind. bind
 * finds cancel, then contentLayout, by ID and throws, naming the ID, on the first one missing.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ReportAddActionNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final LinearLayout contentLayout;

  private ReportAddActionNewBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView cancel, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportAddActionNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportAddActionNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the root's layout params but nothing is attached to it here.
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.report_add_action_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportAddActionNewBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.cancel;
      AppCompatTextView cancel = (AppCompatTextView) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      // Unlike the root, contentLayout is found by ID, so the layout must give some view that ID
      // or binding fails after cancel has already been found.
      id = R.id.contentLayout;
      LinearLayout contentLayout = (LinearLayout) rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      return new ReportAddActionNewBinding((LinearLayout) rootView, cancel, contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

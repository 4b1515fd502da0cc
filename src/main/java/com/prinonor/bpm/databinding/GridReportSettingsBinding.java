/*
 * Binds the grid_report_settings layout, which holds a RecyclerView list and a title text under a
 * ConstraintLayout root. Both inflate overloads end in bind, which looks up the two views in turn
 * and throws NullPointerException naming the first one absent.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class GridReportSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView functionListRv;

  @NonNull
  public final AppCompatTextView titleTv;

  private GridReportSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView functionListRv, @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.functionListRv = functionListRv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridReportSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridReportSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is done by hand, so the returned root is
    // always the inflated view.
    View root = inflater.inflate(R.layout.grid_report_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridReportSettingsBinding bind(@NonNull View rootView) {
    int id;
    // Breaking out of this labeled block skips the constructor and falls through to the error,
    // with id still set to the failed lookup.
    missingId: {
      id = R.id.functionListRv;
      RecyclerView functionListRv = rootView.findViewById(id);
      if (functionListRv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast requires the inflated root to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new GridReportSettingsBinding((ConstraintLayout) rootView, functionListRv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

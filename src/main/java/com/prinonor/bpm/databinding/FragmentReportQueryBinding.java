/*
 * Holds the views of the report query layout under a RelativeLayout root: a FrameLayout container,
 * a progress view, two text views and a RecyclerView. Callers obtain it from inflate or bind. bind
 * fills the fields in a set order and refuses to build the object if any of the five ids is
 * absent.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class FragmentReportQueryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout buttonContent;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final TextView query;

  @NonNull
  public final RecyclerView recyclerview;

  @NonNull
  public final TextView reportQuery;

  private FragmentReportQueryBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout buttonContent, @NonNull CustomProgressLayout progressLayout,
      @NonNull TextView query, @NonNull RecyclerView recyclerview, @NonNull TextView reportQuery) {
    this.rootView = rootView;
    this.buttonContent = buttonContent;
    this.progressLayout = progressLayout;
    this.query = query;
    this.recyclerview = recyclerview;
    this.reportQuery = reportQuery;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportQueryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached and added afterwards only when requested, so bind always receives this
    // layout's own root.
    View root = inflater.inflate(R.layout.fragment_report_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportQueryBinding bind(@NonNull View rootView) {
    int id;
    // Lookups stop at the first missing view. For example, if the recycler view is absent,
    // buttonContent, progressLayout and query have already been found, report_query is never
    // checked, and the message names recyclerview.
    missingId: {
      id = R.id.buttonContent;
      FrameLayout buttonContent = rootView.findViewById(id);
      if (buttonContent == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.query;
      TextView query = rootView.findViewById(id);
      if (query == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      id = R.id.report_query;
      TextView reportQuery = rootView.findViewById(id);
      if (reportQuery == null) {
        break missingId;
      }

      // The root must be a RelativeLayout; a layout with another top-level type fails at this
      // cast.
      return new FragmentReportQueryBinding((RelativeLayout) rootView, buttonContent, progressLayout,
          query, recyclerview, reportQuery);
    }
    // Converts the failing id to its qualified resource name, so the error shows which view is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

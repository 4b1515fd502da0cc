/*
 * Wraps the query history layout, giving typed access to its empty-state view, progress view and
 * list under a RelativeLayout root. Both inflate methods produce a view tree and pass it to bind.
 * bind finds the three views in order and throws, naming the first one that is missing.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;

public final class FragmentReportQueryHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final RecyclerView recyclerview;

  private FragmentReportQueryHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull EmptyView emptyView, @NonNull CustomProgressLayout progressLayout,
      @NonNull RecyclerView recyclerview) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.progressLayout = progressLayout;
    this.recyclerview = recyclerview;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportQueryHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportQueryHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly. When attachToParent is true, the root is added here
    // instead, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_report_query_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportQueryHistoryBinding bind(@NonNull View rootView) {
    int id;
    // A null lookup jumps out of this block with id still set, so the error path below can name
    // the missing view. Reaching the return means all three views were found.
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.recyclerview;
      RecyclerView recyclerview = rootView.findViewById(id);
      if (recyclerview == null) {
        break missingId;
      }

      // Casting to RelativeLayout ties this class to the layout's top-level type; another root
      // type throws ClassCastException.
      return new FragmentReportQueryHistoryBinding((RelativeLayout) rootView, emptyView,
          progressLayout, recyclerview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

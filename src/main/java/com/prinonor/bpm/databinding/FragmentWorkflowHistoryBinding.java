/*
 * Binds the fragment_workflow_history layout: a RelativeLayout root holding a RecyclerView, an
 * AppCompatTextView and a TextView. inflate builds the tree and hands it to bind. bind looks up
 * the three children by ID in order. It either throws a NullPointerException naming the first one
 * absent or returns a binding whose fields all hold non-null views.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class FragmentWorkflowHistoryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final AppCompatTextView totalElapsedTimeTv;

  @NonNull
  public final TextView tvNoHistory;

  private FragmentWorkflowHistoryBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView rvList, @NonNull AppCompatTextView totalElapsedTimeTv,
      @NonNull TextView tvNoHistory) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.totalElapsedTimeTv = totalElapsedTimeTv;
    this.tvNoHistory = tvNoHistory;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkflowHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false so bind gets the layout root; if attachToParent is
   * true, parent must be non-null for addView.
   */
  @NonNull
  public static FragmentWorkflowHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_workflow_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkflowHistoryBinding bind(@NonNull View rootView) {
    // Updated before every lookup, so after a break it holds the missing view's ID.
    int id;
    missingId: {
      id = R.id.rv_list;
      RecyclerView rvList = (RecyclerView) rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.totalElapsedTimeTv;
      // Cast to AppCompatTextView, a TextView subclass, so the layout must supply that class or a
      // subclass of it under this ID.
      AppCompatTextView totalElapsedTimeTv = (AppCompatTextView) rootView.findViewById(id);
      if (totalElapsedTimeTv == null) {
        break missingId;
      }

      id = R.id.tv_no_history;
      TextView tvNoHistory = (TextView) rootView.findViewById(id);
      if (tvNoHistory == null) {
        break missingId;
      }

      return new FragmentWorkflowHistoryBinding((RelativeLayout) rootView, rvList,
          totalElapsedTimeTv, tvNoHistory);
    }
    // Converts the failing ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

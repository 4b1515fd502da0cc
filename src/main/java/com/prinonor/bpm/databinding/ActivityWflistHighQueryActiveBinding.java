/*
 * Binds a screen built on a RelativeLayout root that holds a RecyclerView, a CustomProgressLayout
 * and a divider view. inflate creates R.layout.activity_wflist_high_query_active and hands its
 * root to bind. bind finds the three children in order and builds the binding only when every one
 * is present; otherwise it throws with the resource name of the first missing ID.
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

public final class ActivityWflistHighQueryActiveBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView hightQueryRv;

  /**
   * Held as the concrete CustomProgressLayout type, so callers can use its own methods without a
   * cast.
   */
  @NonNull
  public final CustomProgressLayout progressLayout;

  /**
   * Typed as plain View, so only View members are available on it.
   */
  @NonNull
  public final View toolbarDivider;

  private ActivityWflistHighQueryActiveBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView hightQueryRv, @NonNull CustomProgressLayout progressLayout,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.hightQueryRv = hightQueryRv;
    this.progressLayout = progressLayout;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWflistHighQueryActiveBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWflistHighQueryActiveBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_wflist_high_query_active, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWflistHighQueryActiveBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The assignment to id precedes each findViewById so that, on a break, the message names
      // exactly that lookup. For example, a missing progressLayout yields "Missing required view
      // with ID: " followed by its resource name, and toolbarDivider is not searched.
      id = R.id.hight_query_rv;
      RecyclerView hightQueryRv = rootView.findViewById(id);
      if (hightQueryRv == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      return new ActivityWflistHighQueryActiveBinding((RelativeLayout) rootView, hightQueryRv,
          progressLayout, toolbarDivider);
    }
    // getResourceName resolves the ID through the root's Resources, and the message joins the
    // fixed prefix with that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

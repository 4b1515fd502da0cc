/*
 * Binds the fragment_job_assignment layout: a RelativeLayout root holding a RecyclerView, an
 * EmptyView, a CustomProgressLayout and a SmartRefreshLayout, which it exposes as final fields.
 * Both inflate overloads end in bind. bind finds each child by ID under the root, then either
 * builds the holder or throws, naming the first ID it could not find.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentJobAssignmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView contentListRv;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Private, so the only instances are the ones bind builds after all four child lookups have
   * returned non-null.
   */
  private FragmentJobAssignmentBinding(@NonNull RelativeLayout rootView,
      @NonNull RecyclerView contentListRv, @NonNull EmptyView emptyView,
      @NonNull CustomProgressLayout progressLayout, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.contentListRv = contentListRv;
    this.emptyView = emptyView;
    this.progressLayout = progressLayout;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentJobAssignmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentJobAssignmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater use the parent's layout params
    // without adding the view. The view is attached separately just below. If attachToParent is
    // true, parent must be non-null or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_job_assignment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentJobAssignmentBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.contentListRv;
      RecyclerView contentListRv = rootView.findViewById(id);
      if (contentListRv == null) {
        break missingId;
      }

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

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // The cast requires rootView to be a RelativeLayout; any other root type throws
      // ClassCastException even when all children were found.
      return new FragmentJobAssignmentBinding((RelativeLayout) rootView, contentListRv, emptyView,
          progressLayout, smartRefreshLayout);
    }
    // id still holds the ID assigned just before the lookup that failed. For example, if
    // contentListRv is found but emptyView is not, id is R.id.emptyView, and getResourceName turns
    // it into a package:type/name string for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_work_flow_list layout to typed fields. These cover its FrameLayout root, two
 * ImageView buttons, an empty-state view, a RecyclerView, a progress layout and a refresh layout.
 * inflate creates the tree and passes the root to bind. bind finds each child by ID in order and
 * either builds the binding or throws a NullPointerException naming the first missing ID.
 * container is the root view itself, not a separate child.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentWorkFlowListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addBtn;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView formListRV;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Private, so instances come only from bind, which has already checked every child argument for
   * null.
   */
  private FragmentWorkFlowListBinding(@NonNull FrameLayout rootView, @NonNull ImageView addBtn,
      @NonNull FrameLayout container, @NonNull EmptyView emptyView,
      @NonNull RecyclerView formListRV, @NonNull ImageView moreBtn,
      @NonNull CustomProgressLayout progressLayout, @NonNull SmartRefreshLayout smartRefreshLayout) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.container = container;
    this.emptyView = emptyView;
    this.formListRV = formListRV;
    this.moreBtn = moreBtn;
    this.progressLayout = progressLayout;
    this.smartRefreshLayout = smartRefreshLayout;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkFlowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Passing parent lets inflation resolve the root's layout params for that container even when it
   * is not attached; setting attachToParent with a null parent fails at addView.
   */
  @NonNull
  public static FragmentWorkFlowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_work_flow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkFlowListBinding bind(@NonNull View rootView) {
    // Records the ID being resolved; after a break it identifies which view was absent.
    int id;
    missingId: {
      id = R.id.addBtn;
      ImageView addBtn = (ImageView) rootView.findViewById(id);
      if (addBtn == null) {
        break missingId;
      }

      // The cast root doubles as container; it needs no null check because it is rootView itself.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.emptyView;
      EmptyView emptyView = (EmptyView) rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.form_list_rV;
      RecyclerView formListRV = (RecyclerView) rootView.findViewById(id);
      if (formListRV == null) {
        break missingId;
      }

      id = R.id.moreBtn;
      ImageView moreBtn = (ImageView) rootView.findViewById(id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = (CustomProgressLayout) rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // Reached only after all six child lookups succeed.
      return new FragmentWorkFlowListBinding((FrameLayout) rootView, addBtn, container, emptyView,
          formListRV, moreBtn, progressLayout, smartRefreshLayout);
    }
    // Builds the error text from the resource name of the ID that failed; for example, a missing
    // moreBtn after addBtn, emptyView and form_list_rV were found yields a message naming moreBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

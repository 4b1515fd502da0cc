/*
 * Binds fragment_form_list, whose FrameLayout root carries three image buttons, an EmptyView, a
 * RecyclerView, a CustomProgressLayout, a SmartRefreshLayout and a divider view. Eight of the nine
 * public fields come from id lookups in bind. container is not looked up: it is the root view
 * itself, so container and getRoot() return the same object. An absent child ends binding with a
 * NullPointerException naming it.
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

public final class FragmentFormListBinding implements ViewBinding {
  /**
   * Same FrameLayout instance that container also refers to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView addBtn;

  /**
   * Refers to the root FrameLayout itself, not to a child found by id.
   */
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
  public final ImageView scanBtn;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final View toolbarDivider;

  private FragmentFormListBinding(@NonNull FrameLayout rootView, @NonNull ImageView addBtn,
      @NonNull FrameLayout container, @NonNull EmptyView emptyView,
      @NonNull RecyclerView formListRV, @NonNull ImageView moreBtn,
      @NonNull CustomProgressLayout progressLayout, @NonNull ImageView scanBtn,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.container = container;
    this.emptyView = emptyView;
    this.formListRV = formListRV;
    this.moreBtn = moreBtn;
    this.progressLayout = progressLayout;
    this.scanBtn = scanBtn;
    this.smartRefreshLayout = smartRefreshLayout;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormListBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters; attaching is left to the addView call below.
    View root = inflater.inflate(R.layout.fragment_form_list, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormListBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      // addBtn is the only lookup before the root cast, so if it is absent, a missing-view
      // exception is thrown even for a root that is not a FrameLayout.
      id = R.id.addBtn;
      ImageView addBtn = rootView.findViewById(id);
      if (addBtn == null) {
        break missingId;
      }

      // The root doubles as container, so it needs no lookup and leaves id unchanged. A root that
      // is not a FrameLayout throws ClassCastException here, before emptyView is searched.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.emptyView;
      EmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.form_list_rV;
      RecyclerView formListRV = rootView.findViewById(id);
      if (formListRV == null) {
        break missingId;
      }

      id = R.id.moreBtn;
      ImageView moreBtn = rootView.findViewById(id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.scanBtn;
      ImageView scanBtn = rootView.findViewById(id);
      if (scanBtn == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // Every lookup succeeded, so all nine fields are non-null. This cast repeats the one above
      // and cannot fail at this point.
      return new FragmentFormListBinding((FrameLayout) rootView, addBtn, container, emptyView,
          formListRV, moreBtn, progressLayout, scanBtn, smartRefreshLayout, toolbarDivider);
    }
    // Names the first absent view in lookup order, e.g. "com.prinonor.bpm:id/form_list_rV".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

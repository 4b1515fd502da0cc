/*
 * Binds the fragment_work layout, whose root is a FrameLayout, to typed fields. inflate creates
 * the tree and passes the root to bind. bind checks the required children in order and throws a
 * NullPointerException naming the first absent ID. Otherwise it returns a binding whose getRoot
 * gives the root and whose public fields give the children. The root object is stored twice, as
 * rootView and as container.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentWorkBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same object as the root: bind assigns the cast root here rather than searching for a child.
   */
  @NonNull
  public final FrameLayout container;

  @NonNull
  public final EmptyView ivEmpty;

  @NonNull
  public final CustomProgressLayout progressBar;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final RecyclerView workContentRecycler;

  private FragmentWorkBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull EmptyView ivEmpty, @NonNull CustomProgressLayout progressBar,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull View toolbarDivider,
      @NonNull RecyclerView workContentRecycler) {
    this.rootView = rootView;
    this.container = container;
    this.ivEmpty = ivEmpty;
    this.progressBar = progressBar;
    this.smartRefreshLayout = smartRefreshLayout;
    this.toolbarDivider = toolbarDivider;
    this.workContentRecycler = workContentRecycler;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWorkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflation itself never attaches; when attachToParent is true the root is appended with
   * addView, which requires a non-null parent.
   */
  @NonNull
  public static FragmentWorkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_work, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so that, after any break out of the labeled block, the
    // failure message can name the missing view.
    int id;
    missingId: {
      // Taken straight from rootView, so this step cannot be missing and sets no id; a root that
      // is not a FrameLayout throws ClassCastException here, before any lookup.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.iv_empty;
      EmptyView ivEmpty = (EmptyView) rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CustomProgressLayout progressBar = (CustomProgressLayout) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // Looked up as a plain View, so any view type with this ID is accepted; the other lookups
      // are cast and would throw ClassCastException if the ID belonged to a different widget type.
      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.work_content_recycler;
      RecyclerView workContentRecycler = (RecyclerView) rootView.findViewById(id);
      if (workContentRecycler == null) {
        break missingId;
      }

      return new FragmentWorkBinding((FrameLayout) rootView, container, ivEmpty, progressBar,
          smartRefreshLayout, toolbarDivider, workContentRecycler);
    }
    // Reached only by a break; the message carries the resource name of the first missing ID in
    // lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the views of the activity_to_do_list layout. inflate builds the tree and
 * passes it to bind, and bind can also wrap an existing tree. bind checks each required id in turn
 * and throws naming the first one that is missing. Its root is a RelativeLayout, and it holds no
 * included toolbar binding; toolbarDivider is kept as a plain View.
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

/**
 * The private constructor leaves bind as the only source of instances, so each field is non-null
 * on any binding a caller holds.
 */
public final class ActivityToDoListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyView ivEmpty;

  /**
   * Despite its name, this field holds a CustomProgressLayout, found under the progressBar id.
   */
  @NonNull
  public final CustomProgressLayout progressBar;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final RecyclerView workContentRecycler;

  private ActivityToDoListBinding(@NonNull RelativeLayout rootView, @NonNull EmptyView ivEmpty,
      @NonNull CustomProgressLayout progressBar,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull View toolbarDivider,
      @NonNull RecyclerView workContentRecycler) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.progressBar = progressBar;
    this.smartRefreshLayout = smartRefreshLayout;
    this.toolbarDivider = toolbarDivider;
    this.workContentRecycler = workContentRecycler;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityToDoListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityToDoListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing attach false returns the layout root for bind; the parent only supplies the root's
    // layout parameters here.
    View root = inflater.inflate(R.layout.activity_to_do_list, parent, false);
    // Attaching is done by hand, so attachToParent true with a null parent throws
    // NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityToDoListBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id is set before each lookup, so after a break it names the view that was absent.
    missingId: {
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

      // The cast throws ClassCastException if bind is given a root that is not a RelativeLayout.
      return new ActivityToDoListBinding((RelativeLayout) rootView, ivEmpty, progressBar,
          smartRefreshLayout, toolbarDivider, workContentRecycler);
    }
    // For example, if smart_refresh_layout is missing, iv_empty and progressBar pass, and the
    // message names smart_refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

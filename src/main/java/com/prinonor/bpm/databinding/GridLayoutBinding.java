/*
 * Binds the grid_layout resource to typed references for six views: for each of a left and a right
 * side, a header row, a recycler list and a horizontal scroller, all under a ConstraintLayout
 * root. Callers either inflate the layout through one of the two inflate overloads, both of which
 * end in bind, or pass an already inflated view to bind directly. bind resolves every view once,
 * so the fields need no further lookups, and it fails fast if any view is absent.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.report.ui.customview.ScrollRecyclerView;
import com.prinonor.bpm.functionNavigation.report.ui.customview.SyncHorizontalScrollView;

public final class GridLayoutBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout leftHeaderContent;

  @NonNull
  public final ScrollRecyclerView leftListView;

  @NonNull
  public final SyncHorizontalScrollView leftScrollView;

  @NonNull
  public final LinearLayout rightHeadContent;

  @NonNull
  public final ScrollRecyclerView rightListView;

  @NonNull
  public final SyncHorizontalScrollView rightScrollView;

  private GridLayoutBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout leftHeaderContent, @NonNull ScrollRecyclerView leftListView,
      @NonNull SyncHorizontalScrollView leftScrollView,
      @NonNull LinearLayout rightHeadContent, @NonNull ScrollRecyclerView rightListView,
      @NonNull SyncHorizontalScrollView rightScrollView) {
    this.rootView = rootView;
    this.leftHeaderContent = leftHeaderContent;
    this.leftListView = leftListView;
    this.leftScrollView = leftScrollView;
    this.rightHeadContent = rightHeadContent;
    this.rightListView = rightListView;
    this.rightScrollView = rightScrollView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Detached inflation: there is no parent and nothing is attached, so the caller must add
   * getRoot() to a hierarchy itself.
   */
  @NonNull
  public static GridLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params from it.
    // Attachment is always false in this call and is done by hand below, so the returned root is
    // the inflated view rather than the parent.
    View root = inflater.inflate(R.layout.grid_layout, parent, false);
    // When attachToParent is true the parent must be non-null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress, so a break out of the block still names the view
    // that was not found.
    int id;
    missingId: {
      id = R.id.left_header_content;
      LinearLayout leftHeaderContent = rootView.findViewById(id);
      if (leftHeaderContent == null) {
        break missingId;
      }

      id = R.id.left_list_view;
      ScrollRecyclerView leftListView = rootView.findViewById(id);
      if (leftListView == null) {
        break missingId;
      }

      id = R.id.left_scroll_view;
      SyncHorizontalScrollView leftScrollView = rootView.findViewById(id);
      if (leftScrollView == null) {
        break missingId;
      }

      id = R.id.right_head_content;
      LinearLayout rightHeadContent = rootView.findViewById(id);
      if (rightHeadContent == null) {
        break missingId;
      }

      id = R.id.right_list_view;
      ScrollRecyclerView rightListView = rootView.findViewById(id);
      if (rightListView == null) {
        break missingId;
      }

      id = R.id.right_scroll_view;
      SyncHorizontalScrollView rightScrollView = rootView.findViewById(id);
      if (rightScrollView == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new GridLayoutBinding((ConstraintLayout) rootView, leftHeaderContent, leftListView,
          leftScrollView, rightHeadContent, rightListView, rightScrollView);
    }
    // Reached only through a break. Lookups run in field order, so only the first absent view is
    // reported, by its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_my_group_list layout, whose root is a ConstraintLayout, to typed fields for
 * its empty-state view, list, progress layout and divider. An instance comes from inflate, which
 * always delegates to bind, or from bind called directly on an inflated view. bind either finds
 * all four views and returns a complete binding, or throws naming the first absent ID.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;

public final class ActivityMyGroupListBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot with its ConstraintLayout type, so callers need no cast.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView myGroupListRv;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final View toolbarDivider;

  private ActivityMyGroupListBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull RecyclerView myGroupListRv,
      @NonNull CustomProgressLayout progressLayout, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.myGroupListRv = myGroupListRv;
    this.progressLayout = progressLayout;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMyGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the returned view is the layout root, not the parent. When
    // attachToParent is true the parent must be non-null, because the root is added to it
    // directly.
    View root = inflater.inflate(R.layout.activity_my_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyGroupListBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.emptyView;
      // Each assignment casts to the declared type, so an ID found on a view of another class
      // throws ClassCastException instead of the missing-view error.
      EmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.myGroupListRv;
      RecyclerView myGroupListRv = rootView.findViewById(id);
      if (myGroupListRv == null) {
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

      // Only reached after all four lookups succeed. Casting the root requires the layout's top
      // element to be a ConstraintLayout.
      return new ActivityMyGroupListBinding((ConstraintLayout) rootView, emptyView, myGroupListRv,
          progressLayout, toolbarDivider);
    }
    // id is left at the ID that was tried last, which is the missing one. For example, a layout
    // lacking toolbarDivider passes the first three checks and produces a message ending in that
    // entry's name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_app_store_search layout, whose root is a ConstraintLayout, to a ListView and
 * a divider view. inflate builds the tree and calls bind, which checks both ids in order and
 * throws naming the first missing one.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivityAppStoreSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ListView listview;

  @NonNull
  public final View toolbarDivider;

  private ActivityAppStoreSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ListView listview, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.listview = listview;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppStoreSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppStoreSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_store_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * listview is checked first, so if both views are absent the exception names listview;
   * toolbarDivider is typed as a plain View, so only its presence is required.
   */
  @NonNull
  public static ActivityAppStoreSearchBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.listview;
      ListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // Reached only after both lookups succeed; a root of any type other than ConstraintLayout
      // throws ClassCastException here.
      return new ActivityAppStoreSearchBinding((ConstraintLayout) rootView, listview,
          toolbarDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_select_column layout: a LinearLayout root and one RecyclerView. inflate
 * builds the tree, and bind checks that the list is present before it wraps both views.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivitySelectColumnBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView columnListRv;

  private ActivitySelectColumnBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView columnListRv) {
    this.rootView = rootView;
    this.columnListRv = columnListRv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectColumnBinding inflate(@NonNull LayoutInflater inflater) {
    // The result is not attached to any container, so the caller adds getRoot where it is needed.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_select_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectColumnBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its ID and throws below.
    int id;
    missingId: {
      id = R.id.columnListRv;
      // The search covers the root and all of its descendants, so the RecyclerView may sit at any
      // depth under the root.
      RecyclerView columnListRv = rootView.findViewById(id);
      if (columnListRv == null) {
        break missingId;
      }

      return new ActivitySelectColumnBinding((LinearLayout) rootView, columnListRv);
    }
    // This line is reached only when columnListRv is absent, so the exception here always names
    // that ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

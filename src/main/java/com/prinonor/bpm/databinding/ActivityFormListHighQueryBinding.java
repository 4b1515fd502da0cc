/*
 * Gives typed access to the high-query form-list layout: a RecyclerView, a progress layout and a
 * divider View under a RelativeLayout root. inflate creates the tree and passes it to bind. bind
 * looks up the three ids in order and builds the binding only when all of them are found. A
 * missing one ends in a NullPointerException naming its resource.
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

public final class ActivityFormListHighQueryBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RecyclerView hightQueryRv;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final View toolbarDivider;

  private ActivityFormListHighQueryBinding(@NonNull RelativeLayout rootView,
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
  public static ActivityFormListHighQueryBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormListHighQueryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, and any attaching happens just below. A non-null parent
    // is needed when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_form_list_high_query, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormListHighQueryBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // The RecyclerView is looked up by R.id.hight_query_rv. If that id is absent, id keeps that
    // value and neither of the other two views is searched for.
    missingId: {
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

      // The root must be a RelativeLayout, or this cast throws.
      return new ActivityFormListHighQueryBinding((RelativeLayout) rootView, hightQueryRv,
          progressLayout, toolbarDivider);
    }
    // The id's resource name goes into the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

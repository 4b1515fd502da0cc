/*
 * Binds the activity_remove_group_member layout: a RecyclerView, a title TextView and an appcompat
 * Toolbar under a ConstraintLayout root. inflate creates the tree and calls bind. bind finds the
 * three children by ID in order and calls the private constructor only if none is missing.
 * Otherwise it throws a NullPointerException naming the first missing view's resource.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivityRemoveGroupMemberBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView rvList;

  @NonNull
  public final TextView titleTv;

  /**
   * An androidx.appcompat Toolbar, not a nested binding, so it is used directly as a view.
   */
  @NonNull
  public final Toolbar toolbar;

  private ActivityRemoveGroupMemberBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView rvList, @NonNull TextView titleTv, @NonNull Toolbar toolbar) {
    this.rootView = rootView;
    this.rvList = rvList;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRemoveGroupMemberBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRemoveGroupMemberBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent helps build layout parameters only; a null parent with attachToParent true fails
    // at addView.
    View root = inflater.inflate(R.layout.activity_remove_group_member, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRemoveGroupMemberBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The order of these three checks decides which ID is reported when more than one is
      // missing: with both rv_list and toolbar absent, the message names R.id.rv_list.
      id = R.id.rv_list;
      RecyclerView rvList = rootView.findViewById(id);
      if (rvList == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // The root is cast only now, so a root that is not a ConstraintLayout shows up as a
      // ClassCastException after all three lookups pass.
      return new ActivityRemoveGroupMemberBinding((ConstraintLayout) rootView, rvList, titleTv,
          toolbar);
    }
    // The full resource name of the ID that caused the break goes into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

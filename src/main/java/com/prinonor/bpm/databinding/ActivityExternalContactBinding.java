/*
 * Binds the activity_external_contact layout to a ConstraintLayout root and five child views.
 * inflate creates the tree detached, optionally adds it to a parent, and passes the root to bind.
 * bind resolves contactListRv, emptyView, hintSideBar, progressLayout and toolbarDivider in that
 * order. It stops at the first id not present and throws with that id's resource name, so the
 * returned binding always has every field set.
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
import com.prinonor.bpm.customViews.HintSideBar;

public final class ActivityExternalContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contactListRv;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final HintSideBar hintSideBar;

  @NonNull
  public final CustomProgressLayout progressLayout;

  /**
   * Declared as plain View, so the lookup accepts whatever view class carries this id.
   */
  @NonNull
  public final View toolbarDivider;

  /**
   * Private; bind is the only caller, and it calls this only after every child lookup has
   * succeeded.
   */
  private ActivityExternalContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contactListRv, @NonNull EmptyView emptyView,
      @NonNull HintSideBar hintSideBar, @NonNull CustomProgressLayout progressLayout,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.contactListRv = contactListRv;
    this.emptyView = emptyView;
    this.hintSideBar = hintSideBar;
    this.progressLayout = progressLayout;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExternalContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExternalContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation is always detached, with attachment done by hand afterwards. When attachToParent
    // is true, parent must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.activity_external_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExternalContactBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, so the error can name it.
    int id;
    // Each step assigns id first, so when a lookup comes back null and the block exits, id
    // identifies that view.
    missingId: {
      id = R.id.contactListRv;
      RecyclerView contactListRv = rootView.findViewById(id);
      if (contactListRv == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.hintSideBar;
      HintSideBar hintSideBar = rootView.findViewById(id);
      if (hintSideBar == null) {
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

      // Only reached when all five children were found; the root must be a ConstraintLayout for
      // the cast to succeed.
      return new ActivityExternalContactBinding((ConstraintLayout) rootView, contactListRv,
          emptyView, hintSideBar, progressLayout, toolbarDivider);
    }
    // Turns the numeric id into its resource name for the error message, instead of reporting a
    // bare integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

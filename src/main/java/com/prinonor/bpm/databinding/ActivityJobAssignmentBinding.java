/*
 * Gives typed access to the views of the activity_job_assignment layout through one object.
 * Callers either inflate, which builds that layout and hands its root to bind, or call bind on a
 * root they already hold. bind looks up each of the five required children by id in a fixed order
 * and throws on the first one it cannot find, so a binding that is returned never holds a null
 * view field. The root must be a RelativeLayout, because bind casts it to one.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class ActivityJobAssignmentBinding implements ViewBinding {
  /**
   * Top view of the layout, returned by getRoot; its type comes from the cast in bind.
   */
  private final RelativeLayout rootView;

  public final ViewPager contentVp;

  public final View divider;

  public final CustomProgressLayout progressLayout;

  public final TabLayout tabLayout;

  public final View toolbarDivider;

  private ActivityJobAssignmentBinding(RelativeLayout rootView, ViewPager contentVp, View divider,
      CustomProgressLayout progressLayout, TabLayout tabLayout, View toolbarDivider) {
    this.rootView = rootView;
    this.contentVp = contentVp;
    this.divider = divider;
    this.progressLayout = progressLayout;
    this.tabLayout = tabLayout;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityJobAssignmentBinding inflate(LayoutInflater inflater) {
    // With a null parent and false, the addView branch below is never taken and the root is
    // returned unattached.
    return inflate(inflater, null, false);
  }

  public static ActivityJobAssignmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater is always told not to attach, and attaching is done just below with addView;
    // this keeps one path for both cases.
    View root = inflater.inflate(R.layout.activity_job_assignment, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityJobAssignmentBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup, so after a break it names the view that was not found; e.g. if
    // contentVp is found but divider is not, id holds R.id.divider when control reaches the throw.
    missingId: {
      id = R.id.contentVp;
      ViewPager contentVp = rootView.findViewById(id);
      if (contentVp == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      return new ActivityJobAssignmentBinding((RelativeLayout) rootView, contentVp, divider,
          progressLayout, tabLayout, toolbarDivider);
    }
    // getResourceName turns the int id into its resource name so the exception message is
    // readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Holds typed references to the views of the activity_project_assistant layout: a ViewPager, a
 * TabLayout, two plain divider views and a CustomProgressLayout, all under a RelativeLayout root.
 * Both inflate methods build the view tree and hand its root to bind. bind looks up each child by
 * ID in a fixed order and calls the private constructor only after all five are found, so no
 * instance is ever created with a missing view. If any view is absent, bind throws a
 * NullPointerException that names that view's resource, and no object is built.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

/**
 * 项目助手
 */
public final class ActivityProjectAssistantBinding implements ViewBinding {
  /**
   * Root of the layout; bind casts the given view to RelativeLayout only after every child lookup
   * succeeds, so a root of another type fails late, with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager contentVp;

  @NonNull
  public final View divider;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View toolbarDivider;

  private ActivityProjectAssistantBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager contentVp, @NonNull View divider,
      @NonNull CustomProgressLayout progressLayout, @NonNull TabLayout tabLayout,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.contentVp = contentVp;
    this.divider = divider;
    this.progressLayout = progressLayout;
    this.tabLayout = tabLayout;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityProjectAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching, so the root gets no layout parameters from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityProjectAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can create matching layout parameters, while
    // attaching happens in the next step; with attachToParent true the parent must be non-null,
    // because addView is called on it.
    View root = inflater.inflate(R.layout.activity_project_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityProjectAssistantBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The ID is stored before its lookup so that after a break, id still holds the view that was
      // not found: with contentVp and divider present but progressLayout absent, the message ends
      // with the resource name of R.id.progressLayout.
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

      return new ActivityProjectAssistantBinding((RelativeLayout) rootView, contentVp, divider,
          progressLayout, tabLayout, toolbarDivider);
    }
    // getResourceName turns the integer ID into its full resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

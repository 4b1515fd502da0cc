/*
 * Binds the activity_live_list layout, an EmptyView, a RecyclerView inside a SmartRefreshLayout
 * setup, a progress layout, an included toolbar and a divider, to typed fields. inflate builds the
 * layout and passes its root to bind. bind looks up the views in a fixed order; the toolbar is an
 * included layout, so its root view is found here and then handed to IncludeToolbarBinding.bind,
 * which binds that part's own children. Any absent view ends in a NullPointerException naming its
 * id, so a returned binding has no null fields.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class ActivityLiveListBinding implements ViewBinding {
  private final RelativeLayout rootView;

  public final EmptyView emptyView;

  public final RecyclerView gridView;

  public final CustomProgressLayout progressLayout;

  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * A nested binding rather than a View, so the toolbar's own children are reached through it.
   */
  public final IncludeToolbarBinding toolbar;

  public final View toolbarDivider;

  private ActivityLiveListBinding(RelativeLayout rootView, EmptyView emptyView,
      RecyclerView gridView, CustomProgressLayout progressLayout,
      SmartRefreshLayout smartRefreshLayout, IncludeToolbarBinding toolbar, View toolbarDivider) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.gridView = gridView;
    this.progressLayout = progressLayout;
    this.smartRefreshLayout = smartRefreshLayout;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityLiveListBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLiveListBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; attachToParent is applied below and requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_live_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLiveListBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // id is set before each lookup so that a break leaves it naming the absent view; e.g. a layout
    // without smart_refresh_layout reports that id, not toolbar.
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // The resource id is grid_view while the field is gridView; renaming either side breaks this
      // lookup.
      id = R.id.grid_view;
      RecyclerView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only once the include root is found; an absent view inside the toolbar throws from
      // IncludeToolbarBinding.bind, not from this method's message.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      return new ActivityLiveListBinding((RelativeLayout) rootView, emptyView, gridView,
          progressLayout, smartRefreshLayout, binding_toolbar, toolbarDivider);
    }
    // Turns the int id left by the break into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the report screen layout so code reaches its views through typed fields instead of
 * repeated lookups. A caller either inflates the layout through one of the inflate methods or
 * hands an already inflated root to bind. Both routes end in bind, which looks up each required
 * view by id in a fixed order and builds the holder through the private constructor. The toolbar
 * is resolved as its own nested binding. A missing view stops the lookup at once with an exception
 * naming the absent id.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.prinonor.bpm.functionNavigation.report.ui.customview.AppendMenu;
import com.prinonor.bpm.functionNavigation.report.ui.customview.ReportScrollToTopView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Holds one final reference per view of the report layout. Once built, the references never
 * change, so the binding matches only the view tree it was bound to.
 */
public final class FragmentReportBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot, so the ViewBinding contract returns the layout's
   * top-level container with its concrete type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView actionBtn;

  @NonNull
  public final ImageView addBtn;

  @NonNull
  public final AppendMenu appendBtn;

  @NonNull
  public final LinearLayout bottomOperatorLayout;

  @NonNull
  public final RecyclerView compareRecyclerView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final TextView noSearchQuery;

  @NonNull
  public final AppCompatTextView okBtn;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final RecyclerView reportListRv;

  @NonNull
  public final ImageView scanBtn;

  @NonNull
  public final ReportScrollToTopView scrollToTopView;

  @NonNull
  public final AppCompatTextView selectAllBtn;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final LinearLayout tap;

  /**
   * Not a plain view: the included toolbar subtree is wrapped in its own binding, so its child
   * views are reached as fields of toolbar.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final View toolbarDivider;

  /**
   * Private, so instances come only from bind, which has found every argument before construction.
   */
  private FragmentReportBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView actionBtn,
      @NonNull ImageView addBtn, @NonNull AppendMenu appendBtn,
      @NonNull LinearLayout bottomOperatorLayout, @NonNull RecyclerView compareRecyclerView,
      @NonNull LinearLayout contentLayout, @NonNull EmptyView emptyView,
      @NonNull TextView noSearchQuery, @NonNull AppCompatTextView okBtn,
      @NonNull CustomProgressLayout progressLayout, @NonNull RecyclerView reportListRv,
      @NonNull ImageView scanBtn, @NonNull ReportScrollToTopView scrollToTopView,
      @NonNull AppCompatTextView selectAllBtn, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull LinearLayout tap, @NonNull IncludeToolbarBinding toolbar,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.actionBtn = actionBtn;
    this.addBtn = addBtn;
    this.appendBtn = appendBtn;
    this.bottomOperatorLayout = bottomOperatorLayout;
    this.compareRecyclerView = compareRecyclerView;
    this.contentLayout = contentLayout;
    this.emptyView = emptyView;
    this.noSearchQuery = noSearchQuery;
    this.okBtn = okBtn;
    this.progressLayout = progressLayout;
    this.reportListRv = reportListRv;
    this.scanBtn = scanBtn;
    this.scrollToTopView = scrollToTopView;
    this.selectAllBtn = selectAllBtn;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tap = tap;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so no container supplies layout parameters, and the caller must add
   * the root to a hierarchy itself.
   */
  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attachToRoot false and attaches by hand afterwards. That way the
    // returned view is the layout's own top view rather than the parent, which bind needs in order
    // to cast it. The parent is still passed so that layout parameters are generated from it.
    View root = inflater.inflate(R.layout.fragment_report, parent, false);
    // Passing true requires a non-null parent. The one-argument inflate passes false, so addView
    // is never reached from there.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportBinding bind(@NonNull View rootView) {
    // Holds the id of the lookup in progress, so after a break it names exactly the view that was
    // not found.
    int id;
    // The labeled block is the single exit for failures: each break jumps past the return to the
    // error path below. Lookups run in alphabetical order of id name and stop at the first gap.
    // For example, if the layout lacked addBtn, id is left at R.id.addBtn, the message names it,
    // and no later view is checked.
    missingId: {
      id = R.id.actionBtn;
      ImageView actionBtn = rootView.findViewById(id);
      if (actionBtn == null) {
        break missingId;
      }

      id = R.id.addBtn;
      ImageView addBtn = rootView.findViewById(id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.appendBtn;
      AppendMenu appendBtn = rootView.findViewById(id);
      if (appendBtn == null) {
        break missingId;
      }

      id = R.id.bottomOperatorLayout;
      LinearLayout bottomOperatorLayout = rootView.findViewById(id);
      if (bottomOperatorLayout == null) {
        break missingId;
      }

      id = R.id.compare_recyclerView;
      RecyclerView compareRecyclerView = rootView.findViewById(id);
      if (compareRecyclerView == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.no_search_query;
      TextView noSearchQuery = rootView.findViewById(id);
      if (noSearchQuery == null) {
        break missingId;
      }

      id = R.id.okBtn;
      AppCompatTextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.reportListRv;
      RecyclerView reportListRv = rootView.findViewById(id);
      if (reportListRv == null) {
        break missingId;
      }

      id = R.id.scanBtn;
      ImageView scanBtn = rootView.findViewById(id);
      if (scanBtn == null) {
        break missingId;
      }

      id = R.id.scrollToTopView;
      ReportScrollToTopView scrollToTopView = rootView.findViewById(id);
      if (scrollToTopView == null) {
        break missingId;
      }

      id = R.id.selectAllBtn;
      AppCompatTextView selectAllBtn = rootView.findViewById(id);
      if (selectAllBtn == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tap;
      LinearLayout tap = rootView.findViewById(id);
      if (tap == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because IncludeToolbarBinding.bind handles the included layout's
      // root type and resolves the toolbar's own children.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The cast assumes the layout's top view is a ConstraintLayout. A root of another type fails
      // here with ClassCastException rather than with the missing-id error.
      return new FragmentReportBinding((ConstraintLayout) rootView, actionBtn, addBtn, appendBtn,
          bottomOperatorLayout, compareRecyclerView, contentLayout, emptyView, noSearchQuery,
          okBtn, progressLayout, reportListRv, scanBtn, scrollToTopView, selectAllBtn,
          smartRefreshLayout, tap, binding_toolbar, toolbarDivider);
    }
    // getResourceName turns the integer id into its full name, such as
    // "com.prinonor.bpm:id/addBtn", so the message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

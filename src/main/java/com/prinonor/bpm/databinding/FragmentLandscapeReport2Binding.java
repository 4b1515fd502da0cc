/*
 * Binds the fragment_landscape_report2 layout, whose ConstraintLayout root holds seventeen
 * required children: ImageView, TextView and layout views, a GridLayout from the report customview
 * package, a CustomProgressLayout, a SmartRefreshLayout and an included toolbar. The inflate
 * overloads pass a newly inflated root to bind. bind looks up the children in a fixed order, wraps
 * the toolbar include in its own IncludeToolbarBinding and hands everything to the private
 * constructor. A missing child stops the lookup at that point with a NullPointerException naming
 * its ID, so callers never receive a partly filled binding.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.report.ui.customview.GridLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentLandscapeReport2Binding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView addBtn;

  @NonNull
  public final TextView currentCountTv;

  @NonNull
  public final TextView detailTv;

  @NonNull
  public final View divider;

  @NonNull
  public final ConstraintLayout functionBar;

  @NonNull
  public final ImageView functionListIv;

  /**
   * This is the app's own GridLayout class, not android.widget.GridLayout. The view with this ID
   * must be an instance of that class, or the assignment in bind fails with ClassCastException.
   */
  @NonNull
  public final GridLayout gridLayout;

  @NonNull
  public final ImageView jumpBtn;

  @NonNull
  public final RelativeLayout jumpLayout;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final TextView pageCountTv;

  @NonNull
  public final ImageView preBtn;

  @NonNull
  public final CustomProgressLayout progressBar;

  @NonNull
  public final ImageView requestOrientation;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /**
   * Holds the binding for the included toolbar layout rather than a View; the toolbar's own root
   * is reached through that binding's getRoot.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final View toolbarDivider;

  /**
   * Only bind calls this, after each of the seventeen lookups has returned non-null, so every
   * public field refers to a real view.
   */
  private FragmentLandscapeReport2Binding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView addBtn, @NonNull TextView currentCountTv,
      @NonNull TextView detailTv, @NonNull View divider, @NonNull ConstraintLayout functionBar,
      @NonNull ImageView functionListIv, @NonNull GridLayout gridLayout,
      @NonNull ImageView jumpBtn, @NonNull RelativeLayout jumpLayout,
      @NonNull ImageView nextBtn, @NonNull TextView pageCountTv, @NonNull ImageView preBtn,
      @NonNull CustomProgressLayout progressBar, @NonNull ImageView requestOrientation,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull IncludeToolbarBinding toolbar,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.addBtn = addBtn;
    this.currentCountTv = currentCountTv;
    this.detailTv = detailTv;
    this.divider = divider;
    this.functionBar = functionBar;
    this.functionListIv = functionListIv;
    this.gridLayout = gridLayout;
    this.jumpBtn = jumpBtn;
    this.jumpLayout = jumpLayout;
    this.nextBtn = nextBtn;
    this.pageCountTv = pageCountTv;
    this.preBtn = preBtn;
    this.progressBar = progressBar;
    this.requestOrientation = requestOrientation;
    this.smartRefreshLayout = smartRefreshLayout;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLandscapeReport2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no container's layout params are applied to the root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLandscapeReport2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false makes inflate return the layout's own root rather than
    // the parent, which bind needs for its ConstraintLayout cast.
    View root = inflater.inflate(R.layout.fragment_landscape_report2, parent, false);
    // Attaching here instead of through the inflater keeps the same root object; attachToParent
    // true with a null parent throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLandscapeReport2Binding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.addBtn;
      AppCompatImageView addBtn = rootView.findViewById(id);
      if (addBtn == null) {
        break missingId;
      }

      id = R.id.currentCountTv;
      TextView currentCountTv = rootView.findViewById(id);
      if (currentCountTv == null) {
        break missingId;
      }

      id = R.id.detailTv;
      TextView detailTv = rootView.findViewById(id);
      if (detailTv == null) {
        break missingId;
      }

      // divider and toolbarDivider are plain View lookups, so any view type carrying these IDs is
      // accepted.
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      // The resource ID is function_bar while the field is functionBar; an error message would
      // show the function_bar name.
      id = R.id.function_bar;
      ConstraintLayout functionBar = rootView.findViewById(id);
      if (functionBar == null) {
        break missingId;
      }

      id = R.id.functionListIv;
      ImageView functionListIv = rootView.findViewById(id);
      if (functionListIv == null) {
        break missingId;
      }

      id = R.id.gridLayout;
      GridLayout gridLayout = rootView.findViewById(id);
      if (gridLayout == null) {
        break missingId;
      }

      id = R.id.jumpBtn;
      ImageView jumpBtn = rootView.findViewById(id);
      if (jumpBtn == null) {
        break missingId;
      }

      id = R.id.jumpLayout;
      RelativeLayout jumpLayout = rootView.findViewById(id);
      if (jumpLayout == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      ImageView nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.pageCountTv;
      TextView pageCountTv = rootView.findViewById(id);
      if (pageCountTv == null) {
        break missingId;
      }

      id = R.id.preBtn;
      ImageView preBtn = rootView.findViewById(id);
      if (preBtn == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CustomProgressLayout progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.requestOrientation;
      ImageView requestOrientation = rootView.findViewById(id);
      if (requestOrientation == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // The toolbar ID names the root of an included layout, so it is fetched as a plain View and
      // only then wrapped by IncludeToolbarBinding.bind.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // This nested bind runs before toolbarDivider is checked, so if it throws, that exception
      // surfaces ahead of any report about a missing toolbarDivider.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type throws ClassCastException after all
      // lookups have passed.
      return new FragmentLandscapeReport2Binding((ConstraintLayout) rootView, addBtn, currentCountTv,
          detailTv, divider, functionBar, functionListIv, gridLayout, jumpBtn, jumpLayout, nextBtn,
          pageCountTv, preBtn, progressBar, requestOrientation, smartRefreshLayout,
          binding_toolbar, toolbarDivider);
    }
    // For example, if every lookup through requestOrientation succeeds but smart_refresh_layout is
    // absent, id is R.id.smart_refresh_layout here. The message then names that resource, not the
    // field name smartRefreshLayout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the work-discussion screen: a RelativeLayout root with three image views, a nested
 * RelativeLayout, a RadioGroup, two RadioButtons and a ViewPager. inflate builds
 * R.layout.activity_work_discussion and passes its root to bind, which resolves the eight child
 * views in a fixed order. Callers get a holder whose fields are all non-null and cannot be
 * reassigned, while a missing ID aborts with a NullPointerException naming it.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prinonor.bpm.R;

public final class ActivityWorkDiscussionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivImage1;

  @NonNull
  public final ImageView ivImage2;

  /**
   * The RadioGroup and the two RadioButtons are bound separately; bind does not check that the
   * buttons sit inside this group, only that each ID exists somewhere under the root.
   */
  @NonNull
  public final RadioGroup reportAndChartTitleLayout;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RadioButton tvWorkFlow;

  @NonNull
  public final RadioButton tvWorkForm;

  @NonNull
  public final ViewPager vpPager;

  /**
   * Private so every instance comes from bind with all nine references already checked non-null.
   */
  private ActivityWorkDiscussionBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivImage1, @NonNull ImageView ivImage2,
      @NonNull RadioGroup reportAndChartTitleLayout, @NonNull RelativeLayout rlTitle,
      @NonNull RadioButton tvWorkFlow, @NonNull RadioButton tvWorkForm,
      @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivImage1 = ivImage1;
    this.ivImage2 = ivImage2;
    this.reportAndChartTitleLayout = reportAndChartTitleLayout;
    this.rlTitle = rlTitle;
    this.tvWorkFlow = tvWorkFlow;
    this.tvWorkForm = tvWorkForm;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkDiscussionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkDiscussionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false goes to the inflater so it returns the layout root rather than parent; addView
    // afterwards requires a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.activity_work_discussion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkDiscussionBinding bind(@NonNull View rootView) {
    int id;
    // There are eight lookups, each storing its ID in id before searching. A break skips the
    // remaining ones and jumps to the throw, so only the first missing ID is reported. For
    // example, if iv_image_1 is absent, the message names it and iv_image_2 onward are not
    // checked.
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.iv_image_1;
      ImageView ivImage1 = rootView.findViewById(id);
      if (ivImage1 == null) {
        break missingId;
      }

      id = R.id.iv_image_2;
      ImageView ivImage2 = rootView.findViewById(id);
      if (ivImage2 == null) {
        break missingId;
      }

      id = R.id.reportAndChartTitleLayout;
      RadioGroup reportAndChartTitleLayout = rootView.findViewById(id);
      if (reportAndChartTitleLayout == null) {
        break missingId;
      }

      id = R.id.rl_title;
      RelativeLayout rlTitle = rootView.findViewById(id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.tv_work_flow;
      RadioButton tvWorkFlow = rootView.findViewById(id);
      if (tvWorkFlow == null) {
        break missingId;
      }

      id = R.id.tv_work_form;
      RadioButton tvWorkForm = rootView.findViewById(id);
      if (tvWorkForm == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      ViewPager vpPager = rootView.findViewById(id);
      if (vpPager == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout; a layout with another root type would throw a
      // ClassCastException here.
      return new ActivityWorkDiscussionBinding((RelativeLayout) rootView, ivBack, ivImage1,
          ivImage2, reportAndChartTitleLayout, rlTitle, tvWorkFlow, tvWorkForm, vpPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_landscape_report layout, a toolbar with a title, two radio buttons in a radio
 * group, a progress layout and a NoScrollViewPager, to typed fields. inflate creates the layout
 * and passes its root to bind, which looks up all seven children by id in a fixed order. The first
 * one it cannot find stops the lookups and is reported by resource name in a NullPointerException;
 * otherwise the root is cast to RelativeLayout and the binding is built. Callers can rely on every
 * public field being non-null.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.NoScrollViewPager;

public final class ActivityLandscapeReportBinding implements ViewBinding {
  private final RelativeLayout rootView;

  /**
   * Found by R.id.charTv; shares the reportAndChartTitleLayout lookup pass with reportTv.
   */
  public final RadioButton charTv;

  public final CustomProgressLayout progressLayout;

  public final RadioGroup reportAndChartTitleLayout;

  public final RadioButton reportTv;

  public final TextView titleTv;

  public final Toolbar toolbar;

  public final NoScrollViewPager viewPager;

  /**
   * Private, so instances come only from bind after every lookup has succeeded.
   */
  private ActivityLandscapeReportBinding(RelativeLayout rootView, RadioButton charTv,
      CustomProgressLayout progressLayout, RadioGroup reportAndChartTitleLayout,
      RadioButton reportTv, TextView titleTv, Toolbar toolbar, NoScrollViewPager viewPager) {
    this.rootView = rootView;
    this.charTv = charTv;
    this.progressLayout = progressLayout;
    this.reportAndChartTitleLayout = reportAndChartTitleLayout;
    this.reportTv = reportTv;
    this.titleTv = titleTv;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityLandscapeReportBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLandscapeReportBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // false stops the inflater attaching the root; when attachToParent is true, attaching happens
    // below and parent must be non-null.
    View root = inflater.inflate(R.layout.activity_landscape_report, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLandscapeReportBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Lookup order decides which id is reported when several are absent: e.g. with both titleTv
    // and viewPager gone, the message names titleTv, because it is checked first.
    missingId: {
      id = R.id.charTv;
      RadioButton charTv = rootView.findViewById(id);
      if (charTv == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.reportAndChartTitleLayout;
      RadioGroup reportAndChartTitleLayout = rootView.findViewById(id);
      if (reportAndChartTitleLayout == null) {
        break missingId;
      }

      id = R.id.reportTv;
      RadioButton reportTv = rootView.findViewById(id);
      if (reportTv == null) {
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

      id = R.id.viewPager;
      NoScrollViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root of the layout is not a RelativeLayout, even
      // when every child was found.
      return new ActivityLandscapeReportBinding((RelativeLayout) rootView, charTv, progressLayout,
          reportAndChartTitleLayout, reportTv, titleTv, toolbar, viewPager);
    }
    // Reached only by a break, with id left at the view that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

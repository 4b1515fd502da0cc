/*
 * Gives typed access to the chart layout's two views, a progress view and a WebView, under a
 * LinearLayout root. Inflation funnels into bind, which checks the progress view first and the web
 * view second, and throws naming the first id it cannot find.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class FragmentReportChartBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CustomProgressLayout progressBar;

  @NonNull
  public final WebView webView;

  private FragmentReportChartBinding(@NonNull LinearLayout rootView,
      @NonNull CustomProgressLayout progressBar, @NonNull WebView webView) {
    this.rootView = rootView;
    this.progressBar = progressBar;
    this.webView = webView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportChartBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportChartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after inflation, so the returned view is this layout's root and
    // not the parent container.
    View root = inflater.inflate(R.layout.fragment_report_chart, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportChartBinding bind(@NonNull View rootView) {
    int id;
    // On the first failed lookup the break skips construction, and id still holds that view's id.
    // If neither view exists, id is R.id.progressBar, because the search stops there.
    missingId: {
      id = R.id.progressBar;
      CustomProgressLayout progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      // Requires the top view to be a LinearLayout; any other root type throws ClassCastException
      // here.
      return new FragmentReportChartBinding((LinearLayout) rootView, progressBar, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_landscape_report layout: a RelativeLayout root with a WebView, a
 * CustomProgressLayout, a LinearLayout and several ImageView and TextView children, eleven in all.
 * inflate builds the view tree and passes its root to bind. bind finds each child by ID in a fixed
 * order and only then calls the private constructor, so a returned binding has every field set.
 * The first ID that cannot be found stops the lookup and is reported in a NullPointerException.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class FragmentLandscapeReportBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView detailTv;

  @NonNull
  public final ImageView fullscreenBtn;

  @NonNull
  public final ImageView jumpBtn;

  @NonNull
  public final ImageView nextBtn;

  @NonNull
  public final LinearLayout operatorLayout;

  @NonNull
  public final TextView pageCountTv;

  @NonNull
  public final ImageView preBtn;

  @NonNull
  public final CustomProgressLayout progressBar;

  /**
   * The WebView is only stored here; this class applies no settings to it and loads nothing into
   * it.
   */
  @NonNull
  public final WebView webView;

  @NonNull
  public final ImageView zoomInBtn;

  @NonNull
  public final ImageView zoomOutBtn;

  /**
   * Only bind calls this, after all eleven lookups have returned non-null views.
   */
  private FragmentLandscapeReportBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView detailTv, @NonNull ImageView fullscreenBtn, @NonNull ImageView jumpBtn,
      @NonNull ImageView nextBtn, @NonNull LinearLayout operatorLayout,
      @NonNull TextView pageCountTv, @NonNull ImageView preBtn,
      @NonNull CustomProgressLayout progressBar, @NonNull WebView webView,
      @NonNull ImageView zoomInBtn, @NonNull ImageView zoomOutBtn) {
    this.rootView = rootView;
    this.detailTv = detailTv;
    this.fullscreenBtn = fullscreenBtn;
    this.jumpBtn = jumpBtn;
    this.nextBtn = nextBtn;
    this.operatorLayout = operatorLayout;
    this.pageCountTv = pageCountTv;
    this.preBtn = preBtn;
    this.progressBar = progressBar;
    this.webView = webView;
    this.zoomInBtn = zoomInBtn;
    this.zoomOutBtn = zoomOutBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLandscapeReportBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so no container layout params are applied and the root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLandscapeReportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach set to false, inflate returns the layout root itself, which bind later casts to
    // RelativeLayout.
    View root = inflater.inflate(R.layout.fragment_landscape_report, parent, false);
    // When attachToParent is true, parent must be non-null; otherwise addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLandscapeReportBinding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.detailTv;
      TextView detailTv = rootView.findViewById(id);
      if (detailTv == null) {
        break missingId;
      }

      id = R.id.fullscreenBtn;
      ImageView fullscreenBtn = rootView.findViewById(id);
      if (fullscreenBtn == null) {
        break missingId;
      }

      id = R.id.jumpBtn;
      ImageView jumpBtn = rootView.findViewById(id);
      if (jumpBtn == null) {
        break missingId;
      }

      id = R.id.nextBtn;
      ImageView nextBtn = rootView.findViewById(id);
      if (nextBtn == null) {
        break missingId;
      }

      id = R.id.operatorLayout;
      LinearLayout operatorLayout = rootView.findViewById(id);
      if (operatorLayout == null) {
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

      // findViewById checks rootView and then its descendants, so the first view in the tree with
      // R.id.webView is taken and a duplicate ID further down is ignored.
      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      id = R.id.zoomInBtn;
      ImageView zoomInBtn = rootView.findViewById(id);
      if (zoomInBtn == null) {
        break missingId;
      }

      id = R.id.zoomOutBtn;
      ImageView zoomOutBtn = rootView.findViewById(id);
      if (zoomOutBtn == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException even after every
      // child was found.
      return new FragmentLandscapeReportBinding((RelativeLayout) rootView, detailTv, fullscreenBtn,
          jumpBtn, nextBtn, operatorLayout, pageCountTv, preBtn, progressBar, webView, zoomInBtn,
          zoomOutBtn);
    }
    // For example, if fullscreenBtn is missing, the block breaks right after id is set to
    // R.id.fullscreenBtn. Later lookups such as webView never run, and only that one ID is
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the default load-more footer layout, a RelativeLayout root with a status TextView and a
 * ProgressBar. bind resolves the text view and then the progress bar. It returns a binding only
 * when both exist; otherwise it throws a NullPointerException carrying the missing view's resource
 * name. Both inflate overloads produce the view tree and hand it to bind.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ViewLoadMoreDefaultFooterBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cubeViewsLoadMoreDefaultFooterTextView;

  @NonNull
  public final ProgressBar viewProgressbar;

  private ViewLoadMoreDefaultFooterBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView cubeViewsLoadMoreDefaultFooterTextView,
      @NonNull ProgressBar viewProgressbar) {
    this.rootView = rootView;
    this.cubeViewsLoadMoreDefaultFooterTextView = cubeViewsLoadMoreDefaultFooterTextView;
    this.viewProgressbar = viewProgressbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewLoadMoreDefaultFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewLoadMoreDefaultFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater does not attach the footer itself. When attachToParent is true, the footer is
    // added at the end of parent, which must not be null.
    View root = inflater.inflate(R.layout.view_load_more_default_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewLoadMoreDefaultFooterBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.cube_views_load_more_default_footer_text_view;
      TextView cubeViewsLoadMoreDefaultFooterTextView = rootView.findViewById(id);
      if (cubeViewsLoadMoreDefaultFooterTextView == null) {
        break missingId;
      }

      id = R.id.view_progressbar;
      ProgressBar viewProgressbar = rootView.findViewById(id);
      if (viewProgressbar == null) {
        break missingId;
      }

      // Reached only when both lookups succeeded; the cast fails with ClassCastException if the
      // footer's root is not a RelativeLayout.
      return new ViewLoadMoreDefaultFooterBinding((RelativeLayout) rootView,
          cubeViewsLoadMoreDefaultFooterTextView, viewProgressbar);
    }
    // The message uses the id left by the last assignment. For example, it holds the progress
    // bar's id when only the progress bar is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

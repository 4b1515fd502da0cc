/*
 * Binds the HTML field layout: a WebView for article content and an EmptyView sit under a
 * LinearLayout root. The inflate methods end in bind, which looks up the WebView and then the
 * EmptyView. Both must be present, and the first missing one stops the lookup and is named in the
 * thrown error. The binding only holds references, so loading content into the WebView or
 * switching the empty state is left to the caller.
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
import com.prinonor.bpm.customViews.EmptyView;

public final class ActivityHtmlFieldBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView articleContentWv;

  @NonNull
  public final EmptyView emptyView;

  private ActivityHtmlFieldBinding(@NonNull LinearLayout rootView,
      @NonNull WebView articleContentWv, @NonNull EmptyView emptyView) {
    this.rootView = rootView;
    this.articleContentWv = articleContentWv;
    this.emptyView = emptyView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHtmlFieldBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityHtmlFieldBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the layout parameters here; attaching happens afterwards
    // and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_html_field, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHtmlFieldBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.article_content_wv;
      WebView articleContentWv = rootView.findViewById(id);
      if (articleContentWv == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ActivityHtmlFieldBinding((LinearLayout) rootView, articleContentWv, emptyView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

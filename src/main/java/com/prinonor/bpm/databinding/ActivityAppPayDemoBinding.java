/*
 * Binds the activity_app_pay_demo layout, whose root is a LinearLayout, to a single required
 * WebView field. inflate builds the tree and calls bind, which either returns the binding or
 * throws naming the missing id.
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

public final class ActivityAppPayDemoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView articleContentWv;

  private ActivityAppPayDemoBinding(@NonNull LinearLayout rootView,
      @NonNull WebView articleContentWv) {
    this.rootView = rootView;
    this.articleContentWv = articleContentWv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppPayDemoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppPayDemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_app_pay_demo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Performs a single lookup, so the only failure path is a missing article_content_wv, which
   * exits the labeled block with id still set to that view.
   */
  @NonNull
  public static ActivityAppPayDemoBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.article_content_wv;
      WebView articleContentWv = rootView.findViewById(id);
      if (articleContentWv == null) {
        break missingId;
      }

      // Casting the root to LinearLayout throws ClassCastException if the layout's top element is
      // any other type.
      return new ActivityAppPayDemoBinding((LinearLayout) rootView, articleContentWv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

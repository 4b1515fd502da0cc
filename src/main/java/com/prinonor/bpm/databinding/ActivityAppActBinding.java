/*
 * Binds a layout whose LinearLayout root holds a single required WebView, exposed as
 * articleContentWv. inflate creates the tree and bind resolves the one id, so bind either returns
 * a binding with a non-null WebView or throws, naming article_content_wv.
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

public final class ActivityAppActBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final WebView articleContentWv;

  private ActivityAppActBinding(@NonNull LinearLayout rootView,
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
  public static ActivityAppActBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppActBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // When attachToParent is true, the root is added to parent after inflation. The returned
    // binding still refers to that same root view.
    View root = inflater.inflate(R.layout.activity_app_act, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAppActBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    missingId: {
      // The lookup uses the snake_case id article_content_wv, while the field is articleContentWv.
      id = R.id.article_content_wv;
      WebView articleContentWv = rootView.findViewById(id);
      if (articleContentWv == null) {
        break missingId;
      }

      // With a single lookup, the only way to leave this block without returning is a missing
      // WebView.
      return new ActivityAppActBinding((LinearLayout) rootView, articleContentWv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

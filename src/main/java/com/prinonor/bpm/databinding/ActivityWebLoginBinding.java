/*
 * Binds the web-login screen: a LinearLayoutCompat root containing a WebView, an included toolbar
 * and a divider view. inflate builds the tree from R.layout.activity_web_login and passes it to
 * bind, which looks up the three views in order and either builds the binding or throws naming the
 * first ID it could not find.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivityWebLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final WebView contentWebView;

  /**
   * A nested binding over the included toolbar, so the toolbar's children are reached through this
   * object instead of by a fresh lookup.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final View toolbarDivider;

  private ActivityWebLoginBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull WebView contentWebView, @NonNull IncludeToolbarBinding toolbar,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.contentWebView = contentWebView;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWebLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWebLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_web_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWebLoginBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // id is set before each lookup so that a break leaves it holding the failed one; for
      // example, a missing toolbar leaves id equal to R.id.toolbar, and the divider is never
      // searched.
      id = R.id.contentWebView;
      WebView contentWebView = rootView.findViewById(id);
      if (contentWebView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view was found, so IncludeToolbarBinding.bind always receives
      // a non-null view.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      return new ActivityWebLoginBinding((LinearLayoutCompat) rootView, contentWebView,
          binding_toolbar, toolbarDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the web view error layout, whose LinearLayout root is itself the error container and holds
 * a clickable LinearLayout child. bind reuses the root as the error view and looks up only the
 * click target. If the click target is absent, bind throws a NullPointerException naming its id.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class WebviewErrorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, since bind assigns the cast root to it.
   */
  @NonNull
  public final LinearLayout webviewError;

  @NonNull
  public final LinearLayout webviewOnclick;

  private WebviewErrorBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout webviewError,
      @NonNull LinearLayout webviewOnclick) {
    this.rootView = rootView;
    this.webviewError = webviewError;
    this.webviewOnclick = webviewOnclick;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webview_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewErrorBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    LinearLayout webviewError = (LinearLayout) rootView;
    // Only one lookup follows, so the exception can only name the webview_onclick id.
    int id;
    missingId: {
      id = R.id.webview_onclick;
      LinearLayout webviewOnclick = rootView.findViewById(id);
      if (webviewOnclick == null) {
        break missingId;
      }

      // The click target is found anywhere under the root, not only as a direct child, because
      // findViewById searches the whole subtree.
      return new WebviewErrorBinding((LinearLayout) rootView, webviewError, webviewOnclick);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

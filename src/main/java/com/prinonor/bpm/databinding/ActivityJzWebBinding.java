/*
 * Binds the activity_jz_web layout, whose one required child is a WebView, to a single object.
 * inflate builds the layout and passes its root to bind; bind looks up the WebView by id, throws
 * if it is absent, and casts the root to LinearLayout.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.LinearLayout;

import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivityJzWebBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final WebView webView;

  private ActivityJzWebBinding(LinearLayout rootView, WebView webView) {
    this.rootView = rootView;
    this.webView = webView;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ActivityJzWebBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityJzWebBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Never attaches during inflation; the optional addView below handles that, and it needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.activity_jz_web, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityJzWebBinding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // On break, id still holds R.id.webView, which becomes the name in the exception.
    missingId: {
      id = R.id.webView;
      WebView webView = rootView.findViewById(id);
      if (webView == null) {
        break missingId;
      }

      return new ActivityJzWebBinding((LinearLayout) rootView, webView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

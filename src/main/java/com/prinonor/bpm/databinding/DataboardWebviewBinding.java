/*
 * Wraps an inflated databoard_webview tree whose root is itself the RecyclerViewFitWebView, with
 * no child lookups. bind only rejects a null root and casts it, so the root view is the binding's
 * only content.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.RecyclerViewFitWebView;

public final class DataboardWebviewBinding implements ViewBinding {
  @NonNull
  private final RecyclerViewFitWebView rootView;

  private DataboardWebviewBinding(@NonNull RecyclerViewFitWebView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public RecyclerViewFitWebView getRoot() {
    return rootView;
  }

  @NonNull
  public static DataboardWebviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DataboardWebviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As elsewhere, the parent gives layout params only. The addView below attaches on request and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.databoard_webview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DataboardWebviewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's top element must be a RecyclerViewFitWebView. Any other root type throws
    // ClassCastException here.
    return new DataboardWebviewBinding((RecyclerViewFitWebView) rootView);
  }
}

/*
 * Binds the web view started layout, a LinearLayout root that is the only view the binding
 * exposes. bind performs no child lookups: it checks the root for null, casts it, and stores it as
 * both rootView and webStarted. It therefore never reports a missing id.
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

import java.util.Objects;

public final class WebviewStartedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout webStarted;

  private WebviewStartedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout webStarted) {
    this.rootView = rootView;
    this.webStarted = webStarted;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WebviewStartedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WebviewStartedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.webview_started, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WebviewStartedBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is "rootView", before the
    // cast is reached.
    Objects.requireNonNull(rootView, "rootView");

    // A root that is not a LinearLayout fails here with ClassCastException; otherwise both fields
    // end up referring to the same view.
    LinearLayout webStarted = (LinearLayout) rootView;
    return new WebviewStartedBinding((LinearLayout) rootView, webStarted);
  }
}

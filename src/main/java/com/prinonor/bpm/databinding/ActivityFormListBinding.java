/*
 * Binds the form-list layout, whose FrameLayout root doubles as the container. bind checks for a
 * null root and stores that one view as both rootView and container. There are no child lookups,
 * so only a null or wrongly typed root can fail.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivityFormListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityFormListBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormListBinding inflate(@NonNull LayoutInflater inflater) {
    // A detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView runs only when attachToParent is true, and then parent must be non-null.
    View root = inflater.inflate(R.layout.activity_form_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormListBinding bind(@NonNull View rootView) {
    // A null root is rejected here, since no child lookup would catch it.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container is the root view itself, not a child, so container == getRoot() always holds.
    FrameLayout container = (FrameLayout) rootView;

    return new ActivityFormListBinding((FrameLayout) rootView, container);
  }
}

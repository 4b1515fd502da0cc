/*
 * Binds R.layout.activity_sub_form, where the root FrameLayout is itself the subFormFragment view.
 * Because of this, bind performs no id lookup and has no missing-view error path.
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

import java.util.Objects;

public final class ActivitySubFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Same reference as the private rootView, exposed publicly under its own name.
   */
  @NonNull
  public final FrameLayout subFormFragment;

  private ActivitySubFormBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout subFormFragment) {
    this.rootView = rootView;
    this.subFormFragment = subFormFragment;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubFormBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sub_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubFormBinding bind(@NonNull View rootView) {
    // A null root fails here with a NullPointerException whose message is rootView, before any
    // cast runs.
    Objects.requireNonNull(rootView, "rootView");
    // The root and subFormFragment are the same object; a root that is not a FrameLayout throws
    // ClassCastException.
    FrameLayout subFormFragment = (FrameLayout) rootView;

    return new ActivitySubFormBinding((FrameLayout) rootView, subFormFragment);
  }
}

/*
 * Binds the form layout, whose root is itself the fragment container. bind casts the root once and
 * stores the same FrameLayout in both rootView and fragmentContent, so no child lookup can fail.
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

public final class ActivityFormBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout fragmentContent;

  private ActivityFormBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout fragmentContent) {
    this.rootView = rootView;
    this.fragmentContent = fragmentContent;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and returns a detached root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is attached only if asked, and in that case parent must be non-null.
    View root = inflater.inflate(R.layout.activity_form, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormBinding bind(@NonNull View rootView) {
    // This explicit check is the only failure path for a null root, since there are no child ids
    // to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // fragmentContent and rootView refer to the same object, so getRoot() == fragmentContent. A
    // root that is not a FrameLayout fails this cast.
    FrameLayout fragmentContent = (FrameLayout) rootView;

    return new ActivityFormBinding((FrameLayout) rootView, fragmentContent);
  }
}

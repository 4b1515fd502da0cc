/*
 * Wraps the include_image layout, whose root is a SimpleDraweeView that is also exposed as
 * imageView. Inflation always goes through bind, which checks the root for null and casts it.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;

public final class IncludeImageBinding implements ViewBinding {
  @NonNull
  private final SimpleDraweeView rootView;

  /**
   * The same object as the root; there is no separate child view.
   */
  @NonNull
  public final SimpleDraweeView imageView;

  private IncludeImageBinding(@NonNull SimpleDraweeView rootView,
      @NonNull SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public SimpleDraweeView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so that addView below decides attachment, and addView needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.include_image, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeImageBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No findViewById lookup: the root itself is the image view, so both fields end up pointing to
    // one view.
    SimpleDraweeView imageView = (SimpleDraweeView) rootView;

    return new IncludeImageBinding((SimpleDraweeView) rootView, imageView);
  }
}

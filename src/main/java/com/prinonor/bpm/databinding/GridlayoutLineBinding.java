/*
 * Binds the gridlayout_line layout, whose root is itself the only exposed view, a LinearLayout.
 * bind performs no child lookups, so it cannot fail on a missing ID.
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

public final class GridlayoutLineBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout lineLayout;

  private GridlayoutLineBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout lineLayout) {
    this.rootView = rootView;
    this.lineLayout = lineLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridlayoutLineBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridlayoutLineBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gridlayout_line, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridlayoutLineBinding bind(@NonNull View rootView) {
    // An explicit null check is needed because no findViewById call would otherwise reject a null
    // root; the message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // lineLayout and rootView refer to the same object, so getRoot() and lineLayout are
    // interchangeable. A root that is not a LinearLayout throws ClassCastException.
    LinearLayout lineLayout = (LinearLayout) rootView;

    return new GridlayoutLineBinding((LinearLayout) rootView, lineLayout);
  }
}

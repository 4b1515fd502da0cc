/*
 * Binds the activity_module_guide layout, whose root FrameLayout is itself the guide page. inflate
 * builds the layout and passes its root to bind; bind checks for null and casts the root to
 * FrameLayout.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivityModuleGuideBinding implements ViewBinding {
  private final FrameLayout rootView;

  /**
   * Refers to the same object as rootView, set from it in bind.
   */
  public final FrameLayout guidePage;

  private ActivityModuleGuideBinding(FrameLayout rootView, FrameLayout guidePage) {
    this.rootView = rootView;
    this.guidePage = guidePage;
  }

  @Override
  public FrameLayout getRoot() {
    return rootView;
  }

  public static ActivityModuleGuideBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityModuleGuideBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_module_guide, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityModuleGuideBinding bind(View rootView) {
    // Casting null would succeed and give a binding with null fields, so a null root is rejected
    // here.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The root is the guide page, so there is no child lookup and no missing-id path.
    FrameLayout guidePage = (FrameLayout) rootView;

    return new ActivityModuleGuideBinding((FrameLayout) rootView, guidePage);
  }
}

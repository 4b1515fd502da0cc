/*
 * Binds the activity_live_push3 layout, which has no views with ids, so the binding holds only its
 * ConstraintLayout root. inflate builds the layout and passes the root to bind.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivityLivePush3Binding implements ViewBinding {
  private final ConstraintLayout rootView;

  private ActivityLivePush3Binding(ConstraintLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static ActivityLivePush3Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityLivePush3Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_live_push3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityLivePush3Binding bind(View rootView) {
    // No findViewById call here would dereference a null root, and casting null succeeds, so
    // without this check a binding with a null root could be returned.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout's root is not a ConstraintLayout.
    return new ActivityLivePush3Binding((ConstraintLayout) rootView);
  }
}

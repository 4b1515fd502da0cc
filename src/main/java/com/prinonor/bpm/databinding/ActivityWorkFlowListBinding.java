/*
 * Binds the workflow-list screen, whose layout root is a FrameLayout that is itself the container,
 * so bind needs no child lookup and can fail only on a null or wrongly typed root.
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

public final class ActivityWorkFlowListBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  private ActivityWorkFlowListBinding(@NonNull FrameLayout rootView,
      @NonNull FrameLayout container) {
    this.rootView = rootView;
    this.container = container;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkFlowListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkFlowListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_work_flow_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWorkFlowListBinding bind(@NonNull View rootView) {
    // An explicit null check takes the place of the lookup-and-break pattern, since there are no
    // children to search; the message is simply the parameter name.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // container and rootView are the same object: both fields refer to the root FrameLayout, so
    // adding views to container adds them to the root.
    FrameLayout container = (FrameLayout) rootView;

    return new ActivityWorkFlowListBinding((FrameLayout) rootView, container);
  }
}

/*
 * Wraps a layout whose root is itself a checkbox, so the binding holds that one view and getRoot
 * returns it typed as AppCompatCheckBox. Both inflate overloads end in bind, which can also wrap a
 * view inflated elsewhere.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActionViewCheckboxBinding implements ViewBinding {
  @NonNull
  private final AppCompatCheckBox rootView;

  private ActionViewCheckboxBinding(@NonNull AppCompatCheckBox rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public AppCompatCheckBox getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionViewCheckboxBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionViewCheckboxBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.action_view_checkbox, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionViewCheckboxBinding bind(@NonNull View rootView) {
    // A null argument fails here with a NullPointerException naming the parameter. A non-null root
    // that is not an AppCompatCheckBox fails at the cast below with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActionViewCheckboxBinding((AppCompatCheckBox) rootView);
  }
}

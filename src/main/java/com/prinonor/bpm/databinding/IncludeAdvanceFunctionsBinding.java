/*
 * Wraps the include_advance_functions layout, whose root is a JZIconTextView with no child views
 * held, so getRoot is the only view it exposes. Both inflate methods end in bind, and bind can
 * also take a view that was inflated elsewhere.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;

public final class IncludeAdvanceFunctionsBinding implements ViewBinding {
  @NonNull
  private final JZIconTextView rootView;

  private IncludeAdvanceFunctionsBinding(@NonNull JZIconTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public JZIconTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeAdvanceFunctionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeAdvanceFunctionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attach false; attaching happens by hand
    // below, so a true attachToParent with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.include_advance_functions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeAdvanceFunctionsBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root that is not a JZIconTextView fails here with ClassCastException.
    return new IncludeAdvanceFunctionsBinding((JZIconTextView) rootView);
  }
}

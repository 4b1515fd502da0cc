/*
 * Binds the field_button_group layout: a ConstraintLayout root holding one RecyclerView with the
 * ID contentLayout. Either inflate overload inflates the resource and hands the root to bind. bind
 * checks for the list and throws a NullPointerException naming contentLayout when it is absent,
 * then wraps the root and the list in the binding.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class FieldButtonGroupBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView contentLayout;

  private FieldButtonGroupBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldButtonGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldButtonGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters; addView below attaches when asked and then needs
    // a non-null parent.
    View root = inflater.inflate(R.layout.field_button_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldButtonGroupBinding bind(@NonNull View rootView) {
    // Only one lookup is needed, so the check and the error are inline.
    int id = R.id.contentLayout;
    RecyclerView contentLayout = rootView.findViewById(id);
    if (contentLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The cast requires a ConstraintLayout root. A root of another type fails here even though
    // contentLayout was found.
    return new FieldButtonGroupBinding((ConstraintLayout) rootView, contentLayout);
  }
}

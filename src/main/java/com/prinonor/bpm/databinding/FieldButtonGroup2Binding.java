/*
 * Binds the field_button_group_2 layout: a LinearLayout root holding one RecyclerView with the ID
 * contentLayout. Either inflate overload inflates the resource and passes the root to bind. bind
 * returns the binding only if that list exists and throws a NullPointerException naming it
 * otherwise.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class FieldButtonGroup2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView contentLayout;

  private FieldButtonGroup2Binding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView contentLayout) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldButtonGroup2Binding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached root that the caller must add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldButtonGroup2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done only by addView below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.field_button_group_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldButtonGroup2Binding bind(@NonNull View rootView) {
    // A single required view needs no labelled block; the ID is reported directly.
    int id = R.id.contentLayout;
    RecyclerView contentLayout = rootView.findViewById(id);
    if (contentLayout == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root must be a LinearLayout. The otherwise similar FieldButtonGroupBinding expects a
    // ConstraintLayout root.
    return new FieldButtonGroup2Binding((LinearLayout) rootView, contentLayout);
  }
}

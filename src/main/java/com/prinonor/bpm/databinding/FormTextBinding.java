/*
 * Gives typed access to the views of the form_text layout. inflate() builds the tree from
 * R.layout.form_text and passes its root to bind(). bind() finds each required child by ID and
 * wraps the two included sub-layouts in their own bindings. bind() also works on a tree inflated
 * elsewhere, as long as its root is a RelativeLayout.
 */
package com.prinonor.bpm.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

/** A view binding for the {@code form_text} layout XML file. */
public final class FormTextBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /** The {@code contentLayout} resource. */
  @NonNull
  public final RelativeLayout contentLayout;

  /** The {@code contentView} resource. */
  @NonNull
  public final TextView contentView;

  /** The {@code include_base} resource. */
  @NonNull
  public final FieldBaseBinding includeBase;

  /** The {@code v_line} resource. */
  @NonNull
  public final IncludeLineBinding vLine;

  /**
   * Private, so instances come only from bind(), after every reference has been found non-null.
   */
  private FormTextBinding(@NonNull RelativeLayout rootView, @NonNull RelativeLayout contentLayout,
      @NonNull TextView contentView, @NonNull FieldBaseBinding includeBase,
      @NonNull IncludeLineBinding vLine) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentView = contentView;
    this.includeBase = includeBase;
    this.vLine = vLine;
  }

  @Override
  @NonNull public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressLint("ResourceType")
  public static FormTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressLint("ResourceType")
  public static FormTextBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // attachToRoot is false, so parent only supplies layout parameters and bind() receives root
    // rather than parent. Attaching happens below, and that path needs a non-null parent.
    View root = inflater.inflate(R.layout.form_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormTextBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its ID in id before the lookup, so a break leaves id naming the first
    // missing view in field order.
    missingId: {
      id = R.id.contentLayout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      TextView contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.include_base;
      View includeBase = rootView.findViewById(id);
      if (includeBase == null) {
        break missingId;
      }
      FieldBaseBinding binding_includeBase = FieldBaseBinding.bind(includeBase);

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }
      IncludeLineBinding binding_vLine = IncludeLineBinding.bind(vLine);

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new FormTextBinding((RelativeLayout) rootView, contentLayout, contentView,
          binding_includeBase, binding_vLine);
    }
    // Example: if contentLayout is present but contentView is absent, id still holds
    // R.id.contentView, so the message ends with that resource name in the form
    // package:id/contentView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

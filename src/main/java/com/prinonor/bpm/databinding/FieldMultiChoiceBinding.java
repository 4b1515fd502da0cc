/*
 * Turns the field_multi_choice layout into typed references under a LinearLayout root: a
 * RelativeLayout, a LinearLayout and two includes wrapped by their own binding classes. Both
 * inflate overloads delegate to bind. bind checks contentLayout, contentView, include_base and
 * v_line in order. It throws a NullPointerException naming the first id it cannot find.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class FieldMultiChoiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The contentLayout id is shared with field_multi_choice_2, but here the view is a
   * RelativeLayout; the type is checked only when findViewById's result is assigned.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final FieldBaseBinding includeBase;

  @NonNull
  public final IncludeLineBinding vLine;

  private FieldMultiChoiceBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull LinearLayout contentView,
      @NonNull FieldBaseBinding includeBase, @NonNull IncludeLineBinding vLine) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentView = contentView;
    this.includeBase = includeBase;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldMultiChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldMultiChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflating so that bind sees the inflated root and not the parent; a
    // non-null parent is required when attachToParent is true.
    View root = inflater.inflate(R.layout.field_multi_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldMultiChoiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The lookups stop at the first null, leaving that entry's id set for the message below.
    missingId: {
      id = R.id.contentLayout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = rootView.findViewById(id);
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

      // The root must be a LinearLayout here, unlike the RelativeLayout root of
      // field_multi_choice_2.
      return new FieldMultiChoiceBinding((LinearLayout) rootView, contentLayout, contentView,
          binding_includeBase, binding_vLine);
    }
    // Reached only through a break, so the id named is the earliest missing one in lookup order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

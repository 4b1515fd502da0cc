/*
 * Inflates or binds the field_calendar layout and hands callers typed, final references to its
 * views, so they need no findViewById calls of their own. Both inflate overloads end in bind. bind
 * looks up each required id under the given root, wraps included sub-layouts in their own binding
 * classes and then builds the instance through the private constructor. If a required view is
 * absent, bind stops at the first missing id and throws a NullPointerException naming it.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;

/**
 * All references are final and set once in bind, so views that are later added or replaced under
 * the root are not picked up by an existing instance.
 */
public final class FieldCalendarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is the binding of an included layout rather than a raw view; that layout's own children
   * are reached through its fields.
   */
  @NonNull
  public final IncludeAdvanceFunctionsBinding advanceFunctionsIcon;

  @NonNull
  public final LinearLayout dateContent;

  @NonNull
  public final JZIconTextView dateText;

  @NonNull
  public final FieldBaseBinding includeBase;

  @NonNull
  public final LinearLayout timeContent;

  @NonNull
  public final JZIconTextView timeText;

  @NonNull
  public final IncludeLineBinding vLine;

  private FieldCalendarBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeAdvanceFunctionsBinding advanceFunctionsIcon,
      @NonNull LinearLayout dateContent, @NonNull JZIconTextView dateText,
      @NonNull FieldBaseBinding includeBase, @NonNull LinearLayout timeContent,
      @NonNull JZIconTextView timeText, @NonNull IncludeLineBinding vLine) {
    this.rootView = rootView;
    this.advanceFunctionsIcon = advanceFunctionsIcon;
    this.dateContent = dateContent;
    this.dateText = dateText;
    this.includeBase = includeBase;
    this.timeContent = timeContent;
    this.timeText = timeText;
    this.vLine = vLine;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldCalendarBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater builds no layout params from the root's layout_ attributes,
    // so the caller must supply params when adding the root somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldCalendarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can turn the root's layout_ attributes into params
    // for that parent type. Attaching stays false here and is done below, because inflate with
    // attach set returns the parent, and bind must get the inflated root. If attachToParent is
    // true, parent must be non-null.
    View root = inflater.inflate(R.layout.field_calendar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldCalendarBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out of this block with id still holding the missing view's id;
    // reaching the return means all seven ids were found.
    missingId: {
      id = R.id.advance_functions_icon;
      View advanceFunctionsIcon = rootView.findViewById(id);
      if (advanceFunctionsIcon == null) {
        break missingId;
      }
      // The included layout's bind runs its own checks and may throw for an id inside that include
      // before any later id here is checked.
      IncludeAdvanceFunctionsBinding binding_advanceFunctionsIcon = IncludeAdvanceFunctionsBinding.bind(advanceFunctionsIcon);

      id = R.id.date_content;
      LinearLayout dateContent = rootView.findViewById(id);
      if (dateContent == null) {
        break missingId;
      }

      id = R.id.date_text;
      JZIconTextView dateText = rootView.findViewById(id);
      if (dateText == null) {
        break missingId;
      }

      id = R.id.include_base;
      View includeBase = rootView.findViewById(id);
      if (includeBase == null) {
        break missingId;
      }
      FieldBaseBinding binding_includeBase = FieldBaseBinding.bind(includeBase);

      id = R.id.time_content;
      LinearLayout timeContent = rootView.findViewById(id);
      if (timeContent == null) {
        break missingId;
      }

      id = R.id.time_text;
      JZIconTextView timeText = rootView.findViewById(id);
      if (timeText == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }
      IncludeLineBinding binding_vLine = IncludeLineBinding.bind(vLine);

      // The cast requires the layout's root to be a ConstraintLayout; binding a view of another
      // type throws ClassCastException here.
      return new FieldCalendarBinding((ConstraintLayout) rootView, binding_advanceFunctionsIcon,
          dateContent, dateText, binding_includeBase, timeContent, timeText, binding_vLine);
    }
    // This line is only reached through a break, so id names the first missing view in lookup
    // order. For example, if both date_text and time_text were absent, only date_text would be
    // reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

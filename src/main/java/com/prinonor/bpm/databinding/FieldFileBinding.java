/*
 * Turns the field_file layout into typed references under a ConstraintLayout root. Both inflate
 * overloads delegate to bind. bind looks up four ids in order, wrapping the two included layouts
 * in their own binding classes. The first missing id stops the lookups and is reported by name in
 * a NullPointerException.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;

public final class FieldFileBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * This is a plain view from the layout, not an include, so it is stored directly without a
   * nested binding.
   */
  @NonNull
  public final JZIconTextView fileIcon;

  @NonNull
  public final FieldBaseBinding includeBase;

  @NonNull
  public final IncludeLineBinding vLine;

  @NonNull
  public final TextView valueText;

  private FieldFileBinding(@NonNull ConstraintLayout rootView, @NonNull JZIconTextView fileIcon,
      @NonNull FieldBaseBinding includeBase, @NonNull IncludeLineBinding vLine,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.fileIcon = fileIcon;
    this.includeBase = includeBase;
    this.vLine = vLine;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldFileBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, LayoutInflater applies none of the root's layout_ attributes as params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldFileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params, and attaching happens below so that bind receives
    // the root itself. attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.field_file, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldFileBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run file_icon, include_base, v_line, value_text; a null result breaks out with id
    // left on that entry.
    missingId: {
      id = R.id.file_icon;
      JZIconTextView fileIcon = rootView.findViewById(id);
      if (fileIcon == null) {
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

      id = R.id.value_text;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new FieldFileBinding((ConstraintLayout) rootView, fileIcon, binding_includeBase,
          binding_vLine, valueText);
    }
    // For example, if value_text is absent but the other three ids exist, the message names
    // value_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

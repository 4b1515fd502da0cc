/*
 * Binds the children of form_field_2 into final fields, with include_base and line wrapped in
 * their own bindings. The inflate overloads create the tree and pass its root to bind. bind looks
 * up six children by id in order and throws at the first missing one, so callers never receive a
 * binding with unset fields. The root must be a RelativeLayout, and the file_icon child must be a
 * JZIconTextView.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;

public final class FormField2Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives, so the layout's top element must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RelativeLayout contentView;

  /**
   * bind assigns the file_icon lookup to this type, so a view of another type under that id throws
   * ClassCastException during bind.
   */
  @NonNull
  public final JZIconTextView fileIcon;

  @NonNull
  public final FieldBase2Binding includeBase;

  @NonNull
  public final IncludeLineBinding line;

  @NonNull
  public final TextView valueText;

  private FormField2Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull RelativeLayout contentView, @NonNull JZIconTextView fileIcon,
      @NonNull FieldBase2Binding includeBase, @NonNull IncludeLineBinding line,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentView = contentView;
    this.fileIcon = fileIcon;
    this.includeBase = includeBase;
    this.line = line;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormField2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormField2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent, while parent
    // still supplies layout params.
    View root = inflater.inflate(R.layout.form_field_2, parent, false);
    // parent is dereferenced here, so it must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormField2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A failed lookup breaks out with id holding that view's id, which skips the constructor. Only
    // a full pass returns a binding.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      RelativeLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.file_icon;
      JZIconTextView fileIcon = rootView.findViewById(id);
      if (fileIcon == null) {
        break missingId;
      }

      id = R.id.include_base;
      // This is found as a plain View and then handed to its own binding once it is known to
      // exist.
      View includeBase = rootView.findViewById(id);
      if (includeBase == null) {
        break missingId;
      }
      FieldBase2Binding binding_includeBase = FieldBase2Binding.bind(includeBase);

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }
      IncludeLineBinding binding_line = IncludeLineBinding.bind(line);

      id = R.id.value_text;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      return new FormField2Binding((RelativeLayout) rootView, contentLayout, contentView, fileIcon,
          binding_includeBase, binding_line, valueText);
    }
    // This is reached only after a break. The numeric id becomes its resource name so the message
    // says which child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

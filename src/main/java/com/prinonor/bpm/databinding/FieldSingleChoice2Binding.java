/*
 * Binds the second single choice field layout: a RelativeLayout root holding a content container,
 * a RadioGroup for the options, an include bound through FieldBase2Binding and an include bound
 * through IncludeLineBinding. Both inflate overloads end in bind, which checks the four ids in
 * order and wraps each include as soon as it is found. Only then does it build the object. A
 * missing child stops the binding with a NullPointerException naming that child.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

/**
 * field_single_choice_2.xml，单选域
 */
public final class FieldSingleChoice2Binding implements ViewBinding{

  private FieldSingleChoice2Binding(
      @NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RadioGroup contentView,
      @NonNull FieldBase2Binding includeBase, @NonNull IncludeLineBinding line) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentView = contentView;
    this.includeBase = includeBase;
    this.line = line;
  }

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * Named contentView like the LinearLayout in the second signature layout, but here it is a
   * RadioGroup. The implicit cast happens in bind.
   */
  @NonNull
  public final RadioGroup contentView;

  @NonNull
  public final FieldBase2Binding includeBase;

  @NonNull
  public final IncludeLineBinding line;

  private final RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldSingleChoice2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldSingleChoice2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.field_single_choice_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldSingleChoice2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      RadioGroup contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.include_base;
      View includeBase = rootView.findViewById(id);
      if (includeBase == null) {
        break missingId;
      }
      FieldBase2Binding binding_includeBase = FieldBase2Binding.bind(includeBase);

      // This layout looks up the include by R.id.line, not R.id.v_line as the first single choice
      // layout does, and exposes it as the field line.
      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }
      IncludeLineBinding binding_line = IncludeLineBinding.bind(line);

      return new FieldSingleChoice2Binding((RelativeLayout) rootView, contentLayout, contentView,
          binding_includeBase, binding_line);
    }
    // For example, with contentLayout and contentView present but include_base absent, id is
    // R.id.include_base here. The thrown message names include_base, and the line lookup is never
    // attempted.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Turns the field_multi_choice_2 layout into typed references under a RelativeLayout root: two
 * LinearLayouts and two included layouts bound through their own classes. Both inflate overloads
 * end in bind. bind resolves contentLayout, contentView, include_base and line in that order. The
 * first missing id stops the lookups and is reported in a NullPointerException.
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

public final class FieldMultiChoice2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout contentView;

  /**
   * The include here is bound with FieldBase2Binding, not the FieldBaseBinding used by
   * field_multi_choice, so its fields follow that other layout.
   */
  @NonNull
  public final FieldBase2Binding includeBase;

  /**
   * The divider include in this layout has the id line, not v_line as in field_multi_choice.
   */
  @NonNull
  public final IncludeLineBinding line;

  private FieldMultiChoice2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout contentView,
      @NonNull FieldBase2Binding includeBase, @NonNull IncludeLineBinding line) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentView = contentView;
    this.includeBase = includeBase;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldMultiChoice2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldMultiChoice2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed for layout params only, and attaching is done below so that bind gets
    // the inflated root; attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.field_multi_choice_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldMultiChoice2Binding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A null from any lookup breaks out with id still set to that entry; all four ids must resolve
    // before the constructor runs.
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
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
      FieldBase2Binding binding_includeBase = FieldBase2Binding.bind(includeBase);

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }
      IncludeLineBinding binding_line = IncludeLineBinding.bind(line);

      // The cast requires field_multi_choice_2 to have a RelativeLayout root.
      return new FieldMultiChoice2Binding((RelativeLayout) rootView, contentLayout, contentView,
          binding_includeBase, binding_line);
    }
    // For example, if include_base is missing, contentLayout and contentView have already been
    // found and the message names include_base.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

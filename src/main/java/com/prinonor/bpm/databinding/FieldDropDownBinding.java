/*
 * Turns the field_drop_down layout into typed references. These are three included sub-layouts,
 * each bound through its own binding class, plus an ImageView and a TextView. Both inflate
 * overloads end in bind. bind resolves each id below the root in a fixed order and throws a
 * NullPointerException naming the first id it cannot find.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class FieldDropDownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeAdvanceFunctionsBinding advanceFunctionsIcon;

  /**
   * This wraps the include with id code_scan_icon; the include must stay in field_drop_down or
   * every bind of this layout fails.
   */
  @NonNull
  public final IncludeCodeScanBinding codeScanIcon;

  @NonNull
  public final ImageView dropDownIcon;

  @NonNull
  public final FieldBaseBinding includeBase;

  @NonNull
  public final TextView valueText;

  private FieldDropDownBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeAdvanceFunctionsBinding advanceFunctionsIcon,
      @NonNull IncludeCodeScanBinding codeScanIcon, @NonNull ImageView dropDownIcon,
      @NonNull FieldBaseBinding includeBase, @NonNull TextView valueText) {
    this.rootView = rootView;
    this.advanceFunctionsIcon = advanceFunctionsIcon;
    this.codeScanIcon = codeScanIcon;
    this.dropDownIcon = dropDownIcon;
    this.includeBase = includeBase;
    this.valueText = valueText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldDropDownBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes produce no layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldDropDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent while attaching manually keeps the params derived from the parent and
    // still hands bind the inflated root; attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.field_drop_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldDropDownBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Lookups run in this order: advance_functions_icon, code_scan_icon, drop_down_icon,
    // include_base, value_text. The first null breaks out with its id kept.
    missingId: {
      id = R.id.advance_functions_icon;
      View advanceFunctionsIcon = rootView.findViewById(id);
      if (advanceFunctionsIcon == null) {
        break missingId;
      }
      IncludeAdvanceFunctionsBinding binding_advanceFunctionsIcon = IncludeAdvanceFunctionsBinding.bind(advanceFunctionsIcon);

      id = R.id.code_scan_icon;
      View codeScanIcon = rootView.findViewById(id);
      if (codeScanIcon == null) {
        break missingId;
      }
      IncludeCodeScanBinding binding_codeScanIcon = IncludeCodeScanBinding.bind(codeScanIcon);

      id = R.id.drop_down_icon;
      // findViewById searches the whole subtree. If this id belongs to a view that is not an
      // ImageView, the assignment throws ClassCastException rather than the missing-view error
      // below.
      ImageView dropDownIcon = rootView.findViewById(id);
      if (dropDownIcon == null) {
        break missingId;
      }

      id = R.id.include_base;
      View includeBase = rootView.findViewById(id);
      if (includeBase == null) {
        break missingId;
      }
      FieldBaseBinding binding_includeBase = FieldBaseBinding.bind(includeBase);

      id = R.id.value_text;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      // Casting here requires the root of field_drop_down to be a ConstraintLayout.
      return new FieldDropDownBinding((ConstraintLayout) rootView, binding_advanceFunctionsIcon,
          binding_codeScanIcon, dropDownIcon, binding_includeBase, valueText);
    }
    // getResourceName turns the numeric id into its package:type/name form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

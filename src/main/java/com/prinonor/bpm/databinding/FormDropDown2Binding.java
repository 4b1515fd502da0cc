/*
 * Binds the children of form_drop_down_2 into final fields: four nested bindings
 * (advance_functions_icon, code_scan_icon, include_base, line) and four plain views. The inflate
 * overloads build the tree and pass its root to bind. bind looks up each child by id in a fixed
 * order and throws at the first missing one, so a returned binding always has every field set.
 * Callers reach the included sections' children through the nested binding objects.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class FormDropDown2Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives, so the layout's top element must be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final IncludeAdvanceFunctionsBinding advanceFunctionsIcon;

  /**
   * This holds a binding over the included code_scan_icon view, not the view itself.
   */
  @NonNull
  public final IncludeCodeScanBinding codeScanIcon;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageView dropDownIcon;

  @NonNull
  public final FieldBase2Binding includeBase;

  @NonNull
  public final IncludeLineBinding line;

  @NonNull
  public final TextView valueText;

  private FormDropDown2Binding(@NonNull RelativeLayout rootView,
      @NonNull IncludeAdvanceFunctionsBinding advanceFunctionsIcon,
      @NonNull IncludeCodeScanBinding codeScanIcon, @NonNull LinearLayout content,
      @NonNull LinearLayout contentView, @NonNull ImageView dropDownIcon,
      @NonNull FieldBase2Binding includeBase, @NonNull IncludeLineBinding line,
      @NonNull TextView valueText) {
    this.rootView = rootView;
    this.advanceFunctionsIcon = advanceFunctionsIcon;
    this.codeScanIcon = codeScanIcon;
    this.content = content;
    this.contentView = contentView;
    this.dropDownIcon = dropDownIcon;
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
  public static FormDropDown2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root has no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormDropDown2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root, not parent, which bind needs.
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.form_drop_down_2, parent, false);
    // parent is dereferenced here, so it must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormDropDown2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // A failed lookup breaks out with id holding that view's id, which skips the constructor. Only
    // a full pass returns a binding.
    missingId: {
      id = R.id.advance_functions_icon;
      View advanceFunctionsIcon = rootView.findViewById(id);
      if (advanceFunctionsIcon == null) {
        break missingId;
      }
      IncludeAdvanceFunctionsBinding binding_advanceFunctionsIcon = IncludeAdvanceFunctionsBinding.bind(advanceFunctionsIcon);

      id = R.id.code_scan_icon;
      // This is found as a plain View and then wrapped, because the nested binding works with the
      // included view's own children.
      View codeScanIcon = rootView.findViewById(id);
      if (codeScanIcon == null) {
        break missingId;
      }
      IncludeCodeScanBinding binding_codeScanIcon = IncludeCodeScanBinding.bind(codeScanIcon);

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.contentView;
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.drop_down_icon;
      ImageView dropDownIcon = rootView.findViewById(id);
      if (dropDownIcon == null) {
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

      id = R.id.value_text;
      TextView valueText = rootView.findViewById(id);
      if (valueText == null) {
        break missingId;
      }

      // content and contentView are both LinearLayouts, so swapping these two arguments would
      // still compile. Their order must match the constructor's parameters.
      return new FormDropDown2Binding((RelativeLayout) rootView, binding_advanceFunctionsIcon,
          binding_codeScanIcon, content, contentView, dropDownIcon, binding_includeBase, binding_line,
          valueText);
    }
    // This is reached only after a break. The numeric id becomes its resource name so the message
    // shows which child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

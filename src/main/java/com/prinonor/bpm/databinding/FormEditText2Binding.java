/*
 * Binds the children of form_edit_text_2 into final fields, with a LinearLayout as the root. Five
 * children (advance_functions_icon, code_scan_icon, include_base, phoneCallBtn, searchBtn) are
 * wrapped in nested bindings, and contentView and tv_text are kept as plain views. Both inflate
 * overloads end in bind, which finds each child by id in order and throws at the first missing
 * one, naming it by resource name. A binding that bind returns therefore has every field set.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class FormEditText2Binding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, so this layout's top
   * element must be a LinearLayout and not a RelativeLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final IncludeAdvanceFunctionsBinding advanceFunctionsIcon;

  @NonNull
  public final IncludeCodeScanBinding codeScanIcon;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final FieldBase2Binding includeBase;

  /**
   * This holds a binding over the included phoneCallBtn view, not the view itself.
   */
  @NonNull
  public final IncludePhoneCallBinding phoneCallBtn;

  @NonNull
  public final IncludeSearchBinding searchBtn;

  @NonNull
  public final TextView tvText;

  private FormEditText2Binding(@NonNull LinearLayout rootView,
      @NonNull IncludeAdvanceFunctionsBinding advanceFunctionsIcon,
      @NonNull IncludeCodeScanBinding codeScanIcon, @NonNull LinearLayout contentView,
      @NonNull FieldBase2Binding includeBase, @NonNull IncludePhoneCallBinding phoneCallBtn,
      @NonNull IncludeSearchBinding searchBtn, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.advanceFunctionsIcon = advanceFunctionsIcon;
    this.codeScanIcon = codeScanIcon;
    this.contentView = contentView;
    this.includeBase = includeBase;
    this.phoneCallBtn = phoneCallBtn;
    this.searchBtn = searchBtn;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormEditText2Binding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-derived layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormEditText2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root rather than parent, while
    // parent still supplies layout params.
    View root = inflater.inflate(R.layout.form_edit_text_2, parent, false);
    // parent is used directly here, so it must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormEditText2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // id is set before each lookup. For example, a missing searchBtn breaks out with id equal to
    // R.id.searchBtn after the five earlier lookups have succeeded.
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

      id = R.id.phoneCallBtn;
      // This is looked up as a plain View because only its nested binding, built next, uses its
      // children.
      View phoneCallBtn = rootView.findViewById(id);
      if (phoneCallBtn == null) {
        break missingId;
      }
      IncludePhoneCallBinding binding_phoneCallBtn = IncludePhoneCallBinding.bind(phoneCallBtn);

      id = R.id.searchBtn;
      View searchBtn = rootView.findViewById(id);
      if (searchBtn == null) {
        break missingId;
      }
      IncludeSearchBinding binding_searchBtn = IncludeSearchBinding.bind(searchBtn);

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException instead of the
      // missing-view exception.
      return new FormEditText2Binding((LinearLayout) rootView, binding_advanceFunctionsIcon,
          binding_codeScanIcon, contentView, binding_includeBase, binding_phoneCallBtn,
          binding_searchBtn, tvText);
    }
    // This is reached only after a break. The numeric id becomes its resource name so the message
    // identifies the absent child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

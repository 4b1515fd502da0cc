/*
 * Turns the field_edittext layout into typed references: five included sub-layouts, each wrapped
 * by its own binding class, and one TextView. Both inflate overloads delegate to bind. bind checks
 * each required id in turn under the root and builds the instance only when all are present.
 * Otherwise it throws a NullPointerException with the name of the first missing id.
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

public final class FieldEdittextBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final IncludeAdvanceFunctionsBinding advanceFunctionsIcon;

  @NonNull
  public final IncludeCodeScanBinding codeScanIcon;

  @NonNull
  public final FieldBaseBinding includeBase;

  /**
   * Both phoneCallBtn and searchBtn are includes found by camelCase ids, unlike the snake_case ids
   * around them; the layout must keep exactly these id names for bind to find them.
   */
  @NonNull
  public final IncludePhoneCallBinding phoneCallBtn;

  @NonNull
  public final IncludeSearchBinding searchBtn;

  @NonNull
  public final TextView tvText;

  private FieldEdittextBinding(@NonNull ConstraintLayout rootView,
      @NonNull IncludeAdvanceFunctionsBinding advanceFunctionsIcon,
      @NonNull IncludeCodeScanBinding codeScanIcon, @NonNull FieldBaseBinding includeBase,
      @NonNull IncludePhoneCallBinding phoneCallBtn, @NonNull IncludeSearchBinding searchBtn,
      @NonNull TextView tvText) {
    this.rootView = rootView;
    this.advanceFunctionsIcon = advanceFunctionsIcon;
    this.codeScanIcon = codeScanIcon;
    this.includeBase = includeBase;
    this.phoneCallBtn = phoneCallBtn;
    this.searchBtn = searchBtn;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldEdittextBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, no layout params are built from the root's layout_ attributes.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldEdittextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, so the value given to bind is always the
    // inflated root and not the parent. When attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.field_edittext, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldEdittextBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // The block exits early on the first null lookup; six ids are checked before the constructor
    // can run.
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

      id = R.id.include_base;
      View includeBase = rootView.findViewById(id);
      if (includeBase == null) {
        break missingId;
      }
      FieldBaseBinding binding_includeBase = FieldBaseBinding.bind(includeBase);

      id = R.id.phoneCallBtn;
      View phoneCallBtn = rootView.findViewById(id);
      if (phoneCallBtn == null) {
        break missingId;
      }
      // The bind of each include validates that include's own children, so a failure inside it
      // surfaces as that include's missing id, not as one of the ids here.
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

      // The cast assumes field_edittext has a ConstraintLayout root, and the argument order must
      // match the private constructor's parameters.
      return new FieldEdittextBinding((ConstraintLayout) rootView, binding_advanceFunctionsIcon,
          binding_codeScanIcon, binding_includeBase, binding_phoneCallBtn, binding_searchBtn,
          tvText);
    }
    // This is reached only by a break, so id is the first id that returned null, in the order
    // advance_functions_icon, code_scan_icon, include_base, phoneCallBtn, searchBtn, tv_text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

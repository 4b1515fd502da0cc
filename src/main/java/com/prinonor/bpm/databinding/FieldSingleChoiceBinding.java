/*
 * Binds the single choice field layout: a RelativeLayout root, a RelativeLayout content container,
 * a RadioGroup of options, a header include wrapped by FieldBaseBinding and a line include wrapped
 * by IncludeLineBinding. The two inflate methods create the tree and pass it to bind. Bind
 * resolves the children in a fixed order and calls the private constructor only when all are
 * present, so the public fields are non-null once the object exists.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

/**
 * field_single_choice.xml，单选域
 */
public final class FieldSingleChoiceBinding implements ViewBinding{

  private FieldSingleChoiceBinding(
      @NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull RadioGroup contentView,
      @NonNull FieldBaseBinding includeBase, @NonNull IncludeLineBinding vLine) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentView = contentView;
    this.includeBase = includeBase;
    this.vLine = vLine;
  }

  /**
   * Unlike the second single choice layout, the content container here is a RelativeLayout, and
   * bind casts to that type.
   */
  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final RadioGroup contentView;

  @NonNull
  public final FieldBaseBinding includeBase;

  @NonNull
  public final IncludeLineBinding vLine;

  private final RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldSingleChoiceBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attachment, the root gets no layout parameters from a parent at
    // inflation.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldSingleChoiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.field_single_choice, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldSingleChoiceBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.contentLayout;
      RelativeLayout contentLayout = rootView.findViewById(id);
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
      FieldBaseBinding binding_includeBase = FieldBaseBinding.bind(includeBase);

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }
      // The included view is wrapped only after its null check, so IncludeLineBinding.bind is
      // never handed null.
      IncludeLineBinding binding_vLine = IncludeLineBinding.bind(vLine);

      // The root cast succeeds only if the layout's root is a RelativeLayout; otherwise it throws
      // ClassCastException.
      return new FieldSingleChoiceBinding((RelativeLayout) rootView, contentLayout, contentView,
          binding_includeBase, binding_vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

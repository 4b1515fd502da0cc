/*
 * Wraps the form_text_2 field, a RelativeLayout with a LinearLayout, a TextView and two included
 * sub-layouts under include_base and line. bind finds the two plain views, then locates each
 * include and wraps it with FieldBase2Binding or IncludeLineBinding. The fields therefore expose
 * the includes as bindings. Any id not found aborts construction with a NullPointerException
 * naming that id.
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

public final class FormText2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  /**
   * In FormPicture2Binding the contentView id is a LinearLayout, but here the same id must resolve
   * to a TextView.
   */
  @NonNull
  public final TextView contentView;

  @NonNull
  public final FieldBase2Binding includeBase;

  @NonNull
  public final IncludeLineBinding line;

  private FormText2Binding(@NonNull RelativeLayout rootView, @NonNull LinearLayout contentLayout,
      @NonNull TextView contentView, @NonNull FieldBase2Binding includeBase,
      @NonNull IncludeLineBinding line) {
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
  public static FormText2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormText2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_text_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormText2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the error.
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.contentView;
      TextView contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.include_base;
      // Looked up as a plain View because only its presence is checked here. Typed access comes
      // from the nested binding built next.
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

      // Only the wrappers are stored; the raw include views found above are not kept as fields.
      return new FormText2Binding((RelativeLayout) rootView, contentLayout, contentView,
          binding_includeBase, binding_line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

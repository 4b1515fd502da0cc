/*
 * Binds the children of the form_address_2 layout into final fields, two of them through nested
 * bindings. The inflate overloads create the tree and delegate to bind. bind finds each child by
 * id in a fixed order and stops at the first one missing, throwing with that view's resource name.
 * The include_base and line children are passed to their own binding classes, so includeBase and
 * line expose those bindings rather than raw views.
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

public final class FormAddress2Binding implements ViewBinding {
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

  @NonNull
  public final FieldBase2Binding includeBase;

  @NonNull
  public final IncludeLineBinding line;

  @NonNull
  public final JZIconTextView locationIcon;

  @NonNull
  public final TextView tvAddress;

  private FormAddress2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RelativeLayout contentView,
      @NonNull FieldBase2Binding includeBase, @NonNull IncludeLineBinding line,
      @NonNull JZIconTextView locationIcon, @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentView = contentView;
    this.includeBase = includeBase;
    this.line = line;
    this.locationIcon = locationIcon;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormAddress2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormAddress2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated without attaching, so the returned view is the layout root while parent
    // still supplies layout params. Attaching happens below only when requested, and then parent
    // must be non-null.
    View root = inflater.inflate(R.layout.form_address_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormAddress2Binding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // Each failed lookup breaks out with id set to the missing view's id, which skips the
    // constructor call entirely.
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

      id = R.id.include_base;
      // This is looked up as a plain View because only its own binding, built next, works with its
      // children.
      View includeBase = rootView.findViewById(id);
      if (includeBase == null) {
        break missingId;
      }
      // This runs only after the null check, so the nested bind always receives a view that
      // exists.
      FieldBase2Binding binding_includeBase = FieldBase2Binding.bind(includeBase);

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }
      IncludeLineBinding binding_line = IncludeLineBinding.bind(line);

      id = R.id.location_icon;
      JZIconTextView locationIcon = rootView.findViewById(id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.tv_address;
      TextView tvAddress = rootView.findViewById(id);
      if (tvAddress == null) {
        break missingId;
      }

      return new FormAddress2Binding((RelativeLayout) rootView, contentLayout, contentView,
          binding_includeBase, binding_line, locationIcon, tvAddress);
    }
    // This is reached only via break. The numeric id is turned into its resource name so the
    // message names the child the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

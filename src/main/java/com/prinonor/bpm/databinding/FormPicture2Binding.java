/*
 * Wraps the form_picture_2 field, a RelativeLayout with two LinearLayouts, a RecyclerView, a
 * JZIconTextView and two included sub-layouts. Plain children are stored directly. Each include is
 * found by its include id and handed to the nested binding's bind, so the includeBase and line
 * fields hold bindings rather than views. bind walks the ids in order and stops at the first
 * absent one.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;

public final class FormPicture2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final RecyclerView imgListView;

  /**
   * Typed FieldBase2Binding, not a view: bind wraps the view found under include_base before
   * storing it.
   */
  @NonNull
  public final FieldBase2Binding includeBase;

  @NonNull
  public final JZIconTextView itvAdd;

  @NonNull
  public final IncludeLineBinding line;

  private FormPicture2Binding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull LinearLayout contentView,
      @NonNull RecyclerView imgListView, @NonNull FieldBase2Binding includeBase,
      @NonNull JZIconTextView itvAdd, @NonNull IncludeLineBinding line) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.contentView = contentView;
    this.imgListView = imgListView;
    this.includeBase = includeBase;
    this.itvAdd = itvAdd;
    this.line = line;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormPicture2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormPicture2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_picture_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormPicture2Binding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the error.
    int id;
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

      id = R.id.imgListView;
      RecyclerView imgListView = rootView.findViewById(id);
      if (imgListView == null) {
        break missingId;
      }

      id = R.id.include_base;
      // Only the include's own root is checked here. The views inside it are the concern of
      // FieldBase2Binding.bind.
      View includeBase = rootView.findViewById(id);
      if (includeBase == null) {
        break missingId;
      }
      // The nested bind runs before itv_add and line are checked, so the included layout is
      // wrapped even when a later id turns out to be missing.
      FieldBase2Binding binding_includeBase = FieldBase2Binding.bind(includeBase);

      id = R.id.itv_add;
      JZIconTextView itvAdd = rootView.findViewById(id);
      if (itvAdd == null) {
        break missingId;
      }

      id = R.id.line;
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }
      // Same pattern as include_base: the line id must sit on the include, and IncludeLineBinding
      // is the wrapper stored in the field.
      IncludeLineBinding binding_line = IncludeLineBinding.bind(line);

      return new FormPicture2Binding((RelativeLayout) rootView, contentLayout, contentView,
          imgListView, binding_includeBase, itvAdd, binding_line);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

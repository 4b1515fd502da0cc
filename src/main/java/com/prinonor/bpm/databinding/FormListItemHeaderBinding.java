/*
 * Wraps the form_list_item_header layout, a RelativeLayout holding two AppCompatImageViews and an
 * AppCompatEditText. inflate inflates it, optionally attaches it to a parent, and hands the root
 * to bind. bind resolves advancedSearchBtn, closeBtn and search_text in that order. The first id
 * that cannot be found ends the lookup and is reported by resource name in a NullPointerException.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class FormListItemHeaderBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView advancedSearchBtn;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final AppCompatEditText searchText;

  private FormListItemHeaderBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView advancedSearchBtn, @NonNull AppCompatImageView closeBtn,
      @NonNull AppCompatEditText searchText) {
    this.rootView = rootView;
    this.advancedSearchBtn = advancedSearchBtn;
    this.closeBtn = closeBtn;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormListItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormListItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_list_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormListItemHeaderBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the error.
    int id;
    missingId: {
      id = R.id.advancedSearchBtn;
      AppCompatImageView advancedSearchBtn = rootView.findViewById(id);
      if (advancedSearchBtn == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      AppCompatImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.search_text;
      // The layout id is search_text while the field is searchText, so renaming one without the
      // other makes the lookup fail. If the view under that id is not an AppCompatEditText, this
      // assignment throws ClassCastException instead of the missing-view error.
      AppCompatEditText searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      // The root cast requires a RelativeLayout. Any other root passed to bind throws
      // ClassCastException here, after all three children were already found.
      return new FormListItemHeaderBinding((RelativeLayout) rootView, advancedSearchBtn, closeBtn,
          searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

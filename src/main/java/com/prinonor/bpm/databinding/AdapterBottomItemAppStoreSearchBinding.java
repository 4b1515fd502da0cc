/*
 * Binds the adapter_bottom_item_app_store_search layout, whose root doubles as deleteBtn and which
 * must contain a search_text view. inflate builds the tree and calls bind, which checks that one
 * child before building the instance. A missing search_text ends in a NullPointerException that
 * names it.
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

public final class AdapterBottomItemAppStoreSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout deleteBtn;

  @NonNull
  public final TextView searchText;

  private AdapterBottomItemAppStoreSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout deleteBtn, @NonNull TextView searchText) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterBottomItemAppStoreSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterBottomItemAppStoreSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root, which bind needs; attaching happens
    // afterwards.
    View root = inflater.inflate(R.layout.adapter_bottom_item_app_store_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterBottomItemAppStoreSearchBinding bind(@NonNull View rootView) {
    // The root view itself serves as the delete button.
    ConstraintLayout deleteBtn = (ConstraintLayout) rootView;

    int id;
    missingId: {
      id = R.id.search_text;
      TextView searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      // rootView and deleteBtn are the same object, so getRoot and deleteBtn return one view.
      return new AdapterBottomItemAppStoreSearchBinding((ConstraintLayout) rootView, deleteBtn,
          searchText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

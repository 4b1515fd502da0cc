/*
 * Binds the item_field_button_group layout, whose RelativeLayout root holds a single
 * AppCompatButton. inflate builds the tree, and bind checks that the button exists before storing
 * it; if the button is absent, an exception names its ID.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemFieldButtonGroupBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatButton itemButton;

  private ItemFieldButtonGroupBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatButton itemButton) {
    this.rootView = rootView;
    this.itemButton = itemButton;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFieldButtonGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Yields a detached root without parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFieldButtonGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_field_button_group, parent, false);
    if (attachToParent) {
      // Needs a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFieldButtonGroupBinding bind(@NonNull View rootView) {
    // With only one child checked, a failure can only ever name itemButton.
    int id;
    missingId: {
      id = R.id.itemButton;
      AppCompatButton itemButton = (AppCompatButton) rootView.findViewById(id);
      if (itemButton == null) {
        break missingId;
      }

      // The root cast requires the layout's top element to be a RelativeLayout.
      return new ItemFieldButtonGroupBinding((RelativeLayout) rootView, itemButton);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

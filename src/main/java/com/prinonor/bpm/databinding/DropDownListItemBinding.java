/*
 * Binds the drop_down_list_item layout, whose root LinearLayout also serves as the contentView
 * field. The binding exposes that root and a single item_text child. Both inflate overloads
 * inflate the layout and pass the root to bind. bind looks up item_text and throws a
 * NullPointerException naming it when absent.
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

public final class DropDownListItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final TextView itemText;

  private DropDownListItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull TextView itemText) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.itemText = itemText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DropDownListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DropDownListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.drop_down_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DropDownListItemBinding bind(@NonNull View rootView) {
    // contentView is the root itself, cast before any lookup, so contentView and rootView always
    // refer to the same object. A root of another type fails here first.
    LinearLayout contentView = (LinearLayout) rootView;

    // With only one view to find, a plain check replaces the labelled-block pattern.
    int id = R.id.item_text;
    TextView itemText = rootView.findViewById(id);
    if (itemText == null) {
      String missingId = rootView.getResources().getResourceName(id);
      throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }

    // The root is passed twice, once as rootView and once as contentView.
    return new DropDownListItemBinding((LinearLayout) rootView, contentView, itemText);
  }
}

/*
 * Gives typed access to the item_function layout: an ImageView and a TextView under a LinearLayout
 * root. inflate creates the view tree, and bind resolves both children by ID in that order,
 * throwing on the first one absent. Only a full match produces an instance, so both fields are
 * always set.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemFunctionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView functionIcon;

  @NonNull
  public final TextView functionName;

  private ItemFunctionBinding(@NonNull LinearLayout rootView, @NonNull ImageView functionIcon,
      @NonNull TextView functionName) {
    this.rootView = rootView;
    this.functionIcon = functionIcon;
    this.functionName = functionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false defers attaching to the explicit addView, which runs only for a true flag and
    // then requires a non-null parent.
    View root = inflater.inflate(R.layout.item_function, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFunctionBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The layout ID uses underscores while the field is camelCase; the lookup goes by the ID
      // alone.
      id = R.id.function_icon;
      ImageView functionIcon = (ImageView) rootView.findViewById(id);
      if (functionIcon == null) {
        break missingId;
      }

      id = R.id.function_name;
      TextView functionName = (TextView) rootView.findViewById(id);
      if (functionName == null) {
        break missingId;
      }

      // Succeeds only if the inflated root element is a LinearLayout; other types raise
      // ClassCastException.
      return new ItemFunctionBinding((LinearLayout) rootView, functionIcon, functionName);
    }
    // Resolves the failing ID to its full resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

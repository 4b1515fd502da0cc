/*
 * Binds the item_image_field_location layout, holding two TextViews for a name and an address
 * under a RelativeLayout root. Both inflate overloads end in bind, which looks up addressTv and
 * then nameTv and throws, naming the first one absent. A returned instance always has both views.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemImageFieldLocationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addressTv;

  @NonNull
  public final TextView nameTv;

  private ItemImageFieldLocationBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addressTv, @NonNull TextView nameTv) {
    this.rootView = rootView;
    this.addressTv = addressTv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemImageFieldLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps no layout params from the XML until a container adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemImageFieldLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_image_field_location, parent, false);
    if (attachToParent) {
      // Callers passing a true flag must also pass the parent, because addView is called on it
      // directly.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemImageFieldLocationBinding bind(@NonNull View rootView) {
    // After a break this still holds the ID of the lookup that returned null.
    int id;
    missingId: {
      id = R.id.addressTv;
      TextView addressTv = (TextView) rootView.findViewById(id);
      if (addressTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      TextView nameTv = (TextView) rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      // The cast ties this class to a RelativeLayout root element.
      return new ItemImageFieldLocationBinding((RelativeLayout) rootView, addressTv, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Ties the activity_bdlocation_amend_item layout to typed view references through ViewBinding:
 * bind finds the address and name text views under a LinearLayout root and also exposes that root
 * as itemContent. Instances come only from bind, directly or via inflate.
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

public final class ActivityBdlocationAmendItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView address;

  @NonNull
  public final LinearLayout itemContent;

  @NonNull
  public final TextView name;

  private ActivityBdlocationAmendItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView address, @NonNull LinearLayout itemContent, @NonNull TextView name) {
    this.rootView = rootView;
    this.address = address;
    this.itemContent = itemContent;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBdlocationAmendItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBdlocationAmendItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is only used for layout params here; addView below attaches the root and needs parent
    // non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_bdlocation_amend_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBdlocationAmendItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.address;
      TextView address = rootView.findViewById(id);
      if (address == null) {
        break missingId;
      }

      // itemContent is the root itself, not a looked-up child. The cast sits between the two
      // lookups: a missing address gives NullPointerException, but with address present and a root
      // that is not a LinearLayout, ClassCastException comes before name is checked.
      LinearLayout itemContent = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      return new ActivityBdlocationAmendItemBinding((LinearLayout) rootView, address, itemContent,
          name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

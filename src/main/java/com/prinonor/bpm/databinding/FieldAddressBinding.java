/*
 * Binds the field_address layout, which combines an included field_base section with a location
 * icon and an address text. The included section is held as a nested FieldBaseBinding. Both
 * inflate overloads inflate the layout and pass the root to bind. bind looks up the include root,
 * location_icon and tv_address in that order. It builds the nested binding as soon as the include
 * is found, so a fault inside the include surfaces before the later lookups.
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
import com.prinonor.bpm.customViews.JZIconTextView;

public final class FieldAddressBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FieldBaseBinding includeBase;

  @NonNull
  public final JZIconTextView locationIcon;

  @NonNull
  public final TextView tvAddress;

  private FieldAddressBinding(@NonNull ConstraintLayout rootView,
      @NonNull FieldBaseBinding includeBase, @NonNull JZIconTextView locationIcon,
      @NonNull TextView tvAddress) {
    this.rootView = rootView;
    this.includeBase = includeBase;
    this.locationIcon = locationIcon;
    this.tvAddress = tvAddress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldAddressBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is returned detached and without container layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldAddressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done only by addView below, so a true attachToParent needs a non-null parent.
    View root = inflater.inflate(R.layout.field_address, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldAddressBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The include is fetched as a plain View; FieldBaseBinding.bind performs the typed lookups
      // inside it.
      id = R.id.include_base;
      View includeBase = rootView.findViewById(id);
      if (includeBase == null) {
        break missingId;
      }
      // FieldBaseBinding.bind casts the include root to LinearLayout and requires tv_caption and
      // tv_notnull. If tv_notnull is missing there, its own NullPointerException naming
      // id/tv_notnull is thrown, and location_icon is never checked.
      FieldBaseBinding binding_includeBase = FieldBaseBinding.bind(includeBase);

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

      // The root must be a ConstraintLayout. The included section is exposed only through
      // binding_includeBase, not as a raw view.
      return new FieldAddressBinding((ConstraintLayout) rootView, binding_includeBase, locationIcon,
          tvAddress);
    }
    // id holds whichever of this method's three IDs was being checked at the break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the choose-location layout: a map view, a RecyclerView, a search ImageView
 * and a search EditText under a LinearLayout root. inflate creates the tree and delegates to bind,
 * which resolves each id in turn. It either returns a complete binding or throws a
 * NullPointerException naming the first id it could not find.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.map.jzMap.view.JZMapView;

public final class ActivityFieldImageChooseLocationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZMapView mapView;

  @NonNull
  public final RecyclerView poiRv;

  @NonNull
  public final ImageView searchButton;

  @NonNull
  public final EditText searchText;

  private ActivityFieldImageChooseLocationBinding(@NonNull LinearLayout rootView,
      @NonNull JZMapView mapView, @NonNull RecyclerView poiRv, @NonNull ImageView searchButton,
      @NonNull EditText searchText) {
    this.rootView = rootView;
    this.mapView = mapView;
    this.poiRv = poiRv;
    this.searchButton = searchButton;
    this.searchText = searchText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFieldImageChooseLocationBinding inflate(@NonNull LayoutInflater inflater) {
    // A shortcut with no parent and no attaching, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFieldImageChooseLocationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is added to parent only after inflation and only if attachToParent is true. In that
    // case a null parent makes addView throw.
    View root = inflater.inflate(R.layout.activity_field_image_choose_location, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFieldImageChooseLocationBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Lookups run in field order. If search_text is absent, the three earlier views are found, id
    // ends as R.id.search_text, and control jumps past the return to the throw.
    missingId: {
      id = R.id.mapView;
      JZMapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.poiRv;
      RecyclerView poiRv = rootView.findViewById(id);
      if (poiRv == null) {
        break missingId;
      }

      id = R.id.search_button;
      ImageView searchButton = rootView.findViewById(id);
      if (searchButton == null) {
        break missingId;
      }

      id = R.id.search_text;
      EditText searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast fails.
      return new ActivityFieldImageChooseLocationBinding((LinearLayout) rootView, mapView, poiRv,
          searchButton, searchText);
    }
    // Builds the error text from the id's resource name, not its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

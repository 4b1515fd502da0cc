/*
 * Wraps the poi_city_item layout, a LinearLayout root with two AppCompatTextViews, so callers
 * reach those views through fields. Both inflate overloads build the view tree and pass it to
 * bind, which finds each child by ID and throws if one is absent. bind also works on a tree
 * inflated elsewhere.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class PoiCityItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView addressTv;

  @NonNull
  public final AppCompatTextView titleTv;

  private PoiCityItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView addressTv,
      @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.addressTv = addressTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PoiCityItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PoiCityItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build the root's layout params. Adding happens
    // below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.poi_city_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PoiCityItemBinding bind(@NonNull View rootView) {
    int id;
    // id holds the last ID tried, so a break leaves it naming the first missing view; addressTv is
    // checked before titleTv.
    missingId: {
      id = R.id.addressTv;
      AppCompatTextView addressTv = (AppCompatTextView) rootView.findViewById(id);
      if (addressTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTv = (AppCompatTextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new PoiCityItemBinding((LinearLayout) rootView, addressTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

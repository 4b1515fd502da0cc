/*
 * Binds the address-editing layout under a RelativeLayout root: a map view, a search layout,
 * province, city, district and street text views, an address input, a bottom input layout, a
 * confirm text view, a loading overlay and a divider. inflate and bind look up the views by id in
 * a fixed order. The binding is constructed only when all eleven are present; otherwise bind
 * throws a NullPointerException naming the first absent id.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.map.jzMap.view.JZMapView;

public final class ActivityAddressEditBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatEditText addressEt;

  @NonNull
  public final ConstraintLayout bottomInputLayout;

  @NonNull
  public final TextView cityTv;

  @NonNull
  public final TextView districtTv;

  /**
   * Unlike the other screens, the progress overlay here is named loading rather than
   * progressLayout, so code written against that field name will not find it.
   */
  @NonNull
  public final CustomProgressLayout loading;

  /**
   * mapView is the app's own JZMapView type. The binding only stores the reference and forwards no
   * calls to it, so any lifecycle handling the view needs is left to the owner.
   */
  @NonNull
  public final JZMapView mapView;

  /**
   * okBtn is typed as TextView, so the layout may use a TextView or any subclass for that id.
   */
  @NonNull
  public final TextView okBtn;

  @NonNull
  public final TextView provinceTv;

  @NonNull
  public final LinearLayout searchLayout;

  @NonNull
  public final TextView streetTv;

  @NonNull
  public final View toolbarDivider;

  private ActivityAddressEditBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatEditText addressEt, @NonNull ConstraintLayout bottomInputLayout,
      @NonNull TextView cityTv, @NonNull TextView districtTv, @NonNull CustomProgressLayout loading,
      @NonNull JZMapView mapView, @NonNull TextView okBtn, @NonNull TextView provinceTv,
      @NonNull LinearLayout searchLayout, @NonNull TextView streetTv,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.addressEt = addressEt;
    this.bottomInputLayout = bottomInputLayout;
    this.cityTv = cityTv;
    this.districtTv = districtTv;
    this.loading = loading;
    this.mapView = mapView;
    this.okBtn = okBtn;
    this.provinceTv = provinceTv;
    this.searchLayout = searchLayout;
    this.streetTv = streetTv;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddressEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddressEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root gets parent-derived layout params but is not attached at inflation time. Attaching
    // is a separate addView call that requires a non-null parent.
    View root = inflater.inflate(R.layout.activity_address_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddressEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // Eleven lookups run in field order, and the first null breaks out before any later id is
    // touched. For example, a layout lacking both cityTv and streetTv reports only cityTv.
    missingId: {
      id = R.id.addressEt;
      AppCompatEditText addressEt = rootView.findViewById(id);
      if (addressEt == null) {
        break missingId;
      }

      id = R.id.bottomInputLayout;
      ConstraintLayout bottomInputLayout = rootView.findViewById(id);
      if (bottomInputLayout == null) {
        break missingId;
      }

      id = R.id.cityTv;
      TextView cityTv = rootView.findViewById(id);
      if (cityTv == null) {
        break missingId;
      }

      id = R.id.districtTv;
      TextView districtTv = rootView.findViewById(id);
      if (districtTv == null) {
        break missingId;
      }

      id = R.id.loading;
      CustomProgressLayout loading = rootView.findViewById(id);
      if (loading == null) {
        break missingId;
      }

      id = R.id.mapView;
      JZMapView mapView = rootView.findViewById(id);
      if (mapView == null) {
        break missingId;
      }

      id = R.id.okBtn;
      TextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.provinceTv;
      TextView provinceTv = rootView.findViewById(id);
      if (provinceTv == null) {
        break missingId;
      }

      id = R.id.searchLayout;
      LinearLayout searchLayout = rootView.findViewById(id);
      if (searchLayout == null) {
        break missingId;
      }

      id = R.id.streetTv;
      TextView streetTv = rootView.findViewById(id);
      if (streetTv == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The root cast comes last, so a root that is not a RelativeLayout but has all ids present
      // fails with ClassCastException instead of the missing-view message.
      return new ActivityAddressEditBinding((RelativeLayout) rootView, addressEt, bottomInputLayout,
          cityTv, districtTv, loading, mapView, okBtn, provinceTv, searchLayout, streetTv,
          toolbarDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

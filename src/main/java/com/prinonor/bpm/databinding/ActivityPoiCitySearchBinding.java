/*
 * Wraps the activity_poi_city_search layout, whose root is a LinearLayout, and holds only that
 * root because the binding declares no child-view fields. Either inflate method inflates the
 * layout without attaching, then passes the root to bind, which builds the instance through the
 * private constructor.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivityPoiCitySearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ActivityPoiCitySearchBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPoiCitySearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPoiCitySearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_poi_city_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPoiCitySearchBinding bind(@NonNull View rootView) {
    // With no child views to look up, bind has only two checks: this explicit null test, which
    // throws with the parameter name as its message, and the cast to LinearLayout below.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new ActivityPoiCitySearchBinding((LinearLayout) rootView);
  }
}

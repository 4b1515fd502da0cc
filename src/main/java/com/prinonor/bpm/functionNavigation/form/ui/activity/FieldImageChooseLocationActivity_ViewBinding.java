/*
 * Connects the annotated view fields of FieldImageChooseLocationActivity to views in its layout
 * and clears them again. The one-argument constructor looks views up under the activity window's
 * decor view, and the two-argument constructor fills toolbar, titleTv, mapView, poiRv, keyWordEt
 * and searchBtn from the given root through Utils.findRequiredViewAsType by their ids. unbind sets
 * those six fields to null and drops the target.
 */
package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.map.jzMap.view.JZMapView;

public class FieldImageChooseLocationActivity_ViewBinding implements Unbinder {
  private FieldImageChooseLocationActivity target;

  public FieldImageChooseLocationActivity_ViewBinding(FieldImageChooseLocationActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public FieldImageChooseLocationActivity_ViewBinding(FieldImageChooseLocationActivity target,
      View source) {
    this.target = target;

    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.mapView = Utils.findRequiredViewAsType(source, R.id.mapView, "field 'mapView'", JZMapView.class);
    target.poiRv = Utils.findRequiredViewAsType(source, R.id.poiRv, "field 'poiRv'", RecyclerView.class);
    target.keyWordEt = Utils.findRequiredViewAsType(source, R.id.search_text, "field 'keyWordEt'", EditText.class);
    target.searchBtn = Utils.findRequiredViewAsType(source, R.id.search_button, "field 'searchBtn'", ImageView.class);
  }

  @Override
  public void unbind() {
    FieldImageChooseLocationActivity target = this.target;
    // A second unbind finds the target already cleared and throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleTv = null;
    target.mapView = null;
    target.poiRv = null;
    target.keyWordEt = null;
    target.searchBtn = null;
  }
}

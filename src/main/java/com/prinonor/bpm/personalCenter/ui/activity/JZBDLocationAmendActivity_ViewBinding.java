/*
 * Connects the location-correction screen's view fields to the views found under a root view and
 * clears them again on unbind. Utils.findRequiredViewAsType throws when an id is missing or the
 * view has the wrong type, so the layout has to contain all nine ids.
 */
package com.prinonor.bpm.personalCenter.ui.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.map.jzMap.view.JZMapView;

public class JZBDLocationAmendActivity_ViewBinding implements Unbinder {
  private JZBDLocationAmendActivity target;

  public JZBDLocationAmendActivity_ViewBinding(JZBDLocationAmendActivity target) {
    // Uses the activity window's decor view as the root for the lookups.
    this(target, target.getWindow().getDecorView());
  }

  public JZBDLocationAmendActivity_ViewBinding(JZBDLocationAmendActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.jzmap = Utils.findRequiredViewAsType(source, R.id.jzmap, "field 'jzmap'", JZMapView.class);
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.searchEdit, "field 'searchEdit'", EditText.class);
    target.search = Utils.findRequiredViewAsType(source, R.id.search, "field 'search'", TextView.class);
    target.locationPOIList = Utils.findRequiredViewAsType(source, R.id.locationPOIList, "field 'locationPOIList'", RecyclerView.class);
    target.searchContent = Utils.findRequiredViewAsType(source, R.id.search_content, "field 'searchContent'", LinearLayout.class);
    target.historyListview = Utils.findRequiredViewAsType(source, R.id.listview, "field 'historyListview'", ListView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
  }

  @Override
  public void unbind() {
    JZBDLocationAmendActivity target = this.target;
    // A second unbind call throws instead of clearing fields that are already empty.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is dropped first, so the check above catches every later call.
    this.target = null;

    target.titleTv = null;
    target.toolbar = null;
    target.jzmap = null;
    target.searchEdit = null;
    target.search = null;
    target.locationPOIList = null;
    target.searchContent = null;
    target.historyListview = null;
    target.progressLayout = null;
  }
}

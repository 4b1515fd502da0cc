/*
 * Looks up six views of a PositionListActivity by id and expected type under a source view, and
 * stores them in the activity's fields. The one-argument constructor searches the activity
 * window's decor view. unbind later sets every one of those fields back to null, and it may be
 * called only once per binding.
 */
package com.prinonor.bpm.start.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;

public class PositionListActivity_ViewBinding implements Unbinder {
  private PositionListActivity target;

  public PositionListActivity_ViewBinding(PositionListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public PositionListActivity_ViewBinding(PositionListActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view found is not of the
    // requested class, so a layout change fails here, before any field is read.
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.productListRv, "field 'recyclerView'", RecyclerView.class);
    target.chooseTastePosition = Utils.findRequiredViewAsType(source, R.id.chooseTastePosition, "field 'chooseTastePosition'", TextView.class);
    target.emptyView = Utils.findRequiredViewAsType(source, R.id.emptyView, "field 'emptyView'", EmptyView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressLayout'", CustomProgressLayout.class);
  }

  @Override
  public void unbind() {
    PositionListActivity target = this.target;
    // A second unbind call fails instead of silently doing nothing, because target was already
    // cleared by the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.toolbar = null;
    target.titleTv = null;
    target.recyclerView = null;
    target.chooseTastePosition = null;
    target.emptyView = null;
    target.progressLayout = null;
  }
}

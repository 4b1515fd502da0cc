/*
 * Binds the four @BindView fields of WFListHighQueryActivity by resource id through
 * findRequiredViewAsType, which fails when a view is missing or of another type, and clears them
 * again on unbind. The one-argument constructor searches the activity's decor view.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.activity;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public class WFListHighQueryActivity_ViewBinding implements Unbinder {
  private WFListHighQueryActivity target;

  public WFListHighQueryActivity_ViewBinding(WFListHighQueryActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public WFListHighQueryActivity_ViewBinding(WFListHighQueryActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.hightQueryRv = Utils.findRequiredViewAsType(source, R.id.hight_query_rv, "field 'hightQueryRv'", RecyclerView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
  }

  @Override
  public void unbind() {
    WFListHighQueryActivity target = this.target;
    // target serves as the bound flag: it is set to null first, so a second unbind throws instead
    // of clearing twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.toolbar = null;
    target.hightQueryRv = null;
    target.progressLayout = null;
  }
}

/*
 * Binds each annotated view field of MyJobFragment by looking up its id in the supplied root view,
 * and clears those fields again on unbind.
 */
package com.prinonor.bpm.myJobsActions.fragment;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyJobFragment_ViewBinding implements Unbinder {
  private MyJobFragment target;

  /**
   * Utils.findRequiredView fails with an exception naming the field when an id is absent from
   * source, so the layout must contain all seven views.
   */
  public MyJobFragment_ViewBinding(MyJobFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.work_content_recycler, "field 'recyclerView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressLayout'", CustomProgressLayout.class);
    target.iv_empty = Utils.findRequiredView(source, R.id.iv_empty, "field 'iv_empty'");
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.container = Utils.findRequiredViewAsType(source, R.id.container, "field 'container'", FrameLayout.class);
  }

  /**
   * Clears target first, so a second call throws instead of silently doing nothing. Toolbar and
   * container are also nulled here, which onDestroyView does not do itself.
   */
  @Override
  public void unbind() {
    MyJobFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.titleTv = null;
    target.progressLayout = null;
    target.iv_empty = null;
    target.toolbar = null;
    target.container = null;
  }
}

/*
 * Binds FormListFragment's view fields to the views of its layout and clears them again. The
 * constructor looks up each id in the given root view, throwing when a view is missing or, for
 * typed lookups, of another type. unbind nulls every bound field and succeeds only once.
 */
package com.prinonor.bpm.functionNavigation.form.ui.fragment;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class FormListFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null in unbind, which marks the bindings as cleared.
   */
  private FormListFragment target;

  /**
   * Runs on the main thread; source must contain every id looked up below.
   */
  @UiThread
  public FormListFragment_ViewBinding(FormListFragment target, View source) {
    this.target = target;

    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.form_list_rV, "field 'recyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.rl_delete_title = Utils.findRequiredViewAsType(source, R.id.rl_delete_title, "field 'rl_delete_title'", RelativeLayout.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.tv_delete = Utils.findRequiredViewAsType(source, R.id.tv_delete, "field 'tv_delete'", TextView.class);
    // emptyView, addBtn, moreBtn and scanBtn are bound as plain Views, so only their presence is
    // checked.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
    target.addBtn = Utils.findRequiredView(source, R.id.addBtn, "field 'addBtn'");
    target.moreBtn = Utils.findRequiredView(source, R.id.moreBtn, "field 'moreBtn'");
    target.scanBtn = Utils.findRequiredView(source, R.id.scanBtn, "field 'scanBtn'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FormListFragment target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's references to these views.
    target.smartRefreshLayout = null;
    target.recyclerView = null;
    target.toolbar = null;
    target.titleTv = null;
    target.rl_delete_title = null;
    target.iv_back = null;
    target.tv_delete = null;
    target.emptyView = null;
    target.progressLayout = null;
    target.addBtn = null;
    target.moreBtn = null;
    target.scanBtn = null;
  }
}

/*
 * Fills the four view fields of WFTplListFragment by id from an inflated view. It fails if a
 * required view is missing or has the wrong type. unbind sets the fields back to null and may run
 * only once; a second call throws IllegalStateException because target is already cleared.
 */
package com.prinonor.bpm.myJobsActions.fragment;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class WFTplListFragment_ViewBinding implements Unbinder {
  private WFTplListFragment target;

  public WFTplListFragment_ViewBinding(WFTplListFragment target, View source) {
    this.target = target;

    // The description string names the field in the error raised when the id is missing or the
    // type does not match.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.wftp_rv, "field 'recyclerView'", RecyclerView.class);
    target.iv_empty = Utils.findRequiredView(source, R.id.iv_empty, "field 'iv_empty'");
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
  }

  @Override
  public void unbind() {
    WFTplListFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.iv_empty = null;
    target.smartRefreshLayout = null;
    target.progressLayout = null;
  }
}

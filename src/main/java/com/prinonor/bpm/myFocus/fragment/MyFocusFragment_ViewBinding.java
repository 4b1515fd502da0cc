/*
 * Binds the six view fields of MyFocusFragment by id from an inflated view, failing if any view is
 * missing or has the wrong type. unbind sets those fields back to null. The binding can be cleared
 * only once, since a second unbind throws.
 */
package com.prinonor.bpm.myFocus.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public class MyFocusFragment_ViewBinding implements Unbinder {
  /**
   * Holds the fragment whose fields were filled; it is set to null on unbind, which also marks the
   * bindings as cleared.
   */
  private MyFocusFragment target;

  @UiThread
  public MyFocusFragment_ViewBinding(MyFocusFragment target, View source) {
    this.target = target;

    // Each lookup passes a field description, which is used in the error when the id is not found
    // or the view is of another type.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.my_focus_rv, "field 'recyclerView'", RecyclerView.class);
    target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.my_focus_spl, "field 'refreshLayout'", SwipeRefreshLayout.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'progressLayout'", CustomProgressLayout.class);
    target.iv_empty = Utils.findRequiredViewAsType(source, R.id.iv_empty, "field 'iv_empty'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MyFocusFragment target = this.target;
    // A second call to unbind fails with IllegalStateException instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Setting the fields to null is what makes the fragment's null checks on progressLayout,
    // refreshLayout and iv_empty skip their work after unbinding.
    target.recyclerView = null;
    target.refreshLayout = null;
    target.toolbar = null;
    target.titleTv = null;
    target.progressLayout = null;
    target.iv_empty = null;
  }
}

/*
 * Connects JZMainMenuFragment's @BindView fields to views in a layout and disconnects them again.
 * The constructor looks up each ID in the source view and assigns it with the field's type. unbind
 * nulls the same seven fields, and the fragment's null checks on functionRv and functionRefreshSpl
 * rely on that.
 */
package com.prinonor.bpm.functionNavigation.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class JZMainMenuFragment_ViewBinding implements Unbinder {
  private JZMainMenuFragment target;

  @UiThread
  public JZMainMenuFragment_ViewBinding(JZMainMenuFragment target, View source) {
    this.target = target;

    // Throws when an ID is missing from the layout or its view has a different type, naming the
    // field in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.functionRv = Utils.findRequiredViewAsType(source, R.id.function_rv, "field 'functionRv'", RecyclerView.class);
    target.rl_position = Utils.findRequiredViewAsType(source, R.id.rl_position, "field 'rl_position'", RelativeLayout.class);
    target.iv_position = Utils.findRequiredViewAsType(source, R.id.iv_position, "field 'iv_position'", ImageView.class);
    target.tv_position = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'tv_position'", TextView.class);
    target.functionRefreshSpl = Utils.findRequiredViewAsType(source, R.id.function_refresh_spl, "field 'functionRefreshSpl'", SwipeRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JZMainMenuFragment target = this.target;
    // Bindings can be cleared only once; a second unbind call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The stored target is dropped first so that this binding no longer holds the fragment.
    this.target = null;

    target.titleTv = null;
    target.toolbar = null;
    target.functionRv = null;
    target.rl_position = null;
    target.iv_position = null;
    target.tv_position = null;
    target.functionRefreshSpl = null;
  }
}

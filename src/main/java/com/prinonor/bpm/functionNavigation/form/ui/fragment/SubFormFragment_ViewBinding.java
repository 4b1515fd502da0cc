package com.prinonor.bpm.functionNavigation.form.ui.fragment;

import android.view.View;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

/**
 * ButterKnife binding for SubFormFragment. Each required lookup throws if the id is absent or the
 * view has the wrong type, and the quoted field name appears in the message.
 */
public class SubFormFragment_ViewBinding implements Unbinder {
  private SubFormFragment target;

  @UiThread
  public SubFormFragment_ViewBinding(SubFormFragment target, View source) {
    this.target = target;

    target.formRecyclerView = Utils.findRequiredViewAsType(source, R.id.form_recycleview, "field 'formRecyclerView'", RecyclerView.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.customProgressLayout = Utils.findRequiredViewAsType(source, R.id.customProgressLayout, "field 'customProgressLayout'", CustomProgressLayout.class);
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressBar'", ProgressBar.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
    target.circlePercentLayout = Utils.findRequiredViewAsType(source, R.id.circle_percent_layout, "field 'circlePercentLayout'", ConstraintLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SubFormFragment target = this.target;
    // unbind may run only once; a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.formRecyclerView = null;
    target.titleTv = null;
    target.toolbar = null;
    target.customProgressLayout = null;
    target.progressBar = null;
    target.progressText = null;
    target.circlePercentLayout = null;
  }
}

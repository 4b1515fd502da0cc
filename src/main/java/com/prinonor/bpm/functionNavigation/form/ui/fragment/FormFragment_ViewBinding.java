/*
 * Binds FormFragment's view fields to the views of its layout and clears them again. The
 * constructor looks up each id in the given root view and assigns the result. It throws when a
 * view is missing or, for the typed lookups, when the view has another type. unbind sets every
 * bound field back to null and can succeed only once.
 */
package com.prinonor.bpm.functionNavigation.form.ui.fragment;

import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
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

public class FormFragment_ViewBinding implements Unbinder {
  /**
   * The fragment being bound. It becomes null in unbind, which marks the bindings as cleared.
   */
  private FormFragment target;

  /**
   * Runs on the main thread; source must be the root view that contains every id below.
   */
  @UiThread
  public FormFragment_ViewBinding(FormFragment target, View source) {
    this.target = target;

    target.formRecyclerView = Utils.findRequiredViewAsType(source, R.id.form_recycleview, "field 'formRecyclerView'", RecyclerView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.chooseForm = Utils.findRequiredViewAsType(source, R.id.choose_form, "field 'chooseForm'", TextView.class);
    // bottomBtnLayout, saveBtn, submitBtn and stickyHeaderView are bound as plain Views, so only
    // their presence is checked.
    target.bottomBtnLayout = Utils.findRequiredView(source, R.id.bottomBtnLayout, "field 'bottomBtnLayout'");
    target.saveBtn = Utils.findRequiredView(source, R.id.saveBtn, "field 'saveBtn'");
    target.submitBtn = Utils.findRequiredView(source, R.id.submitBtn, "field 'submitBtn'");
    // The progressBar field is bound to the progressLayout id, and that view must be a
    // ProgressBar.
    target.progressBar = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressBar'", ProgressBar.class);
    target.customProgressLayout = Utils.findRequiredViewAsType(source, R.id.customProgressLayout, "field 'customProgressLayout'", CustomProgressLayout.class);
    target.progressText = Utils.findRequiredViewAsType(source, R.id.progress_text, "field 'progressText'", TextView.class);
    target.circlePercentLayout = Utils.findRequiredViewAsType(source, R.id.circle_percent_layout, "field 'circlePercentLayout'", ConstraintLayout.class);
    target.formListLayout = Utils.findRequiredViewAsType(source, R.id.formListLayout, "field 'formListLayout'", ViewGroup.class);
    target.webView = Utils.findRequiredViewAsType(source, R.id.webView, "field 'webView'", WebView.class);
    target.stickyHeaderView = Utils.findRequiredView(source, R.id.sticky_header_view, "field 'stickyHeaderView'");
  }

  @Override
  @CallSuper
  public void unbind() {
    FormFragment target = this.target;
    // A second unbind fails here instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the fragment's references to these views.
    target.formRecyclerView = null;
    target.toolbar = null;
    target.titleTv = null;
    target.chooseForm = null;
    target.bottomBtnLayout = null;
    target.saveBtn = null;
    target.submitBtn = null;
    target.progressBar = null;
    target.customProgressLayout = null;
    target.progressText = null;
    target.circlePercentLayout = null;
    target.formListLayout = null;
    target.webView = null;
    target.stickyHeaderView = null;
  }
}

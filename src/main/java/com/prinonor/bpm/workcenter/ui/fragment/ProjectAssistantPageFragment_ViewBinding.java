/*
 * Connects the project-assistant page fragment's fields to views in its layout and sends clicks on
 * the status, project and category rows to the fragment's onClick. The constructor does all
 * lookups and listener wiring in one pass, and unbind undoes it. unbind may run once per binding,
 * after which the fragment's view fields are null.
 */
package com.prinonor.bpm.workcenter.ui.fragment;

import android.view.View;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class ProjectAssistantPageFragment_ViewBinding implements Unbinder {
  /**
   * Cleared in unbind, and its null value is how a second unbind is detected.
   */
  private ProjectAssistantPageFragment target;

  /**
   * A separate reference kept so unbind can still detach this row's listener after the fragment's
   * fields have been nulled. The same holds for the project and category rows.
   */
  private View statusLayoutView;

  private View projectLayoutView;

  private View categoryLayoutView;

  public ProjectAssistantPageFragment_ViewBinding(final ProjectAssistantPageFragment target,
      View source) {
    this.target = target;

    // Reused for each of the three clickable rows so the listener can be attached right after the
    // field is set.
    View view;
    // If the id is missing from the layout or the view has another type, the lookup throws, and
    // the message quotes the description string.
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
    view = Utils.findRequiredView(source, R.id.statusLayout, "field 'statusLayout' and method 'onClick'");
    target.statusLayout = view;
    statusLayoutView = view;
    // All three rows route to the same target.onClick, which has to tell them apart by the clicked
    // view. The debouncing listener ignores a click that arrives while another click is still
    // being handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.statusNameTv = Utils.findRequiredViewAsType(source, R.id.statusNameTv, "field 'statusNameTv'", AppCompatTextView.class);
    target.moreStatusIv = Utils.findRequiredViewAsType(source, R.id.moreStatusIv, "field 'moreStatusIv'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.projectLayout, "field 'projectLayout' and method 'onClick'");
    target.projectLayout = view;
    projectLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.projectNameTv = Utils.findRequiredViewAsType(source, R.id.projectNameTv, "field 'projectNameTv'", AppCompatTextView.class);
    target.moreProjectIv = Utils.findRequiredViewAsType(source, R.id.moreProjectIv, "field 'moreProjectIv'", AppCompatImageView.class);
    view = Utils.findRequiredView(source, R.id.categoryLayout, "field 'categoryLayout' and method 'onClick'");
    target.categoryLayout = view;
    categoryLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.categoryNameTv = Utils.findRequiredViewAsType(source, R.id.categoryNameTv, "field 'categoryNameTv'", AppCompatTextView.class);
    target.moreCategoryIv = Utils.findRequiredViewAsType(source, R.id.moreCategoryIv, "field 'moreCategoryIv'", AppCompatImageView.class);
    target.smartRefreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'smartRefreshLayout'", SmartRefreshLayout.class);
    target.contentListRv = Utils.findRequiredViewAsType(source, R.id.contentListRv, "field 'contentListRv'", RecyclerView.class);
    // Bound without a type check, so the field only needs to accept a plain View.
    target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
  }

  @Override
  public void unbind() {
    ProjectAssistantPageFragment target = this.target;
    // A second unbind throws instead of passing silently, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.progressLayout = null;
    target.statusLayout = null;
    target.statusNameTv = null;
    target.moreStatusIv = null;
    target.projectLayout = null;
    target.projectNameTv = null;
    target.moreProjectIv = null;
    target.categoryLayout = null;
    target.categoryNameTv = null;
    target.moreCategoryIv = null;
    target.smartRefreshLayout = null;
    target.contentListRv = null;
    target.emptyView = null;

    // Detaching the listeners stops the views from keeping the fragment reachable through the
    // click callbacks.
    statusLayoutView.setOnClickListener(null);
    statusLayoutView = null;
    projectLayoutView.setOnClickListener(null);
    projectLayoutView = null;
    categoryLayoutView.setOnClickListener(null);
    categoryLayoutView = null;
  }
}

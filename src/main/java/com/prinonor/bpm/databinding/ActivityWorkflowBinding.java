/*
 * Gives typed access to the views of the activity_workflow layout. inflate builds the view tree
 * and passes its root to bind. Callers that already hold a root can call bind directly. bind
 * resolves each required id under that root, wraps the included toolbar in a binding of its own,
 * and only then calls the private constructor. All fields are final and set once, so an instance
 * stays tied to one inflated tree for its whole life.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class ActivityWorkflowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomBtnLayout;

  @NonNull
  public final TextView continueTv;

  @NonNull
  public final FrameLayout freeNodeQuickExamineWindow;

  @NonNull
  public final TextView freeNodeRejectTv;

  @NonNull
  public final LinearLayout llTable;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final FrameLayout quickExamineWindow;

  @NonNull
  public final AppCompatTextView saveBtn;

  @NonNull
  public final TextView sendToTv;

  @NonNull
  public final AppCompatTextView submitBtn;

  @NonNull
  public final RelativeLayout tableContent;

  /**
   * Holds the binding made from the included layout's root, not that root view itself.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final TextView tvApprove;

  @NonNull
  public final TextView tvReject;

  @NonNull
  public final ViewPager vpPager;

  /**
   * Private, so instances come only from bind, which passes a view for every argument only after
   * its null check.
   */
  private ActivityWorkflowBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomBtnLayout, @NonNull TextView continueTv,
      @NonNull FrameLayout freeNodeQuickExamineWindow, @NonNull TextView freeNodeRejectTv,
      @NonNull LinearLayout llTable, @NonNull CustomProgressLayout progressLayout,
      @NonNull FrameLayout quickExamineWindow, @NonNull AppCompatTextView saveBtn,
      @NonNull TextView sendToTv, @NonNull AppCompatTextView submitBtn,
      @NonNull RelativeLayout tableContent, @NonNull IncludeToolbarBinding toolbar,
      @NonNull TextView tvApprove, @NonNull TextView tvReject, @NonNull ViewPager vpPager) {
    this.rootView = rootView;
    this.bottomBtnLayout = bottomBtnLayout;
    this.continueTv = continueTv;
    this.freeNodeQuickExamineWindow = freeNodeQuickExamineWindow;
    this.freeNodeRejectTv = freeNodeRejectTv;
    this.llTable = llTable;
    this.progressLayout = progressLayout;
    this.quickExamineWindow = quickExamineWindow;
    this.saveBtn = saveBtn;
    this.sendToTv = sendToTv;
    this.submitBtn = submitBtn;
    this.tableContent = tableContent;
    this.toolbar = toolbar;
    this.tvApprove = tvApprove;
    this.tvReject = tvReject;
    this.vpPager = vpPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWorkflowBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout's root gets no layout parameters from a container and is attached
    // nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWorkflowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false. LayoutInflater then returns the layout's own root rather than parent,
    // and that root is what bind must receive; parent still supplies the root's layout parameters.
    // Attaching is done by hand below, so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_workflow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Runs the checks in a fixed order and stops at the first absent view, so the error names one id
   * even when several are missing. For example, with both continueTv and saveBtn absent, the
   * message names continueTv, because its check runs earlier.
   */
  @NonNull
  public static ActivityWorkflowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.bottomBtnLayout;
      LinearLayout bottomBtnLayout = rootView.findViewById(id);
      if (bottomBtnLayout == null) {
        break missingId;
      }

      id = R.id.continueTv;
      TextView continueTv = rootView.findViewById(id);
      if (continueTv == null) {
        break missingId;
      }

      id = R.id.freeNodeQuickExamineWindow;
      FrameLayout freeNodeQuickExamineWindow = rootView.findViewById(id);
      if (freeNodeQuickExamineWindow == null) {
        break missingId;
      }

      id = R.id.freeNodeRejectTv;
      TextView freeNodeRejectTv = rootView.findViewById(id);
      if (freeNodeRejectTv == null) {
        break missingId;
      }

      // The resource id is ll_table while the field is llTable; table_content, tv_approve,
      // tv_reject and vp_pager below split the same way.
      id = R.id.ll_table;
      LinearLayout llTable = rootView.findViewById(id);
      if (llTable == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.quickExamineWindow;
      FrameLayout quickExamineWindow = rootView.findViewById(id);
      if (quickExamineWindow == null) {
        break missingId;
      }

      id = R.id.saveBtn;
      AppCompatTextView saveBtn = rootView.findViewById(id);
      if (saveBtn == null) {
        break missingId;
      }

      id = R.id.sendToTv;
      TextView sendToTv = rootView.findViewById(id);
      if (sendToTv == null) {
        break missingId;
      }

      id = R.id.submitBtn;
      AppCompatTextView submitBtn = rootView.findViewById(id);
      if (submitBtn == null) {
        break missingId;
      }

      id = R.id.table_content;
      RelativeLayout tableContent = rootView.findViewById(id);
      if (tableContent == null) {
        break missingId;
      }

      // Only the presence of the included root is checked here; an exception thrown by
      // IncludeToolbarBinding.bind passes straight out of this method.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.tv_approve;
      TextView tvApprove = rootView.findViewById(id);
      if (tvApprove == null) {
        break missingId;
      }

      id = R.id.tv_reject;
      TextView tvReject = rootView.findViewById(id);
      if (tvReject == null) {
        break missingId;
      }

      id = R.id.vp_pager;
      ViewPager vpPager = rootView.findViewById(id);
      if (vpPager == null) {
        break missingId;
      }

      // Reached only after all fifteen lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a RelativeLayout.
      return new ActivityWorkflowBinding((RelativeLayout) rootView, bottomBtnLayout, continueTv,
          freeNodeQuickExamineWindow, freeNodeRejectTv, llTable, progressLayout,
          quickExamineWindow, saveBtn, sendToTv, submitBtn, tableContent, binding_toolbar, tvApprove,
          tvReject, vpPager);
    }
    // Only a break reaches this point, so id still holds the missing one, and it is turned into
    // its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

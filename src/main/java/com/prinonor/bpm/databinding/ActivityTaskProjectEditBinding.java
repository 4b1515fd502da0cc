/*
 * Binds the activity_task_project_edit layout: inflate builds the tree and hands the root to bind,
 * which resolves nine views by id, wrapping the one under R.id.toolbar in its own
 * IncludeToolbarBinding. The lookups run in fixed order and the first null leaves the labeled
 * block, after which the missing id is reported by name in a NullPointerException. Otherwise the
 * private constructor stores the results in final, non-null fields.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class ActivityTaskProjectEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final TextView modifyName;

  @NonNull
  public final TextView modifyTime;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final EditText projectNameTv;

  @NonNull
  public final CardView recordContent;

  @NonNull
  public final CardView statusNameContent;

  /**
   * Holds a nested binding built from the view under R.id.toolbar, not the view itself.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final View toolbarDivider;

  private ActivityTaskProjectEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView deleteBtn, @NonNull TextView modifyName, @NonNull TextView modifyTime,
      @NonNull CustomProgressLayout progressLayout, @NonNull EditText projectNameTv,
      @NonNull CardView recordContent, @NonNull CardView statusNameContent,
      @NonNull IncludeToolbarBinding toolbar, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.deleteBtn = deleteBtn;
    this.modifyName = modifyName;
    this.modifyTime = modifyTime;
    this.progressLayout = progressLayout;
    this.projectNameTv = projectNameTv;
    this.recordContent = recordContent;
    this.statusNameContent = statusNameContent;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskProjectEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskProjectEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given for layout params only; the explicit addView does the attaching and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_task_project_edit, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskProjectEditBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Nine lookups in a fixed order; the earliest missing id is the one reported.
    missingId: {
      id = R.id.delete_btn;
      TextView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.modify_name;
      TextView modifyName = rootView.findViewById(id);
      if (modifyName == null) {
        break missingId;
      }

      id = R.id.modify_time;
      TextView modifyTime = rootView.findViewById(id);
      if (modifyTime == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.project_name_tv;
      EditText projectNameTv = rootView.findViewById(id);
      if (projectNameTv == null) {
        break missingId;
      }

      id = R.id.record_content;
      CardView recordContent = rootView.findViewById(id);
      if (recordContent == null) {
        break missingId;
      }

      id = R.id.status_name_content;
      CardView statusNameContent = rootView.findViewById(id);
      if (statusNameContent == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View; its contents are resolved by IncludeToolbarBinding.bind below,
      // not here.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs as soon as the toolbar view is found, before toolbarDivider is
      // checked; any exception it throws is not caught here and leaves this method directly
      // instead of going through the missing-id path.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast requires the layout's root to be a
      // ConstraintLayout, and the nested binding, not the raw toolbar view, goes to the
      // constructor.
      return new ActivityTaskProjectEditBinding((ConstraintLayout) rootView, deleteBtn, modifyName,
          modifyTime, progressLayout, projectNameTv, recordContent, statusNameContent,
          binding_toolbar, toolbarDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

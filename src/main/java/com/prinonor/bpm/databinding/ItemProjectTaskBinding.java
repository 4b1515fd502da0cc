/*
 * Holds the ten views of an item_project_task row under a LinearLayout root: project, status,
 * category, completion, description, stage, plan and real time texts, plus the task name text and
 * its RelativeLayout container. inflate creates the row and bind resolves all ten ids beneath it
 * in field order. A holder is built only after every lookup succeeds, so each public field is
 * non-null. The first missing id ends the checks and is reported in a NullPointerException. The
 * row can therefore be filled field by field without further lookups or null checks.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemProjectTaskBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView projectNameTv;

  @NonNull
  public final AppCompatTextView statusNameTv;

  @NonNull
  public final AppCompatTextView taskCategoryTv;

  @NonNull
  public final AppCompatTextView taskCompletionTv;

  @NonNull
  public final AppCompatTextView taskDescriptionTv;

  @NonNull
  public final RelativeLayout taskNameLayout;

  @NonNull
  public final AppCompatTextView taskNameTv;

  @NonNull
  public final AppCompatTextView taskPlanTimeTv;

  @NonNull
  public final AppCompatTextView taskRealTimeTv;

  @NonNull
  public final AppCompatTextView taskStageTv;

  /**
   * Private; bind passes the ten views in the same order the fields are declared.
   */
  private ItemProjectTaskBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView projectNameTv, @NonNull AppCompatTextView statusNameTv,
      @NonNull AppCompatTextView taskCategoryTv, @NonNull AppCompatTextView taskCompletionTv,
      @NonNull AppCompatTextView taskDescriptionTv, @NonNull RelativeLayout taskNameLayout,
      @NonNull AppCompatTextView taskNameTv, @NonNull AppCompatTextView taskPlanTimeTv,
      @NonNull AppCompatTextView taskRealTimeTv, @NonNull AppCompatTextView taskStageTv) {
    this.rootView = rootView;
    this.projectNameTv = projectNameTv;
    this.statusNameTv = statusNameTv;
    this.taskCategoryTv = taskCategoryTv;
    this.taskCompletionTv = taskCompletionTv;
    this.taskDescriptionTv = taskDescriptionTv;
    this.taskNameLayout = taskNameLayout;
    this.taskNameTv = taskNameTv;
    this.taskPlanTimeTv = taskPlanTimeTv;
    this.taskRealTimeTv = taskRealTimeTv;
    this.taskStageTv = taskStageTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemProjectTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached row whose root has no container layout params yet.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemProjectTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false lets it supply layout params yet returns the row root,
    // which bind needs. addView attaches only if attachToParent is true.
    View root = inflater.inflate(R.layout.item_project_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemProjectTaskBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups stop at the first failure. For example, with both taskNameTv and taskStageTv
      // absent, bind breaks at taskNameTv, the seventh check, and never reaches taskStageTv, so
      // only taskNameTv is named.
      id = R.id.projectNameTv;
      AppCompatTextView projectNameTv = rootView.findViewById(id);
      if (projectNameTv == null) {
        break missingId;
      }

      id = R.id.statusNameTv;
      AppCompatTextView statusNameTv = rootView.findViewById(id);
      if (statusNameTv == null) {
        break missingId;
      }

      id = R.id.taskCategoryTv;
      AppCompatTextView taskCategoryTv = rootView.findViewById(id);
      if (taskCategoryTv == null) {
        break missingId;
      }

      id = R.id.taskCompletionTv;
      AppCompatTextView taskCompletionTv = rootView.findViewById(id);
      if (taskCompletionTv == null) {
        break missingId;
      }

      id = R.id.taskDescriptionTv;
      AppCompatTextView taskDescriptionTv = rootView.findViewById(id);
      if (taskDescriptionTv == null) {
        break missingId;
      }

      // The container and the name text inside it are separate ids and are checked one after the
      // other; each must be present.
      id = R.id.taskNameLayout;
      RelativeLayout taskNameLayout = rootView.findViewById(id);
      if (taskNameLayout == null) {
        break missingId;
      }

      id = R.id.taskNameTv;
      AppCompatTextView taskNameTv = rootView.findViewById(id);
      if (taskNameTv == null) {
        break missingId;
      }

      id = R.id.taskPlanTimeTv;
      AppCompatTextView taskPlanTimeTv = rootView.findViewById(id);
      if (taskPlanTimeTv == null) {
        break missingId;
      }

      id = R.id.taskRealTimeTv;
      AppCompatTextView taskRealTimeTv = rootView.findViewById(id);
      if (taskRealTimeTv == null) {
        break missingId;
      }

      id = R.id.taskStageTv;
      AppCompatTextView taskStageTv = rootView.findViewById(id);
      if (taskStageTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException after all ten
      // lookups succeeded.
      return new ItemProjectTaskBinding((LinearLayout) rootView, projectNameTv, statusNameTv,
          taskCategoryTv, taskCompletionTv, taskDescriptionTv, taskNameLayout, taskNameTv,
          taskPlanTimeTv, taskRealTimeTv, taskStageTv);
    }
    // id still holds the value of the lookup that failed, so the message names that view's
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

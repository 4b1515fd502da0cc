/*
 * Binds the task_recycle_view_item layout, a LinearLayout root with seven TextViews and one
 * AutoNextLineLinearLayout from the app's customViews package. Callers get an instance either by
 * inflating through the two inflate methods, which share one path ending in bind, or by binding an
 * existing root. bind resolves all eight children in a fixed order before the private constructor
 * stores them. As a result every public field is non-null and final for the life of the holder.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.AutoNextLineLinearLayout;

public final class TaskRecycleViewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actualTime;

  @NonNull
  public final TextView priorityTv;

  @NonNull
  public final TextView projectNameTv;

  /**
   * This field is typed as the project's own AutoNextLineLinearLayout, so the layout must declare
   * that class for tag_content. A plain LinearLayout there would fail the assignment from
   * findViewById with ClassCastException.
   */
  @NonNull
  public final AutoNextLineLinearLayout tagContent;

  @NonNull
  public final TextView taskDescription;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final TextView timeDifference;

  @NonNull
  public final TextView totalChild;

  private TaskRecycleViewItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actualTime, @NonNull TextView priorityTv, @NonNull TextView projectNameTv,
      @NonNull AutoNextLineLinearLayout tagContent, @NonNull TextView taskDescription,
      @NonNull TextView taskName, @NonNull TextView timeDifference, @NonNull TextView totalChild) {
    this.rootView = rootView;
    this.actualTime = actualTime;
    this.priorityTv = priorityTv;
    this.projectNameTv = projectNameTv;
    this.tagContent = tagContent;
    this.taskDescription = taskDescription;
    this.taskName = taskName;
    this.timeDifference = timeDifference;
    this.totalChild = totalChild;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskRecycleViewItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form with no parent: the root gets no parent-derived layout params and is not
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskRecycleViewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_recycle_view_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskRecycleViewItemBinding bind(@NonNull View rootView) {
    int id;
    // Eight lookups run in declaration order, from actual_time through total_child. The first null
    // breaks out with id set to that view's ID, so no later view is looked up once one is missing.
    missingId: {
      id = R.id.actual_time;
      TextView actualTime = rootView.findViewById(id);
      if (actualTime == null) {
        break missingId;
      }

      id = R.id.priority_tv;
      TextView priorityTv = rootView.findViewById(id);
      if (priorityTv == null) {
        break missingId;
      }

      id = R.id.project_name_tv;
      TextView projectNameTv = rootView.findViewById(id);
      if (projectNameTv == null) {
        break missingId;
      }

      id = R.id.tag_content;
      AutoNextLineLinearLayout tagContent = rootView.findViewById(id);
      if (tagContent == null) {
        break missingId;
      }

      id = R.id.task_description;
      TextView taskDescription = rootView.findViewById(id);
      if (taskDescription == null) {
        break missingId;
      }

      id = R.id.task_name;
      TextView taskName = rootView.findViewById(id);
      if (taskName == null) {
        break missingId;
      }

      id = R.id.time_difference;
      TextView timeDifference = rootView.findViewById(id);
      if (timeDifference == null) {
        break missingId;
      }

      id = R.id.total_child;
      TextView totalChild = rootView.findViewById(id);
      if (totalChild == null) {
        break missingId;
      }

      return new TaskRecycleViewItemBinding((LinearLayout) rootView, actualTime, priorityTv,
          projectNameTv, tagContent, taskDescription, taskName, timeDifference, totalChild);
    }
    // This point is reached only through a break, so id is always assigned here. The message joins
    // the fixed prefix with the resource name of the failing ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

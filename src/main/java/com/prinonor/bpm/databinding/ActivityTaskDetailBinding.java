/*
 * Binds the activity_task_detail layout to typed fields: inflate builds the view tree and hands
 * its root to bind, which looks up 43 views by id in a fixed sequence and passes them, with the
 * root, to the private constructor. The only state is the set of final fields filled there, so a
 * binding never changes after creation. Bind is the sole path to an instance and breaks out at the
 * first lookup that returns null, so a finished binding has no null field. A layout that lacks any
 * of the ids ends in a NullPointerException naming that id.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.report.ui.customview.FlowLayout;

/**
 * Nothing in this class sets text, listeners or adapters on the views; it only stores the
 * references bind found.
 */
public final class ActivityTaskDetailBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; its RelativeLayout type rests on the
   * cast done in bind.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Each public field holds the view bind found under the matching id; findViewById's generic
   * result is assigned to the declared type, so a view of an incompatible class under that id
   * raises ClassCastException in bind rather than a missing-view error.
   */
  @NonNull
  public final ImageView addSubTaskBtn;

  /**
   * One of three CardView fields, with operationLayout and subTaskLayout; bind treats them exactly
   * like the other views.
   */
  @NonNull
  public final CardView contentLayout;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final TextView descriptionLine;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final TextView descriptionValueTv;

  @NonNull
  public final ImageView finishTimeBtn;

  @NonNull
  public final TextView finishTimeLine;

  @NonNull
  public final TextView finishTimeTv;

  @NonNull
  public final TextView finishTimeValueTv;

  @NonNull
  public final TextView operation;

  @NonNull
  public final CardView operationLayout;

  /**
   * Found by id only; nothing here gives this RecyclerView an adapter or layout manager, so it
   * shows no items until some other code does.
   */
  @NonNull
  public final RecyclerView operationRecycleView;

  @NonNull
  public final TextView priorityLine;

  @NonNull
  public final TextView priorityTv;

  @NonNull
  public final TextView priorityValueTv;

  /**
   * Type comes from the app's customViews package; bind only locates it and calls none of its
   * methods.
   */
  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final TextView progressStatusLine;

  @NonNull
  public final TextView progressStatusTv;

  @NonNull
  public final TextView progressStatusValueTv;

  /**
   * Located like the rest; bind adds or removes no children of this FlowLayout.
   */
  @NonNull
  public final FlowLayout projectTagContent;

  @NonNull
  public final TextView projectTagTv;

  @NonNull
  public final ImageView startTimeBtn;

  @NonNull
  public final TextView startTimeLine;

  @NonNull
  public final TextView startTimeTv;

  @NonNull
  public final TextView startTimeValueTv;

  @NonNull
  public final TextView subTask;

  @NonNull
  public final CardView subTaskLayout;

  /**
   * Second RecyclerView, separate from operationRecycleView; likewise left without adapter or
   * layout manager by this class.
   */
  @NonNull
  public final RecyclerView subTaskRecycleView;

  @NonNull
  public final TextView taskNameTv;

  @NonNull
  public final TextView taskNameValueTv;

  @NonNull
  public final ImageView taskPriorityBtn;

  @NonNull
  public final ImageView taskProjectBtn;

  @NonNull
  public final TextView taskProjectLine;

  @NonNull
  public final TextView taskProjectTv;

  @NonNull
  public final TextView taskProjectValueTv;

  @NonNull
  public final ImageView taskStatusBtn;

  @NonNull
  public final TextView taskStatusLine;

  @NonNull
  public final TextView taskStatusTv;

  @NonNull
  public final TextView taskStatusValueTv;

  @NonNull
  public final ImageView taskTagBtn;

  @NonNull
  public final TextView taskTitleLine;

  /**
   * Looked up under R.id.toolbarDivider, an id other bindings in this package also use; each
   * binding searches only its own root, so the shared id finds the view in this layout.
   */
  @NonNull
  public final View toolbarDivider;

  private ActivityTaskDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView addSubTaskBtn, @NonNull CardView contentLayout,
      @NonNull TextView deleteBtn, @NonNull TextView descriptionLine, @NonNull TextView descriptionTv,
      @NonNull TextView descriptionValueTv, @NonNull ImageView finishTimeBtn,
      @NonNull TextView finishTimeLine, @NonNull TextView finishTimeTv,
      @NonNull TextView finishTimeValueTv, @NonNull TextView operation,
      @NonNull CardView operationLayout, @NonNull RecyclerView operationRecycleView,
      @NonNull TextView priorityLine, @NonNull TextView priorityTv,
      @NonNull TextView priorityValueTv, @NonNull CustomProgressLayout progressLayout,
      @NonNull TextView progressStatusLine, @NonNull TextView progressStatusTv,
      @NonNull TextView progressStatusValueTv, @NonNull FlowLayout projectTagContent,
      @NonNull TextView projectTagTv, @NonNull ImageView startTimeBtn,
      @NonNull TextView startTimeLine, @NonNull TextView startTimeTv,
      @NonNull TextView startTimeValueTv, @NonNull TextView subTask,
      @NonNull CardView subTaskLayout, @NonNull RecyclerView subTaskRecycleView,
      @NonNull TextView taskNameTv, @NonNull TextView taskNameValueTv,
      @NonNull ImageView taskPriorityBtn, @NonNull ImageView taskProjectBtn,
      @NonNull TextView taskProjectLine, @NonNull TextView taskProjectTv,
      @NonNull TextView taskProjectValueTv, @NonNull ImageView taskStatusBtn,
      @NonNull TextView taskStatusLine, @NonNull TextView taskStatusTv,
      @NonNull TextView taskStatusValueTv, @NonNull ImageView taskTagBtn,
      @NonNull TextView taskTitleLine, @NonNull View toolbarDivider) {
    // Plain reference assignments of views bind has already checked; no validation happens here.
    this.rootView = rootView;
    this.addSubTaskBtn = addSubTaskBtn;
    this.contentLayout = contentLayout;
    this.deleteBtn = deleteBtn;
    this.descriptionLine = descriptionLine;
    this.descriptionTv = descriptionTv;
    this.descriptionValueTv = descriptionValueTv;
    this.finishTimeBtn = finishTimeBtn;
    this.finishTimeLine = finishTimeLine;
    this.finishTimeTv = finishTimeTv;
    this.finishTimeValueTv = finishTimeValueTv;
    this.operation = operation;
    this.operationLayout = operationLayout;
    this.operationRecycleView = operationRecycleView;
    this.priorityLine = priorityLine;
    this.priorityTv = priorityTv;
    this.priorityValueTv = priorityValueTv;
    this.progressLayout = progressLayout;
    this.progressStatusLine = progressStatusLine;
    this.progressStatusTv = progressStatusTv;
    this.progressStatusValueTv = progressStatusValueTv;
    this.projectTagContent = projectTagContent;
    this.projectTagTv = projectTagTv;
    this.startTimeBtn = startTimeBtn;
    this.startTimeLine = startTimeLine;
    this.startTimeTv = startTimeTv;
    this.startTimeValueTv = startTimeValueTv;
    this.subTask = subTask;
    this.subTaskLayout = subTaskLayout;
    this.subTaskRecycleView = subTaskRecycleView;
    this.taskNameTv = taskNameTv;
    this.taskNameValueTv = taskNameValueTv;
    this.taskPriorityBtn = taskPriorityBtn;
    this.taskProjectBtn = taskProjectBtn;
    this.taskProjectLine = taskProjectLine;
    this.taskProjectTv = taskProjectTv;
    this.taskProjectValueTv = taskProjectValueTv;
    this.taskStatusBtn = taskStatusBtn;
    this.taskStatusLine = taskStatusLine;
    this.taskStatusTv = taskStatusTv;
    this.taskStatusValueTv = taskStatusValueTv;
    this.taskTagBtn = taskTagBtn;
    this.taskTitleLine = taskTitleLine;
    this.toolbarDivider = toolbarDivider;
  }

  /**
   * Returns the stored root without any lookup, the same object on every call.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and without attaching, so the returned root belongs to no view group
   * yet.
   */
  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params for the root; the false
    // flag keeps the inflater from adding it, leaving that step to the explicit addView below.
    View root = inflater.inflate(R.layout.activity_task_detail, parent, false);
    // With attachToParent true the parent must be non-null, otherwise addView throws a
    // NullPointerException before any view is looked up.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Needs a tree already built from this layout, by inflate or elsewhere; it inflates nothing, and
   * findViewById searches the given view and its descendants.
   */
  @NonNull
  public static ActivityTaskDetailBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Lookups run in this fixed order, and the first failure decides the message: if both
    // delete_btn and toolbarDivider were absent, the break at delete_btn fires first and only that
    // id is reported.
    missingId: {
      // Storing the id before each lookup is what lets the code after the block name the missing
      // view; the variable is reused, so on a break it holds the id of the lookup that just
      // failed.
      id = R.id.add_sub_task_btn;
      ImageView addSubTaskBtn = rootView.findViewById(id);
      if (addSubTaskBtn == null) {
        break missingId;
      }

      id = R.id.content_layout;
      CardView contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      TextView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.description_line;
      TextView descriptionLine = rootView.findViewById(id);
      if (descriptionLine == null) {
        break missingId;
      }

      id = R.id.description_tv;
      TextView descriptionTv = rootView.findViewById(id);
      if (descriptionTv == null) {
        break missingId;
      }

      id = R.id.description_value_tv;
      TextView descriptionValueTv = rootView.findViewById(id);
      if (descriptionValueTv == null) {
        break missingId;
      }

      id = R.id.finish_time_btn;
      ImageView finishTimeBtn = rootView.findViewById(id);
      if (finishTimeBtn == null) {
        break missingId;
      }

      id = R.id.finish_time_line;
      TextView finishTimeLine = rootView.findViewById(id);
      if (finishTimeLine == null) {
        break missingId;
      }

      id = R.id.finish_time_tv;
      TextView finishTimeTv = rootView.findViewById(id);
      if (finishTimeTv == null) {
        break missingId;
      }

      id = R.id.finish_time_value_tv;
      TextView finishTimeValueTv = rootView.findViewById(id);
      if (finishTimeValueTv == null) {
        break missingId;
      }

      id = R.id.operation;
      TextView operation = rootView.findViewById(id);
      if (operation == null) {
        break missingId;
      }

      id = R.id.operation_layout;
      CardView operationLayout = rootView.findViewById(id);
      if (operationLayout == null) {
        break missingId;
      }

      id = R.id.operation_recycle_view;
      RecyclerView operationRecycleView = rootView.findViewById(id);
      if (operationRecycleView == null) {
        break missingId;
      }

      id = R.id.priority_line;
      TextView priorityLine = rootView.findViewById(id);
      if (priorityLine == null) {
        break missingId;
      }

      id = R.id.priority_tv;
      TextView priorityTv = rootView.findViewById(id);
      if (priorityTv == null) {
        break missingId;
      }

      id = R.id.priority_value_tv;
      TextView priorityValueTv = rootView.findViewById(id);
      if (priorityValueTv == null) {
        break missingId;
      }

      // This id is camel case, progressLayout, unlike the snake_case ids around it; the field name
      // is the same either way, so code using the field is unaffected.
      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.progress_status_line;
      TextView progressStatusLine = rootView.findViewById(id);
      if (progressStatusLine == null) {
        break missingId;
      }

      id = R.id.progress_status_tv;
      TextView progressStatusTv = rootView.findViewById(id);
      if (progressStatusTv == null) {
        break missingId;
      }

      id = R.id.progress_status_value_tv;
      TextView progressStatusValueTv = rootView.findViewById(id);
      if (progressStatusValueTv == null) {
        break missingId;
      }

      id = R.id.project_tag_content;
      FlowLayout projectTagContent = rootView.findViewById(id);
      if (projectTagContent == null) {
        break missingId;
      }

      id = R.id.project_tag_tv;
      TextView projectTagTv = rootView.findViewById(id);
      if (projectTagTv == null) {
        break missingId;
      }

      id = R.id.start_time_btn;
      ImageView startTimeBtn = rootView.findViewById(id);
      if (startTimeBtn == null) {
        break missingId;
      }

      id = R.id.start_time_line;
      TextView startTimeLine = rootView.findViewById(id);
      if (startTimeLine == null) {
        break missingId;
      }

      id = R.id.start_time_tv;
      TextView startTimeTv = rootView.findViewById(id);
      if (startTimeTv == null) {
        break missingId;
      }

      id = R.id.start_time_value_tv;
      TextView startTimeValueTv = rootView.findViewById(id);
      if (startTimeValueTv == null) {
        break missingId;
      }

      // The sub_task lookups come before task_name_tv; changing this sequence changes which id
      // appears in the error when several are missing, but not which views get bound.
      id = R.id.sub_task;
      TextView subTask = rootView.findViewById(id);
      if (subTask == null) {
        break missingId;
      }

      id = R.id.sub_task_layout;
      CardView subTaskLayout = rootView.findViewById(id);
      if (subTaskLayout == null) {
        break missingId;
      }

      id = R.id.sub_task_recycle_view;
      RecyclerView subTaskRecycleView = rootView.findViewById(id);
      if (subTaskRecycleView == null) {
        break missingId;
      }

      id = R.id.task_name_tv;
      TextView taskNameTv = rootView.findViewById(id);
      if (taskNameTv == null) {
        break missingId;
      }

      id = R.id.task_name_value_tv;
      TextView taskNameValueTv = rootView.findViewById(id);
      if (taskNameValueTv == null) {
        break missingId;
      }

      id = R.id.task_priority_btn;
      ImageView taskPriorityBtn = rootView.findViewById(id);
      if (taskPriorityBtn == null) {
        break missingId;
      }

      id = R.id.task_project_btn;
      ImageView taskProjectBtn = rootView.findViewById(id);
      if (taskProjectBtn == null) {
        break missingId;
      }

      id = R.id.task_project_line;
      TextView taskProjectLine = rootView.findViewById(id);
      if (taskProjectLine == null) {
        break missingId;
      }

      id = R.id.task_project_tv;
      TextView taskProjectTv = rootView.findViewById(id);
      if (taskProjectTv == null) {
        break missingId;
      }

      id = R.id.task_project_value_tv;
      TextView taskProjectValueTv = rootView.findViewById(id);
      if (taskProjectValueTv == null) {
        break missingId;
      }

      id = R.id.task_status_btn;
      ImageView taskStatusBtn = rootView.findViewById(id);
      if (taskStatusBtn == null) {
        break missingId;
      }

      id = R.id.task_status_line;
      TextView taskStatusLine = rootView.findViewById(id);
      if (taskStatusLine == null) {
        break missingId;
      }

      id = R.id.task_status_tv;
      TextView taskStatusTv = rootView.findViewById(id);
      if (taskStatusTv == null) {
        break missingId;
      }

      id = R.id.task_status_value_tv;
      TextView taskStatusValueTv = rootView.findViewById(id);
      if (taskStatusValueTv == null) {
        break missingId;
      }

      id = R.id.task_tag_btn;
      ImageView taskTagBtn = rootView.findViewById(id);
      if (taskTagBtn == null) {
        break missingId;
      }

      id = R.id.task_title_line;
      TextView taskTitleLine = rootView.findViewById(id);
      if (taskTitleLine == null) {
        break missingId;
      }

      // Last lookup: only after it succeeds does control reach the return below, so the
      // constructor is never called with a partial set.
      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The cast runs after all 43 lookups, so a root that is not a RelativeLayout raises
      // ClassCastException here rather than the missing-view exception.
      return new ActivityTaskDetailBinding((RelativeLayout) rootView, addSubTaskBtn, contentLayout,
          deleteBtn, descriptionLine, descriptionTv, descriptionValueTv, finishTimeBtn,
          finishTimeLine, finishTimeTv, finishTimeValueTv, operation, operationLayout,
          operationRecycleView, priorityLine, priorityTv, priorityValueTv, progressLayout,
          progressStatusLine, progressStatusTv, progressStatusValueTv, projectTagContent,
          projectTagTv, startTimeBtn, startTimeLine, startTimeTv, startTimeValueTv, subTask,
          subTaskLayout, subTaskRecycleView, taskNameTv, taskNameValueTv, taskPriorityBtn,
          taskProjectBtn, taskProjectLine, taskProjectTv, taskProjectValueTv, taskStatusBtn,
          taskStatusLine, taskStatusTv, taskStatusValueTv, taskTagBtn, taskTitleLine,
          toolbarDivider);
    }
    // Reached only through a break, with id holding the view that was null; getResourceName turns
    // it into the full resource name, in package:type/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    // The message reads Missing required view with ID: followed by that name, e.g. ending in
    // id/task_tag_btn when only that view is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null access to the views of the activity_sub_task layout, whose root must be a
 * ConstraintLayout. inflate builds the tree and hands the root to bind, which looks up thirty-nine
 * ids in a fixed order. bind stops at the first absent view and throws a NullPointerException that
 * names it. The view under the toolbar id is wrapped in its own IncludeToolbarBinding, so callers
 * reach it through that nested object rather than a raw view field. Only a complete set of lookups
 * reaches the private constructor, so all fields of an instance are set and non-null.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.report.ui.customview.FlowLayout;

public final class ActivitySubTaskBinding implements ViewBinding {
  /**
   * Kept only for getRoot. Its type comes from the cast in bind, so a root view of any other class
   * fails there with a ClassCastException and no binding is built.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * A CardView found under content_layout. Like every field, it is a descendant of the root or the
   * root itself, since findViewById also checks the view it is called on.
   */
  @NonNull
  public final CardView contentLayout;

  /**
   * deleteBtn is a TextView, not a Button, so only TextView members are available on it without a
   * cast.
   */
  @NonNull
  public final TextView deleteBtn;

  /**
   * The same trio of TextViews (a Line, a Tv and a ValueTv) recurs for description, executor,
   * finish time, priority, progress status, project name, start time and task status. Each view
   * has its own id and its own lookup.
   */
  @NonNull
  public final TextView descriptionLine;

  @NonNull
  public final TextView descriptionTv;

  @NonNull
  public final TextView descriptionValueTv;

  @NonNull
  public final TextView executorLine;

  @NonNull
  public final TextView executorTv;

  @NonNull
  public final TextView executorValueTv;

  /**
   * The five ImageView fields ending in Btn (finish time, project tag, start time, task executor,
   * task priority) are looked up like any other view. This class attaches no click handlers to
   * them.
   */
  @NonNull
  public final ImageView finishTimeBtn;

  @NonNull
  public final TextView finishTimeLine;

  @NonNull
  public final TextView finishTimeTv;

  @NonNull
  public final TextView finishTimeValueTv;

  @NonNull
  public final TextView priorityLine;

  @NonNull
  public final TextView priorityTv;

  @NonNull
  public final TextView priorityValueTv;

  /**
   * Typed as CustomProgressLayout, so the view found under progressLayout must be of that class or
   * a subclass. Otherwise the assignment in bind throws a ClassCastException.
   */
  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final TextView progressStatusLine;

  @NonNull
  public final TextView progressStatusTv;

  @NonNull
  public final TextView progressStatusValueTv;

  @NonNull
  public final TextView projectNameLine;

  @NonNull
  public final TextView projectNameTv;

  @NonNull
  public final TextView projectNameValueTv;

  @NonNull
  public final ImageView projectTagBtn;

  /**
   * Typed as FlowLayout, so the view under project_tag_content must be of that class. It sits
   * between projectTagBtn and projectTagTv, the other two project_tag views.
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
  public final ImageView taskExecutorBtn;

  /**
   * taskName has only a Tv and a ValueTv, and taskTitleLine stands alone. Both fall outside the
   * three-view pattern used by the other groups.
   */
  @NonNull
  public final TextView taskNameTv;

  @NonNull
  public final TextView taskNameValueTv;

  @NonNull
  public final ImageView taskPriorityBtn;

  @NonNull
  public final TextView taskStatusLine;

  @NonNull
  public final TextView taskStatusTv;

  @NonNull
  public final TextView taskStatusValueTv;

  @NonNull
  public final TextView taskTitleLine;

  /**
   * Holds a nested binding, not a raw view. bind finds the view under the toolbar id and passes it
   * to IncludeToolbarBinding.bind, and only the resulting object is stored.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * A plain View, so any view class under toolbarDivider satisfies the lookup.
   */
  @NonNull
  public final View toolbarDivider;

  /**
   * Parameters follow the same order as the lookups in bind. Most neighbours are TextViews, so
   * swapping two arguments would still compile but wire the wrong views to the fields.
   */
  private ActivitySubTaskBinding(@NonNull ConstraintLayout rootView,
      @NonNull CardView contentLayout, @NonNull TextView deleteBtn,
      @NonNull TextView descriptionLine, @NonNull TextView descriptionTv,
      @NonNull TextView descriptionValueTv, @NonNull TextView executorLine,
      @NonNull TextView executorTv, @NonNull TextView executorValueTv,
      @NonNull ImageView finishTimeBtn, @NonNull TextView finishTimeLine,
      @NonNull TextView finishTimeTv, @NonNull TextView finishTimeValueTv,
      @NonNull TextView priorityLine, @NonNull TextView priorityTv,
      @NonNull TextView priorityValueTv, @NonNull CustomProgressLayout progressLayout,
      @NonNull TextView progressStatusLine, @NonNull TextView progressStatusTv,
      @NonNull TextView progressStatusValueTv, @NonNull TextView projectNameLine,
      @NonNull TextView projectNameTv, @NonNull TextView projectNameValueTv,
      @NonNull ImageView projectTagBtn, @NonNull FlowLayout projectTagContent,
      @NonNull TextView projectTagTv, @NonNull ImageView startTimeBtn,
      @NonNull TextView startTimeLine, @NonNull TextView startTimeTv,
      @NonNull TextView startTimeValueTv, @NonNull ImageView taskExecutorBtn,
      @NonNull TextView taskNameTv, @NonNull TextView taskNameValueTv,
      @NonNull ImageView taskPriorityBtn, @NonNull TextView taskStatusLine,
      @NonNull TextView taskStatusTv, @NonNull TextView taskStatusValueTv,
      @NonNull TextView taskTitleLine, @NonNull IncludeToolbarBinding toolbar,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.deleteBtn = deleteBtn;
    this.descriptionLine = descriptionLine;
    this.descriptionTv = descriptionTv;
    this.descriptionValueTv = descriptionValueTv;
    this.executorLine = executorLine;
    this.executorTv = executorTv;
    this.executorValueTv = executorValueTv;
    this.finishTimeBtn = finishTimeBtn;
    this.finishTimeLine = finishTimeLine;
    this.finishTimeTv = finishTimeTv;
    this.finishTimeValueTv = finishTimeValueTv;
    this.priorityLine = priorityLine;
    this.priorityTv = priorityTv;
    this.priorityValueTv = priorityValueTv;
    this.progressLayout = progressLayout;
    this.progressStatusLine = progressStatusLine;
    this.progressStatusTv = progressStatusTv;
    this.progressStatusValueTv = progressStatusValueTv;
    this.projectNameLine = projectNameLine;
    this.projectNameTv = projectNameTv;
    this.projectNameValueTv = projectNameValueTv;
    this.projectTagBtn = projectTagBtn;
    this.projectTagContent = projectTagContent;
    this.projectTagTv = projectTagTv;
    this.startTimeBtn = startTimeBtn;
    this.startTimeLine = startTimeLine;
    this.startTimeTv = startTimeTv;
    this.startTimeValueTv = startTimeValueTv;
    this.taskExecutorBtn = taskExecutorBtn;
    this.taskNameTv = taskNameTv;
    this.taskNameValueTv = taskNameValueTv;
    this.taskPriorityBtn = taskPriorityBtn;
    this.taskStatusLine = taskStatusLine;
    this.taskStatusTv = taskStatusTv;
    this.taskStatusValueTv = taskStatusValueTv;
    this.taskTitleLine = taskTitleLine;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Returns the root with its concrete ConstraintLayout type, narrower than the View that
    // ViewBinding declares.
    return rootView;
  }

  @NonNull
  public static ActivitySubTaskBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so the root is created without parent layout
    // params and left unattached.
    return inflate(inflater, null, false);
  }

  /**
   * Inflates unattached so the parent's layout params still apply, then adds the root itself when
   * attachToParent is true. That case requires parent to be non-null.
   */
  @NonNull
  public static ActivitySubTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_sub_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubTaskBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    // id is reassigned before each lookup, so after a break it holds the id that failed. For a
    // tree without priority_tv, the thirteen lookups from content_layout to priority_line pass and
    // the message names priority_tv.
    missingId: {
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

      id = R.id.executor_line;
      TextView executorLine = rootView.findViewById(id);
      if (executorLine == null) {
        break missingId;
      }

      id = R.id.executor_tv;
      TextView executorTv = rootView.findViewById(id);
      if (executorTv == null) {
        break missingId;
      }

      id = R.id.executor_value_tv;
      TextView executorValueTv = rootView.findViewById(id);
      if (executorValueTv == null) {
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

      // The progressLayout id is camelCase while most ids here are snake_case. Each lookup uses
      // its R.id name exactly as declared.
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

      id = R.id.project_name_line;
      TextView projectNameLine = rootView.findViewById(id);
      if (projectNameLine == null) {
        break missingId;
      }

      id = R.id.project_name_tv;
      TextView projectNameTv = rootView.findViewById(id);
      if (projectNameTv == null) {
        break missingId;
      }

      id = R.id.project_name_value_tv;
      TextView projectNameValueTv = rootView.findViewById(id);
      if (projectNameValueTv == null) {
        break missingId;
      }

      id = R.id.project_tag_btn;
      ImageView projectTagBtn = rootView.findViewById(id);
      if (projectTagBtn == null) {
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

      id = R.id.task_executor_btn;
      ImageView taskExecutorBtn = rootView.findViewById(id);
      if (taskExecutorBtn == null) {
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

      id = R.id.task_title_line;
      TextView taskTitleLine = rootView.findViewById(id);
      if (taskTitleLine == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      // The null check comes before the nested bind, so IncludeToolbarBinding.bind is only ever
      // called with a view that was found.
      if (toolbar == null) {
        break missingId;
      }
      // Any failure inside the nested bind is raised there, before toolbarDivider is looked up.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // Reached only when all thirty-nine lookups returned a view. The cast to ConstraintLayout
      // happens here, after the child lookups, so a wrong root class is reported only once every
      // child has been found.
      return new ActivitySubTaskBinding((ConstraintLayout) rootView, contentLayout, deleteBtn,
          descriptionLine, descriptionTv, descriptionValueTv, executorLine, executorTv,
          executorValueTv, finishTimeBtn, finishTimeLine, finishTimeTv, finishTimeValueTv,
          priorityLine, priorityTv, priorityValueTv, progressLayout, progressStatusLine,
          progressStatusTv, progressStatusValueTv, projectNameLine, projectNameTv,
          projectNameValueTv, projectTagBtn, projectTagContent, projectTagTv, startTimeBtn,
          startTimeLine, startTimeTv, startTimeValueTv, taskExecutorBtn, taskNameTv,
          taskNameValueTv, taskPriorityBtn, taskStatusLine, taskStatusTv, taskStatusValueTv,
          taskTitleLine, binding_toolbar, toolbarDivider);
    }
    // getResourceName turns the int id into its full resource name, so the message names the
    // missing view in readable form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the adapter_sub_task_item layout, whose root is a LinearLayout, to six TextViews and one
 * AutoNextLineLinearLayout. The one-argument inflate passes a null parent and false to the
 * three-argument form. That form inflates, adds the view to the parent if asked, and delegates to
 * bind. bind resolves the seven ids in declaration order and constructs the binding only when all
 * of them are present. Otherwise it throws a NullPointerException naming the first id it could not
 * find.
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

public final class AdapterSubTaskItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actualTime;

  @NonNull
  public final TextView finishTask;

  @NonNull
  public final TextView priorityTv;

  /**
   * The declared type means the layout's tag_content view must be an AutoNextLineLinearLayout or a
   * subclass of it. Any other class fails the cast in bind.
   */
  @NonNull
  public final AutoNextLineLinearLayout tagContent;

  @NonNull
  public final TextView taskDescription;

  @NonNull
  public final TextView taskName;

  @NonNull
  public final TextView timeDifference;

  /**
   * This constructor is reached only from bind, after every lookup has succeeded, so none of the
   * public fields is ever null.
   */
  private AdapterSubTaskItemBinding(@NonNull LinearLayout rootView, @NonNull TextView actualTime,
      @NonNull TextView finishTask, @NonNull TextView priorityTv,
      @NonNull AutoNextLineLinearLayout tagContent, @NonNull TextView taskDescription,
      @NonNull TextView taskName, @NonNull TextView timeDifference) {
    this.rootView = rootView;
    this.actualTime = actualTime;
    this.finishTask = finishTask;
    this.priorityTv = priorityTv;
    this.tagContent = tagContent;
    this.taskDescription = taskDescription;
    this.taskName = taskName;
    this.timeDifference = timeDifference;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterSubTaskItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterSubTaskItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, a non-null parent contributes only layout params. Attaching is done below and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_sub_task_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterSubTaskItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // The order of these checks decides which id is reported: the first missing one wins, and
    // later ids are never looked up.
    missingId: {
      id = R.id.actual_time;
      TextView actualTime = rootView.findViewById(id);
      if (actualTime == null) {
        break missingId;
      }

      id = R.id.finish_task;
      TextView finishTask = rootView.findViewById(id);
      if (finishTask == null) {
        break missingId;
      }

      id = R.id.priority_tv;
      TextView priorityTv = rootView.findViewById(id);
      if (priorityTv == null) {
        break missingId;
      }

      id = R.id.tag_content;
      // The generic findViewById result is cast to AutoNextLineLinearLayout. A different view
      // class under this id throws ClassCastException rather than reaching the missing-view
      // message.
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

      // This cast requires the layout's top-level view to be a LinearLayout.
      return new AdapterSubTaskItemBinding((LinearLayout) rootView, actualTime, finishTask,
          priorityTv, tagContent, taskDescription, taskName, timeDifference);
    }
    // For example, if task_name is absent, id equals R.id.task_name when the block breaks, so its
    // resource name is the one reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

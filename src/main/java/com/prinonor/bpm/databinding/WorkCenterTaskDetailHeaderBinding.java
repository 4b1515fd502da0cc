/*
 * Binds a header layout with a ConstraintLayout root to its image, image-button and text children.
 * inflate builds the tree from R.layout.work_center_task_detail__header and passes it to bind.
 * bind looks the three children up by ID in a fixed order. It either returns a binding with all of
 * them set or throws for the first one absent.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class WorkCenterTaskDetailHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addSubTask;

  /**
   * Typed as ImageButton, so the view under R.id.collapseButton must be one. A view of another
   * type under that ID makes the assignment in bind fail with a ClassCastException.
   */
  @NonNull
  public final ImageButton collapseButton;

  @NonNull
  public final TextView textView;

  private WorkCenterTaskDetailHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addSubTask, @NonNull ImageButton collapseButton,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.addSubTask = addSubTask;
    this.collapseButton = collapseButton;
    this.textView = textView;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static WorkCenterTaskDetailHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent, so nothing is attached and the root's
    // XML layout parameters are not applied against a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static WorkCenterTaskDetailHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.work_center_task_detail__header, parent, false);
    // Needs a non-null parent when true, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static WorkCenterTaskDetailHeaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The XML ID add_sub_task feeds the field addSubTask. If it is missing, the search stops
      // here and the other two views are not searched.
      id = R.id.add_sub_task;
      ImageView addSubTask = rootView.findViewById(id);
      if (addSubTask == null) {
        break missingId;
      }

      id = R.id.collapseButton;
      ImageButton collapseButton = rootView.findViewById(id);
      if (collapseButton == null) {
        break missingId;
      }

      // findViewById searches only this root's subtree, so this textView ID resolves within this
      // header even where other layouts use the same ID.
      id = R.id.textView;
      TextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new WorkCenterTaskDetailHeaderBinding((ConstraintLayout) rootView, addSubTask,
          collapseButton, textView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

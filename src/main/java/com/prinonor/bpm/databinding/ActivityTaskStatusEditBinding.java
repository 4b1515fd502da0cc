/*
 * Turns the activity_task_status_edit layout into one object that holds a typed reference to each
 * of its required views. A caller can use one of the inflate methods, which build the view tree
 * and pass it to bind, or can call bind directly on a tree that already exists. bind looks up each
 * id under the given root and casts the view to its expected class. It then either builds the
 * binding or throws an exception that names the first id it could not find. Once built, the
 * binding only holds these references and never looks views up again.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

/**
 * The constructor is private, so instances exist only through bind, and every field is already
 * filled and non-null on any instance a caller holds.
 */
public final class ActivityTaskStatusEditBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView addProgress;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final LinearLayout endProgressContent;

  @NonNull
  public final TextView line1;

  @NonNull
  public final TextView modifyName;

  @NonNull
  public final TextView modifyTime;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final CardView recordContent;

  @NonNull
  public final CardView stageContent;

  @NonNull
  public final LinearLayout startProgressContent;

  @NonNull
  public final CardView statusNameContent;

  @NonNull
  public final EditText statusNameTv;

  @NonNull
  public final RecyclerView statusRecycleView;

  @NonNull
  public final TextView statusTypeStage;

  /**
   * Holds the IncludeToolbarBinding that bind built from the view with id toolbar, not that view
   * itself.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final View toolbarDivider;

  /**
   * Only stores references that bind has already found and checked, and does no lookups or checks
   * of its own.
   */
  private ActivityTaskStatusEditBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView addProgress, @NonNull TextView deleteBtn,
      @NonNull LinearLayout endProgressContent, @NonNull TextView line1,
      @NonNull TextView modifyName, @NonNull TextView modifyTime,
      @NonNull CustomProgressLayout progressLayout, @NonNull CardView recordContent,
      @NonNull CardView stageContent, @NonNull LinearLayout startProgressContent,
      @NonNull CardView statusNameContent, @NonNull EditText statusNameTv,
      @NonNull RecyclerView statusRecycleView, @NonNull TextView statusTypeStage,
      @NonNull IncludeToolbarBinding toolbar, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.addProgress = addProgress;
    this.deleteBtn = deleteBtn;
    this.endProgressContent = endProgressContent;
    this.line1 = line1;
    this.modifyName = modifyName;
    this.modifyTime = modifyTime;
    this.progressLayout = progressLayout;
    this.recordContent = recordContent;
    this.stageContent = stageContent;
    this.startProgressContent = startProgressContent;
    this.statusNameContent = statusNameContent;
    this.statusNameTv = statusNameTv;
    this.statusRecycleView = statusRecycleView;
    this.statusTypeStage = statusTypeStage;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  /**
   * Returns the same view that bind received, already cast to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout parameters are not resolved against any
   * container and the tree stays detached.
   */
  @NonNull
  public static ActivityTaskStatusEditBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskStatusEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates with attach set to false, so the layout's own root is returned and handed to
    // bind; the parent is still passed so that its type can supply the root's layout parameters.
    View root = inflater.inflate(R.layout.activity_task_status_edit, parent, false);
    // Because the root is attached here by hand, attachToParent true needs a non-null parent, or
    // addView is called on null and throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskStatusEditBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // Each step sets id before it searches, so when a check breaks out of this labelled block, id
    // still holds the absent view's id for the report after the block.
    missingId: {
      id = R.id.add_progress;
      // Only null triggers the break, so a view that exists under this id but has another class
      // makes the cast throw ClassCastException instead.
      ImageView addProgress = (ImageView) rootView.findViewById(id);
      if (addProgress == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      TextView deleteBtn = (TextView) rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.end_progress_content;
      LinearLayout endProgressContent = (LinearLayout) rootView.findViewById(id);
      if (endProgressContent == null) {
        break missingId;
      }

      id = R.id.line_1;
      TextView line1 = (TextView) rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.modify_name;
      TextView modifyName = (TextView) rootView.findViewById(id);
      if (modifyName == null) {
        break missingId;
      }

      id = R.id.modify_time;
      TextView modifyTime = (TextView) rootView.findViewById(id);
      if (modifyTime == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = (CustomProgressLayout) rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.record_content;
      CardView recordContent = (CardView) rootView.findViewById(id);
      if (recordContent == null) {
        break missingId;
      }

      id = R.id.stage_content;
      CardView stageContent = (CardView) rootView.findViewById(id);
      if (stageContent == null) {
        break missingId;
      }

      id = R.id.start_progress_content;
      LinearLayout startProgressContent = (LinearLayout) rootView.findViewById(id);
      if (startProgressContent == null) {
        break missingId;
      }

      id = R.id.status_name_content;
      CardView statusNameContent = (CardView) rootView.findViewById(id);
      if (statusNameContent == null) {
        break missingId;
      }

      id = R.id.status_name_tv;
      EditText statusNameTv = (EditText) rootView.findViewById(id);
      if (statusNameTv == null) {
        break missingId;
      }

      id = R.id.status_recycle_view;
      RecyclerView statusRecycleView = (RecyclerView) rootView.findViewById(id);
      if (statusRecycleView == null) {
        break missingId;
      }

      id = R.id.status_type_stage;
      TextView statusTypeStage = (TextView) rootView.findViewById(id);
      if (statusTypeStage == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Built as soon as the toolbar view is found and before toolbarDivider is checked, so
      // anything thrown by this call surfaces ahead of a missing divider.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // Reached only when every lookup succeeded; the cast throws ClassCastException if bind is
      // given a root that is not a ConstraintLayout.
      return new ActivityTaskStatusEditBinding((ConstraintLayout) rootView, addProgress, deleteBtn,
          endProgressContent, line1, modifyName, modifyTime, progressLayout, recordContent,
          stageContent, startProgressContent, statusNameContent, statusNameTv, statusRecycleView,
          statusTypeStage, binding_toolbar, toolbarDivider);
    }
    // For example, if record_content is absent, the checks through progressLayout pass and id
    // holds R.id.record_content. The message then ends with its full resource name, in the form
    // package:id/record_content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

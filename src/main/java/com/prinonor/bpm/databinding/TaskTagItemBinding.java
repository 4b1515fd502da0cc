/*
 * Holds the views of task_tag_item, a ConstraintLayout root with two ImageViews and a TextView.
 * Instances come only from bind, reached directly or through the inflate overloads. bind checks
 * all three IDs before construction.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class TaskTagItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView tagCheckBtn;

  @NonNull
  public final ImageView tagEditBtn;

  @NonNull
  public final TextView tagNameTv;

  private TaskTagItemBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView tagCheckBtn,
      @NonNull ImageView tagEditBtn, @NonNull TextView tagNameTv) {
    this.rootView = rootView;
    this.tagCheckBtn = tagCheckBtn;
    this.tagEditBtn = tagEditBtn;
    this.tagNameTv = tagNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskTagItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskTagItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument is false regardless of attachToParent, so root is the inflated
    // ConstraintLayout, not the parent. With attachToParent true and a non-null parent, root is
    // then added at the end of the parent's children.
    View root = inflater.inflate(R.layout.task_tag_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskTagItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Each ID is assigned to id before its lookup so the error path can report it. For example,
      // with tag_check_btn present and tag_edit_btn absent, the exception names tag_edit_btn and
      // tag_name_tv is never looked up.
      id = R.id.tag_check_btn;
      ImageView tagCheckBtn = rootView.findViewById(id);
      if (tagCheckBtn == null) {
        break missingId;
      }

      id = R.id.tag_edit_btn;
      ImageView tagEditBtn = rootView.findViewById(id);
      if (tagEditBtn == null) {
        break missingId;
      }

      id = R.id.tag_name_tv;
      TextView tagNameTv = rootView.findViewById(id);
      if (tagNameTv == null) {
        break missingId;
      }

      return new TaskTagItemBinding((ConstraintLayout) rootView, tagCheckBtn, tagEditBtn,
          tagNameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

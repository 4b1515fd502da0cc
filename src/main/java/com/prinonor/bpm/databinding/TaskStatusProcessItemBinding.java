/*
 * Binds task_status_process_item: a ConstraintLayout root holding a LinearLayout named content,
 * three ImageViews (deleteBtn, editBtn and sortBtn) and one TextView. The inflate overloads and
 * bind form a single pipeline: bind resolves all five children and the private constructor stores
 * them. Holders are immutable, so rebinding a different row view means calling bind again with
 * that view.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class TaskStatusProcessItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * content is a LinearLayout child distinct from the ConstraintLayout that getRoot returns. Keep
   * the two apart when adding views or listeners.
   */
  @NonNull
  public final LinearLayout content;

  @NonNull
  public final ImageView deleteBtn;

  @NonNull
  public final ImageView editBtn;

  @NonNull
  public final TextView progressStatusNameTv;

  @NonNull
  public final ImageView sortBtn;

  private TaskStatusProcessItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout content, @NonNull ImageView deleteBtn, @NonNull ImageView editBtn,
      @NonNull TextView progressStatusNameTv, @NonNull ImageView sortBtn) {
    this.rootView = rootView;
    this.content = content;
    this.deleteBtn = deleteBtn;
    this.editBtn = editBtn;
    this.progressStatusNameTv = progressStatusNameTv;
    this.sortBtn = sortBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskStatusProcessItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskStatusProcessItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.task_status_process_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskStatusProcessItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checks run in the order content, delete_btn, edit_btn, progress_status_name_tv, sort_btn.
      // For example, a layout missing edit_btn and sort_btn throws naming edit_btn, since the
      // block exits at the first null.
      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      ImageView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.edit_btn;
      ImageView editBtn = rootView.findViewById(id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.progress_status_name_tv;
      TextView progressStatusNameTv = rootView.findViewById(id);
      if (progressStatusNameTv == null) {
        break missingId;
      }

      id = R.id.sort_btn;
      ImageView sortBtn = rootView.findViewById(id);
      if (sortBtn == null) {
        break missingId;
      }

      return new TaskStatusProcessItemBinding((ConstraintLayout) rootView, content, deleteBtn,
          editBtn, progressStatusNameTv, sortBtn);
    }
    // id holds the value from the last assignment before the break, which is always the ID whose
    // lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

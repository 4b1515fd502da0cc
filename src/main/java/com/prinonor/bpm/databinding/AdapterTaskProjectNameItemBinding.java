/*
 * Binds the adapter_task_project_name_item layout, whose root is a LinearLayout, to two
 * ImageViews, a TextView and a contentView field. contentView is the root view itself rather than
 * a looked-up child. The inflate overloads produce the view and pass it to bind. bind checks
 * check_btn, edit_btn and project_name_tv by id and throws if any one of them is missing.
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
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class AdapterTaskProjectNameItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView checkBtn;

  /**
   * This field refers to the same LinearLayout object that getRoot returns. No id lookup backs it,
   * so it can never be reported as missing.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageView editBtn;

  @NonNull
  public final TextView projectNameTv;

  private AdapterTaskProjectNameItemBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView checkBtn, @NonNull LinearLayout contentView, @NonNull ImageView editBtn,
      @NonNull TextView projectNameTv) {
    this.rootView = rootView;
    this.checkBtn = checkBtn;
    this.contentView = contentView;
    this.editBtn = editBtn;
    this.projectNameTv = projectNameTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTaskProjectNameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTaskProjectNameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means the parent only supplies layout params. The addView below attaches the
    // view when requested and needs a non-null parent.
    View root = inflater.inflate(R.layout.adapter_task_project_name_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTaskProjectNameItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.check_btn;
      ImageView checkBtn = rootView.findViewById(id);
      if (checkBtn == null) {
        break missingId;
      }

      // This reuses the root instead of searching for a child. A root that is not a LinearLayout
      // fails here with ClassCastException, after check_btn has already been found.
      LinearLayout contentView = (LinearLayout) rootView;

      id = R.id.edit_btn;
      ImageView editBtn = rootView.findViewById(id);
      if (editBtn == null) {
        break missingId;
      }

      id = R.id.project_name_tv;
      TextView projectNameTv = rootView.findViewById(id);
      if (projectNameTv == null) {
        break missingId;
      }

      // The root is cast again for rootView, so rootView and contentView end up as one object.
      return new AdapterTaskProjectNameItemBinding((LinearLayout) rootView, checkBtn, contentView,
          editBtn, projectNameTv);
    }
    // For example, if edit_btn is absent, id equals R.id.edit_btn and its resource name appears in
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

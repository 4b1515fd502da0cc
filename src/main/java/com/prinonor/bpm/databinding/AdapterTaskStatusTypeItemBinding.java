/*
 * Binds the adapter_task_status_type_item layout, whose root is a LinearLayout, to two ImageViews,
 * a TextView and contentView. contentView is the root itself. The inflate overloads create the
 * hierarchy and hand it to bind. bind casts the root first and then resolves status_check_btn,
 * status_edit_btn and status_type_name in that order, throwing on the first one that is missing.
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

public final class AdapterTaskStatusTypeItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the same object as the one getRoot returns, because bind passes the root cast twice
   * into the constructor.
   */
  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final ImageView statusCheckBtn;

  @NonNull
  public final ImageView statusEditBtn;

  @NonNull
  public final TextView statusTypeName;

  private AdapterTaskStatusTypeItemBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView, @NonNull ImageView statusCheckBtn,
      @NonNull ImageView statusEditBtn, @NonNull TextView statusTypeName) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.statusCheckBtn = statusCheckBtn;
    this.statusEditBtn = statusEditBtn;
    this.statusTypeName = statusTypeName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterTaskStatusTypeItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterTaskStatusTypeItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, a non-null parent provides only layout params. Attaching happens below and
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_task_status_type_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterTaskStatusTypeItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    LinearLayout contentView = (LinearLayout) rootView;
    // The cast above runs before any lookup, so a root that is not a LinearLayout throws
    // ClassCastException before a single id is checked.
    int id;
    missingId: {
      id = R.id.status_check_btn;
      ImageView statusCheckBtn = rootView.findViewById(id);
      if (statusCheckBtn == null) {
        break missingId;
      }

      id = R.id.status_edit_btn;
      ImageView statusEditBtn = rootView.findViewById(id);
      if (statusEditBtn == null) {
        break missingId;
      }

      id = R.id.status_type_name;
      TextView statusTypeName = rootView.findViewById(id);
      if (statusTypeName == null) {
        break missingId;
      }

      // rootView and contentView both receive the root, so the two fields refer to the same
      // object.
      return new AdapterTaskStatusTypeItemBinding((LinearLayout) rootView, contentView,
          statusCheckBtn, statusEditBtn, statusTypeName);
    }
    // For example, if status_check_btn is found but status_edit_btn is not, id equals
    // R.id.status_edit_btn, and that name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null access to the views of the activity_sub_form_list layout, including a
 * formStatistics TextView beside a RecyclerView. inflate builds the tree and hands the root to
 * bind, which checks five ids in a fixed order. bind throws a NullPointerException naming the
 * first view not found. Instances come only from bind, so each field is set once and none is null.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivitySubFormListBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to LinearLayout, which is the only root
   * class this binding accepts.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final RecyclerView formListRV;

  @NonNull
  public final TextView formStatistics;

  @NonNull
  public final LinearLayout llContent;

  private ActivitySubFormListBinding(@NonNull LinearLayout rootView, @NonNull TextView cancelBtn,
      @NonNull TextView deleteBtn, @NonNull RecyclerView formListRV,
      @NonNull TextView formStatistics, @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.deleteBtn = deleteBtn;
    this.formListRV = formListRV;
    this.formStatistics = formStatistics;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubFormListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubFormListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand only when attachToParent is set. With the
    // one-argument inflate, parent is null and nothing is attached.
    View root = inflater.inflate(R.layout.activity_sub_form_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubFormListBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    // Lookups run cancel_btn, delete_btn, form_list_rV, form_statistics, ll_content. If
    // form_statistics is absent, three lookups pass, id is left at form_statistics, and that name
    // goes into the exception message.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.delete_btn;
      TextView deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.form_list_rV;
      RecyclerView formListRV = rootView.findViewById(id);
      if (formListRV == null) {
        break missingId;
      }

      id = R.id.form_statistics;
      TextView formStatistics = rootView.findViewById(id);
      if (formStatistics == null) {
        break missingId;
      }

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      return new ActivitySubFormListBinding((LinearLayout) rootView, cancelBtn, deleteBtn,
          formListRV, formStatistics, llContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

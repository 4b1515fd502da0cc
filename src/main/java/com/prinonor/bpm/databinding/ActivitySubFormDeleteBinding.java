/*
 * Gives typed, non-null access to the views of the activity_sub_form_delete layout. inflate builds
 * the tree from that layout and passes its root to bind. bind looks up five child views by id,
 * stops at the first one that is absent and throws a NullPointerException naming it. Only a full
 * set of lookups reaches the private constructor, so every public field of an instance refers to a
 * view inside the tree that getRoot returns.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivitySubFormDeleteBinding implements ViewBinding {
  /**
   * Root of the bound tree. bind casts the view it receives to LinearLayout, so a root of any
   * other class fails with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btSure;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final TextView deleteBtn;

  @NonNull
  public final RecyclerView formListRV;

  @NonNull
  public final LinearLayout llContent;

  private ActivitySubFormDeleteBinding(@NonNull LinearLayout rootView, @NonNull Button btSure,
      @NonNull TextView cancelBtn, @NonNull TextView deleteBtn, @NonNull RecyclerView formListRV,
      @NonNull LinearLayout llContent) {
    this.rootView = rootView;
    this.btSure = btSure;
    this.cancelBtn = cancelBtn;
    this.deleteBtn = deleteBtn;
    this.formListRV = formListRV;
    this.llContent = llContent;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubFormDeleteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubFormDeleteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent while attachToRoot is false lets the inflater apply the parent's layout
    // params without adding the view. The addView below does the attaching instead, so
    // attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_sub_form_delete, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubFormDeleteBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    // id keeps the last id tried. A tree lacking cancel_btn therefore reports cancel_btn, even
    // when later views are also missing.
    missingId: {
      id = R.id.bt_sure;
      Button btSure = rootView.findViewById(id);
      if (btSure == null) {
        break missingId;
      }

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

      id = R.id.ll_content;
      LinearLayout llContent = rootView.findViewById(id);
      if (llContent == null) {
        break missingId;
      }

      return new ActivitySubFormDeleteBinding((LinearLayout) rootView, btSure, cancelBtn,
          deleteBtn, formListRV, llContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

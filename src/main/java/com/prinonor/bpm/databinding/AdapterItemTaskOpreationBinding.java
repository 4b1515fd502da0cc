/*
 * Binds adapter_item_task_opreation, a ConstraintLayout root that must hold a Guideline and two
 * TextViews. inflate builds the tree and hands its root to bind. bind looks up guide_line,
 * operation_description_tv and operation_time_tv in that order. It returns a binding only when all
 * three are found; otherwise it throws a NullPointerException naming the first id that is missing.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class AdapterItemTaskOpreationBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Guideline is a View, so it is found by id like the text views. Because it is required, a
   * layout without guide_line fails to bind even if both text views are present.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final TextView operationDescriptionTv;

  @NonNull
  public final TextView operationTimeTv;

  private AdapterItemTaskOpreationBinding(@NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine, @NonNull TextView operationDescriptionTv,
      @NonNull TextView operationTimeTv) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.operationDescriptionTv = operationDescriptionTv;
    this.operationTimeTv = operationTimeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemTaskOpreationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemTaskOpreationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false makes inflate return the layout's own root for bind. Attaching happens afterwards and
    // needs parent non-null.
    View root = inflater.inflate(R.layout.adapter_item_task_opreation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemTaskOpreationBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.guide_line;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.operation_description_tv;
      TextView operationDescriptionTv = rootView.findViewById(id);
      if (operationDescriptionTv == null) {
        break missingId;
      }

      id = R.id.operation_time_tv;
      TextView operationTimeTv = rootView.findViewById(id);
      if (operationTimeTv == null) {
        break missingId;
      }

      // Built only after all three lookups succeed. The cast throws ClassCastException if the
      // layout's root is not a ConstraintLayout.
      return new AdapterItemTaskOpreationBinding((ConstraintLayout) rootView, guideLine,
          operationDescriptionTv, operationTimeTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

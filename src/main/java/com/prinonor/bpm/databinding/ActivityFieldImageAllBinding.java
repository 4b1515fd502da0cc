/*
 * Wraps the field-image-all layout so callers get typed references instead of repeated id lookups.
 * inflate loads the layout and hands the new tree to bind. bind finds two buttons, the operator
 * LinearLayout, the progress layout, a divider View and a GridView by id, then stores them in
 * final fields next to the root. The root must be a RelativeLayout and every listed view must
 * exist. The first missing view causes a NullPointerException that names its resource.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class ActivityFieldImageAllBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button cancelBtn;

  @NonNull
  public final Button deleteBtn;

  @NonNull
  public final LinearLayout operatorLayout;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final GridView viewPager;

  private ActivityFieldImageAllBinding(@NonNull RelativeLayout rootView, @NonNull Button cancelBtn,
      @NonNull Button deleteBtn, @NonNull LinearLayout operatorLayout,
      @NonNull CustomProgressLayout progressLayout, @NonNull View toolbarDivider,
      @NonNull GridView viewPager) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.deleteBtn = deleteBtn;
    this.operatorLayout = operatorLayout;
    this.progressLayout = progressLayout;
    this.toolbarDivider = toolbarDivider;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFieldImageAllBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so no container layout params apply and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFieldImageAllBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is passed as false so that this method, not the inflater, decides whether to
    // attach. When attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_field_image_all, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFieldImageAllBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // id is set before each lookup, so a break leaves id naming the first absent view. For
    // example, if the delete button is missing, id holds R.id.deleteBtn even though cancelBtn was
    // found.
    missingId: {
      id = R.id.cancelBtn;
      Button cancelBtn = rootView.findViewById(id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.deleteBtn;
      Button deleteBtn = rootView.findViewById(id);
      if (deleteBtn == null) {
        break missingId;
      }

      id = R.id.operatorLayout;
      LinearLayout operatorLayout = rootView.findViewById(id);
      if (operatorLayout == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.viewPager;
      GridView viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a RelativeLayout.
      return new ActivityFieldImageAllBinding((RelativeLayout) rootView, cancelBtn, deleteBtn,
          operatorLayout, progressLayout, toolbarDivider, viewPager);
    }
    // getResourceName turns the numeric id into its full "package:type/entry" name for the error
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

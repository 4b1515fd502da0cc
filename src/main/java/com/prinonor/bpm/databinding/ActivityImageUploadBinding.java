/*
 * Binds the image upload layout under a RelativeLayout root: a grid view, a radio group with three
 * size radio buttons, a progress layout, an operator layout and two buttons. The inflate methods
 * pass the inflated root to bind, which resolves the ten child views one by one in alphabetical
 * order of their ids. It stops at the first absent view and names it in a NullPointerException.
 * The size buttons and their group each get their own field, so callers can use the group or any
 * single button directly.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

/**
 * Every field is final and set once in the constructor, so a binding always refers to the views of
 * one inflated tree; a fresh inflation needs a fresh binding.
 */
public final class ActivityImageUploadBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button continueAddBtn;

  @NonNull
  public final GridView gridView;

  @NonNull
  public final RadioButton largeImgBtn;

  @NonNull
  public final RadioButton middleImgBtn;

  @NonNull
  public final LinearLayout operatorLayout;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final RadioGroup radioGroup;

  @NonNull
  public final RadioButton smallImgBtn;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final Button uploadBtn;

  private ActivityImageUploadBinding(@NonNull RelativeLayout rootView,
      @NonNull Button continueAddBtn, @NonNull GridView gridView,
      @NonNull RadioButton largeImgBtn, @NonNull RadioButton middleImgBtn,
      @NonNull LinearLayout operatorLayout, @NonNull CustomProgressLayout progressLayout,
      @NonNull RadioGroup radioGroup, @NonNull RadioButton smallImgBtn,
      @NonNull View toolbarDivider, @NonNull Button uploadBtn) {
    this.rootView = rootView;
    this.continueAddBtn = continueAddBtn;
    this.gridView = gridView;
    this.largeImgBtn = largeImgBtn;
    this.middleImgBtn = middleImgBtn;
    this.operatorLayout = operatorLayout;
    this.progressLayout = progressLayout;
    this.radioGroup = radioGroup;
    this.smallImgBtn = smallImgBtn;
    this.toolbarDivider = toolbarDivider;
    this.uploadBtn = uploadBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityImageUploadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityImageUploadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false and attaching afterwards keeps the parent's layout parameters on the root
    // while leaving attachment to the flag; attachToParent true with a null parent throws at
    // addView.
    View root = inflater.inflate(R.layout.activity_image_upload, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityImageUploadBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // With ten lookups the error reports only the first missing id: if progressLayout and
    // uploadBtn were both absent, id would hold R.id.progressLayout when the block is left, and
    // uploadBtn would never be searched.
    missingId: {
      id = R.id.continueAddBtn;
      Button continueAddBtn = rootView.findViewById(id);
      if (continueAddBtn == null) {
        break missingId;
      }

      id = R.id.gridView;
      GridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      id = R.id.largeImgBtn;
      RadioButton largeImgBtn = rootView.findViewById(id);
      if (largeImgBtn == null) {
        break missingId;
      }

      id = R.id.middleImgBtn;
      RadioButton middleImgBtn = rootView.findViewById(id);
      if (middleImgBtn == null) {
        break missingId;
      }

      id = R.id.operatorLayout;
      LinearLayout operatorLayout = rootView.findViewById(id);
      if (operatorLayout == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      // findViewById is generic, so its result is typed as CustomProgressLayout without a written
      // cast; a view of a different class under this id fails with ClassCastException at this
      // assignment.
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.radioGroup;
      RadioGroup radioGroup = rootView.findViewById(id);
      if (radioGroup == null) {
        break missingId;
      }

      id = R.id.smallImgBtn;
      RadioButton smallImgBtn = rootView.findViewById(id);
      if (smallImgBtn == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.uploadBtn;
      Button uploadBtn = rootView.findViewById(id);
      if (uploadBtn == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise this cast throws.
      return new ActivityImageUploadBinding((RelativeLayout) rootView, continueAddBtn, gridView,
          largeImgBtn, middleImgBtn, operatorLayout, progressLayout, radioGroup, smallImgBtn,
          toolbarDivider, uploadBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

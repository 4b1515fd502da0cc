/*
 * Gives typed access to the category name text view and the edit image view of the
 * item_task_category_list layout, whose root is a RelativeLayout. inflate creates the tree and
 * passes the root to bind. bind finds categoryNameTv and then editBtn, and builds the binding only
 * when both exist. A missing child ends the lookup with a NullPointerException naming its
 * resource.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemTaskCategoryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView categoryNameTv;

  @NonNull
  public final AppCompatImageView editBtn;

  private ItemTaskCategoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView categoryNameTv, @NonNull AppCompatImageView editBtn) {
    this.rootView = rootView;
    this.categoryNameTv = categoryNameTv;
    this.editBtn = editBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemTaskCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root keeps default layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemTaskCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is supplied only so the root gets layout params matching it; the root is never
    // attached here. With attachToParent true, addView runs below and throws NullPointerException
    // on a null parent.
    View root = inflater.inflate(R.layout.item_task_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemTaskCategoryListBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // categoryNameTv is checked first, so it is the id reported when both children are absent.
    missingId: {
      id = R.id.categoryNameTv;
      AppCompatTextView categoryNameTv = rootView.findViewById(id);
      if (categoryNameTv == null) {
        break missingId;
      }

      id = R.id.editBtn;
      AppCompatImageView editBtn = rootView.findViewById(id);
      if (editBtn == null) {
        break missingId;
      }

      // If the root handed to bind is not a RelativeLayout, this cast throws ClassCastException.
      return new ItemTaskCategoryListBinding((RelativeLayout) rootView, categoryNameTv, editBtn);
    }
    // The numeric id is turned back into a resource name for the message. An id with no resource
    // makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

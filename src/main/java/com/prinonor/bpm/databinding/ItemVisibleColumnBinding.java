/*
 * Binds the single checked text view of the item_visible_column layout, whose root is a
 * ConstraintLayout. inflate creates the tree and passes its root to bind. bind looks up columnCtv,
 * stores it with the root in final fields, and throws if the child is absent. The checked text
 * view carries both the label and the checked state in one widget.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckedTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemVisibleColumnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckedTextView columnCtv;

  private ItemVisibleColumnBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckedTextView columnCtv) {
    this.rootView = rootView;
    this.columnCtv = columnCtv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemVisibleColumnBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemVisibleColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent gives the root suitable layout params without adding it. With
    // attachToParent true, addView below adds it, and a null parent throws NullPointerException.
    View root = inflater.inflate(R.layout.item_visible_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemVisibleColumnBinding bind(@NonNull View rootView) {
    // On a missing view, break out with its id for the error message.
    int id;
    // Only one id is checked, so any error message names columnCtv.
    missingId: {
      id = R.id.columnCtv;
      AppCompatCheckedTextView columnCtv = rootView.findViewById(id);
      if (columnCtv == null) {
        break missingId;
      }

      // If the view given to bind is not a ConstraintLayout, this cast throws ClassCastException.
      return new ItemVisibleColumnBinding((ConstraintLayout) rootView, columnCtv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

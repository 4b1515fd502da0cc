/*
 * Holds the column name text view and the sort icon of the item_selected_sort_column layout, whose
 * root is a ConstraintLayout. inflate builds the layout and feeds its root to bind. bind finds
 * columnNameTv and then sortIv by id and wraps them with the root in an immutable binding. If
 * either child is absent, bind throws instead of returning.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemSelectedSortColumnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView columnNameTv;

  @NonNull
  public final ImageView sortIv;

  private ItemSelectedSortColumnBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView columnNameTv, @NonNull ImageView sortIv) {
    this.rootView = rootView;
    this.columnNameTv = columnNameTv;
    this.sortIv = sortIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSelectedSortColumnBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root's layout params are not derived from any container and the view
    // is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSelectedSortColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with false only shapes the root's layout params. A true attachToParent
    // then adds the root explicitly, and throws NullPointerException if parent is null.
    View root = inflater.inflate(R.layout.item_selected_sort_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSelectedSortColumnBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // With both children missing, the message names columnNameTv, because it is looked up first.
    missingId: {
      id = R.id.columnNameTv;
      AppCompatTextView columnNameTv = rootView.findViewById(id);
      if (columnNameTv == null) {
        break missingId;
      }

      id = R.id.sortIv;
      ImageView sortIv = rootView.findViewById(id);
      if (sortIv == null) {
        break missingId;
      }

      // The cast requires the root passed to bind to be a ConstraintLayout; any other type throws
      // ClassCastException.
      return new ItemSelectedSortColumnBinding((ConstraintLayout) rootView, columnNameTv, sortIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the item_sort_column layout: a ConstraintLayout root holding a column name text view
 * between an ascending and a descending text view used as buttons. inflate creates the views and
 * delegates to bind. bind resolves ascBtn, columnNameTv and descBtn in that order, and the binding
 * exists only if all three are present. The fields are final, so a binding always points at the
 * views of the one root it was built from.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemSortColumnBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView ascBtn;

  @NonNull
  public final AppCompatTextView columnNameTv;

  @NonNull
  public final AppCompatTextView descBtn;

  private ItemSortColumnBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView ascBtn, @NonNull AppCompatTextView columnNameTv,
      @NonNull AppCompatTextView descBtn) {
    this.rootView = rootView;
    this.ascBtn = ascBtn;
    this.columnNameTv = columnNameTv;
    this.descBtn = descBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSortColumnBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root is inflated detached and with no container-specific layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSortColumnBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params here, since the inflater is told not to
    // attach. Attaching happens by hand below, and with a null parent addView throws
    // NullPointerException.
    View root = inflater.inflate(R.layout.item_sort_column, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSortColumnBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // Lookups run ascBtn, columnNameTv, descBtn, so if for example columnNameTv and descBtn are
    // both absent, the error names columnNameTv.
    missingId: {
      id = R.id.ascBtn;
      AppCompatTextView ascBtn = rootView.findViewById(id);
      if (ascBtn == null) {
        break missingId;
      }

      id = R.id.columnNameTv;
      AppCompatTextView columnNameTv = rootView.findViewById(id);
      if (columnNameTv == null) {
        break missingId;
      }

      id = R.id.descBtn;
      AppCompatTextView descBtn = rootView.findViewById(id);
      if (descBtn == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the root passed to bind is not a
      // ConstraintLayout.
      return new ItemSortColumnBinding((ConstraintLayout) rootView, ascBtn, columnNameTv, descBtn);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

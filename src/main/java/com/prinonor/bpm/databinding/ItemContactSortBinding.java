/*
 * Binds the item_contact_sort layout, a ConstraintLayout root with a single
 * AppCompatCheckedTextView child, to one typed field. Both inflate overloads hand the new root to
 * bind, which finds contentCtv by ID and throws if it is absent.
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

public final class ItemContactSortBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckedTextView contentCtv;

  private ItemContactSortBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckedTextView contentCtv) {
    this.rootView = rootView;
    this.contentCtv = contentCtv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactSortBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and false, so the root is neither attached nor given container
    // layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactSortBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching makes the inflater return the layout root; addView below needs a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.item_contact_sort, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactSortBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // With only one lookup, any failure here always names contentCtv.
    missingId: {
      id = R.id.contentCtv;
      AppCompatCheckedTextView contentCtv = rootView.findViewById(id);
      if (contentCtv == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout makes this cast throw ClassCastException.
      return new ItemContactSortBinding((ConstraintLayout) rootView, contentCtv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // The int ID is turned back into its resource name so the message shows which view was absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

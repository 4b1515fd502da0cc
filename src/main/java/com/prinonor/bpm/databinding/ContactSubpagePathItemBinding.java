/*
 * Holds references to a text view and an arrow image in an inflated contact_subpage_path_item tree
 * with a ConstraintLayout root. It can be created through inflate, or through bind on an existing
 * view. ContactSubpageItemHeaderBinding uses the bind route for the copy of this layout included
 * in its own tree.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ContactSubpagePathItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView pathNameTv;

  @NonNull
  public final AppCompatImageView rightArrow;

  private ContactSubpagePathItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView pathNameTv, @NonNull AppCompatImageView rightArrow) {
    this.rootView = rootView;
    this.pathNameTv = pathNameTv;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactSubpagePathItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactSubpagePathItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false keeps the parent's layout params without attaching. The
    // addView below needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.contact_subpage_path_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactSubpagePathItemBinding bind(@NonNull View rootView) {
    int id;
    // id records the ID being looked up, so the throw names the first child that is absent,
    // checking pathNameTv before right_arrow. When this bind is called from
    // ContactSubpageItemHeaderBinding, its exception passes out through that caller too.
    missingId: {
      id = R.id.pathNameTv;
      AppCompatTextView pathNameTv = rootView.findViewById(R.id.pathNameTv);
      if (pathNameTv == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      AppCompatImageView rightArrow = rootView.findViewById(R.id.right_arrow);
      if (rightArrow == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, which also holds for the included view handed in by
      // ContactSubpageItemHeaderBinding. Otherwise the cast throws ClassCastException.
      return new ContactSubpagePathItemBinding((ConstraintLayout) rootView, pathNameTv, rightArrow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

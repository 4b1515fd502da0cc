/*
 * Holds references to four children of an inflated contact_home_item_internal_contact tree with a
 * ConstraintLayout root: two AppCompatImageViews and two AppCompatTextViews. The inflate overloads
 * create the tree and hand it to bind. bind resolves the children one by one and either builds the
 * binding or throws, naming the first missing ID.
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

public final class ContactHomeItemInternalContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView iconIv;

  @NonNull
  public final AppCompatTextView positionTv;

  /**
   * This field is filled from the ID right_arrow, so a missing-view message for it shows the
   * underscore form rather than this field name.
   */
  @NonNull
  public final AppCompatImageView rightArrow;

  @NonNull
  public final AppCompatTextView titleTv;

  private ContactHomeItemInternalContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView iconIv, @NonNull AppCompatTextView positionTv,
      @NonNull AppCompatImageView rightArrow, @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.positionTv = positionTv;
    this.rightArrow = rightArrow;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactHomeItemInternalContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactHomeItemInternalContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives the inflated root its layout params. Attaching is left to the addView
    // below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.contact_home_item_internal_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactHomeItemInternalContactBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in the order iconIv, positionTv, right_arrow, titleTv, and id is updated just
    // before each one. For example, if only titleTv is missing, the three earlier lookups pass and
    // the exception names titleTv.
    missingId: {
      id = R.id.iconIv;
      AppCompatImageView iconIv = rootView.findViewById(R.id.iconIv);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.positionTv;
      AppCompatTextView positionTv = rootView.findViewById(R.id.positionTv);
      if (positionTv == null) {
        break missingId;
      }

      // The ID right_arrow also appears in ContactSubpagePathItemBinding. findViewById searches
      // only this root's subtree, so the two layouts do not clash.
      id = R.id.right_arrow;
      AppCompatImageView rightArrow = rootView.findViewById(R.id.right_arrow);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTv = rootView.findViewById(R.id.titleTv);
      if (titleTv == null) {
        break missingId;
      }

      // All four children are non-null at this point. The root must be a ConstraintLayout, or the
      // cast throws ClassCastException.
      return new ContactHomeItemInternalContactBinding((ConstraintLayout) rootView, iconIv,
          positionTv, rightArrow, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

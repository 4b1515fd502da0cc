/*
 * Binds the item_contact_selector_internal layout, a ConstraintLayout holding a check box, an
 * image shown through SimpleDraweeView, two text views and an arrow image, to five typed final
 * fields. Either inflate overload passes the new root to bind, which resolves checkBtn, iconIv,
 * positionTv, right_arrow and titleTv in that order. The first lookup that returns null ends the
 * walk with an exception naming that ID; otherwise the private constructor stores every reference
 * along with the root.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;

public final class ItemContactSelectorInternalBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBtn;

  /**
   * Typed as SimpleDraweeView, unlike the iconIv fields of the other contact selector bindings, so
   * the view under R.id.iconIv in this layout must be of that class.
   */
  @NonNull
  public final SimpleDraweeView iconIv;

  @NonNull
  public final AppCompatTextView positionTv;

  @NonNull
  public final AppCompatImageView rightArrow;

  @NonNull
  public final AppCompatTextView titleTv;

  private ItemContactSelectorInternalBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBtn, @NonNull SimpleDraweeView iconIv,
      @NonNull AppCompatTextView positionTv, @NonNull AppCompatImageView rightArrow,
      @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.checkBtn = checkBtn;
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
  public static ItemContactSelectorInternalBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is created detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactSelectorInternalBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because it is told not to attach; with attachToParent
    // true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.item_contact_selector_internal, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactSelectorInternalBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Checks follow field order; with checkBtn and titleTv both absent, only checkBtn is reported.
    missingId: {
      id = R.id.checkBtn;
      AppCompatCheckBox checkBtn = rootView.findViewById(id);
      if (checkBtn == null) {
        break missingId;
      }

      id = R.id.iconIv;
      // Assigning the result to a SimpleDraweeView variable throws ClassCastException if the view
      // found under this ID is of another class.
      SimpleDraweeView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.positionTv;
      AppCompatTextView positionTv = rootView.findViewById(id);
      if (positionTv == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      AppCompatImageView rightArrow = rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the given view is a ConstraintLayout.
      return new ItemContactSelectorInternalBinding((ConstraintLayout) rootView, checkBtn, iconIv,
          positionTv, rightArrow, titleTv);
    }
    // A missing view yields, for example, "Missing required view with ID:
    // com.prinonor.bpm:id/positionTv".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

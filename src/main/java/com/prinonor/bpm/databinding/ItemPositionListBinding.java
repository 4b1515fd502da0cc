/*
 * Holds the caption and value texts of an item_position_list row under a ConstraintLayout root.
 * inflate creates the row and passes it to bind, and bind can also wrap a row built elsewhere.
 * bind finds both texts beneath the root and returns a holder only if both exist. Otherwise it
 * throws a NullPointerException carrying the missing id's resource name, so a holder never has
 * null fields.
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

public final class ItemPositionListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView positionCaptionTv;

  @NonNull
  public final AppCompatTextView positionTv;

  /**
   * Private; instances exist only through bind.
   */
  private ItemPositionListBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView positionCaptionTv, @NonNull AppCompatTextView positionTv) {
    this.rootView = rootView;
    this.positionCaptionTv = positionCaptionTv;
    this.positionTv = positionTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPositionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached row with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPositionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the return value the row itself while the parent supplies layout params;
    // addView below attaches only on request.
    View root = inflater.inflate(R.layout.item_position_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPositionListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The caption is looked up first, so it is the id reported if both texts are absent.
      id = R.id.positionCaptionTv;
      AppCompatTextView positionCaptionTv = rootView.findViewById(id);
      if (positionCaptionTv == null) {
        break missingId;
      }

      id = R.id.positionTv;
      AppCompatTextView positionTv = rootView.findViewById(id);
      if (positionTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, or this cast throws ClassCastException.
      return new ItemPositionListBinding((ConstraintLayout) rootView, positionCaptionTv,
          positionTv);
    }
    // The message carries the resource name rather than the raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

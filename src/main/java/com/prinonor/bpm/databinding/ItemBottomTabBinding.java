/*
 * Holds typed references to the three child views of the item_bottom_tab layout, whose root is a
 * ConstraintLayout. Both inflate overloads end in bind, which looks each child up by ID and throws
 * on the first one missing, so a built instance never carries a null field.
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
import com.prinonor.bpm.customViews.CheckableImageView;
import com.prinonor.bpm.customViews.CheckableTextView;

public final class ItemBottomTabBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckableImageView iconIv;

  @NonNull
  public final AppCompatTextView redPointTv;

  @NonNull
  public final CheckableTextView textTv;

  private ItemBottomTabBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableImageView iconIv, @NonNull AppCompatTextView redPointTv,
      @NonNull CheckableTextView textTv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.redPointTv = redPointTv;
    this.textTv = textTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBottomTabBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBottomTabBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Not attaching here keeps the return value the inflated root that bind casts; addView below
    // does the attaching and needs a non-null parent whenever attachToParent is true.
    View root = inflater.inflate(R.layout.item_bottom_tab, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBottomTabBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Checks run iconIv, redPointTv, textTv; if the layout lacked both iconIv and textTv, only
    // iconIv would be reported.
    missingId: {
      id = R.id.iconIv;
      CheckableImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.redPointTv;
      AppCompatTextView redPointTv = rootView.findViewById(id);
      if (redPointTv == null) {
        break missingId;
      }

      id = R.id.textTv;
      CheckableTextView textTv = rootView.findViewById(id);
      if (textTv == null) {
        break missingId;
      }

      // Fails with ClassCastException unless the view passed in is a ConstraintLayout.
      return new ItemBottomTabBinding((ConstraintLayout) rootView, iconIv, redPointTv, textTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

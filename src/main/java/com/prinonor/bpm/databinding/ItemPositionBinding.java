/*
 * Wraps an item_position row with a check image, an icon image and a text under a ConstraintLayout
 * root. inflate creates the row and bind finds the three views below it. bind returns a holder
 * only when every lookup succeeds and otherwise throws a NullPointerException naming the first
 * missing id. The layout id tv_text appears here as the field tvText.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemPositionBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView checkBtn;

  @NonNull
  public final ImageView iconIv;

  @NonNull
  public final TextView tvText;

  /**
   * Only bind constructs this, after all three lookups returned views.
   */
  private ItemPositionBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView checkBtn,
      @NonNull ImageView iconIv, @NonNull TextView tvText) {
    this.rootView = rootView;
    this.checkBtn = checkBtn;
    this.iconIv = iconIv;
    this.tvText = tvText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPositionBinding inflate(@NonNull LayoutInflater inflater) {
    // Row is inflated without a parent, so it has no container layout params until added
    // somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the call returns the row root for bind; the parent only shapes its layout
    // params, and addView attaches it if asked.
    View root = inflater.inflate(R.layout.item_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPositionBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Order check, icon, text decides which id the exception names when more than one is
      // missing.
      id = R.id.checkBtn;
      ImageView checkBtn = rootView.findViewById(id);
      if (checkBtn == null) {
        break missingId;
      }

      id = R.id.iconIv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.tv_text;
      TextView tvText = rootView.findViewById(id);
      if (tvText == null) {
        break missingId;
      }

      // A root of any other class than ConstraintLayout fails with ClassCastException here.
      return new ItemPositionBinding((ConstraintLayout) rootView, checkBtn, iconIv, tvText);
    }
    // Converts the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

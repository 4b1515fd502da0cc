/*
 * Binds the item_workcenter_static_inner layout. bind looks up an AppCompatImageView, a TextView
 * and an AppCompatTextView by id under a RelativeLayout root, then builds the binding or throws
 * naming the first missing id. inflate inflates the layout and passes its root to bind.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemWorkcenterStaticInnerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView icIv;

  @NonNull
  public final TextView redCircleDot;

  @NonNull
  public final AppCompatTextView titleTv;

  /**
   * Private; instances exist only through bind, which has null-checked every argument.
   */
  private ItemWorkcenterStaticInnerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView icIv, @NonNull TextView redCircleDot,
      @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.icIv = icIv;
    this.redCircleDot = redCircleDot;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkcenterStaticInnerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkcenterStaticInnerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so bind receives the layout root, not the parent; addView below attaches
    // it when asked and requires a non-null parent.
    View root = inflater.inflate(R.layout.item_workcenter_static_inner, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkcenterStaticInnerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.icIv;
      // The lookup order icIv, red_circle_dot, titleTv fixes which id is reported when several are
      // absent.
      AppCompatImageView icIv = rootView.findViewById(id);
      if (icIv == null) {
        break missingId;
      }

      id = R.id.red_circle_dot;
      TextView redCircleDot = rootView.findViewById(id);
      if (redCircleDot == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The RelativeLayout cast on the root happens last, after all three lookups.
      return new ItemWorkcenterStaticInnerBinding((RelativeLayout) rootView, icIv, redCircleDot,
          titleTv);
    }
    // The message carries the full resource name of the id left in id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

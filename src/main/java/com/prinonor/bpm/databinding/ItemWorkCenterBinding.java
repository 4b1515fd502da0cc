/*
 * Binds the item_work_center layout. inflate inflates it and passes the root to bind. bind finds
 * four child views and one included layout by id, wraps the included one in an IncludeLineBinding,
 * and builds the binding or throws naming the first missing id. All fields are final and are set
 * once by the private constructor.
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

public final class ItemWorkCenterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView functionIcon;

  @NonNull
  public final TextView functionName;

  /**
   * Holds the binding built from the view found under R.id.line, not the view itself.
   */
  @NonNull
  public final IncludeLineBinding line;

  @NonNull
  public final TextView redCircleDot;

  @NonNull
  public final ImageView rightArrow;

  private ItemWorkCenterBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView functionIcon, @NonNull TextView functionName,
      @NonNull IncludeLineBinding line, @NonNull TextView redCircleDot,
      @NonNull ImageView rightArrow) {
    this.rootView = rootView;
    this.functionIcon = functionIcon;
    this.functionName = functionName;
    this.line = line;
    this.redCircleDot = redCircleDot;
    this.rightArrow = rightArrow;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWorkCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWorkCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_work_center, parent, false);
    if (attachToParent) {
      // attachToParent true requires a non-null parent; the inflate above used attach false so
      // that root stays the layout's own root.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWorkCenterBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.function_icon;
      ImageView functionIcon = rootView.findViewById(id);
      if (functionIcon == null) {
        break missingId;
      }

      id = R.id.function_name;
      TextView functionName = rootView.findViewById(id);
      if (functionName == null) {
        break missingId;
      }

      id = R.id.line;
      // Looked up as a plain View; only IncludeLineBinding.bind below works with it further.
      View line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }
      // Bound at once, before red_circle_dot and right_arrow are checked, so any failure from this
      // call surfaces ahead of a later missing id.
      IncludeLineBinding binding_line = IncludeLineBinding.bind(line);

      id = R.id.red_circle_dot;
      TextView redCircleDot = rootView.findViewById(id);
      if (redCircleDot == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }

      // Casts the root to ConstraintLayout only after every lookup has passed.
      return new ItemWorkCenterBinding((ConstraintLayout) rootView, functionIcon, functionName,
          binding_line, redCircleDot, rightArrow);
    }
    // e.g. a missing right_arrow leaves id set to R.id.right_arrow, and its full resource name
    // goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the include_position layout, a RelativeLayout holding a SimpleDraweeView and a
 * MarqueeTextView, and exposes that root a second time as rlPosition. The inflate methods inflate
 * without attaching, add the view to a parent on request, and hand it to bind. bind finds the two
 * children by id and reports the first one it cannot find as a NullPointerException naming that
 * id.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.start.views.MarqueeTextView;

public final class IncludePositionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Found by id under the root.
   */
  @NonNull
  public final SimpleDraweeView ivPosition;

  /**
   * The same object as the root, not looked up by id.
   */
  @NonNull
  public final RelativeLayout rlPosition;

  @NonNull
  public final MarqueeTextView tvPosition;

  private IncludePositionBinding(@NonNull RelativeLayout rootView,
      @NonNull SimpleDraweeView ivPosition, @NonNull RelativeLayout rlPosition,
      @NonNull MarqueeTextView tvPosition) {
    this.rootView = rootView;
    this.ivPosition = ivPosition;
    this.rlPosition = rlPosition;
    this.tvPosition = tvPosition;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludePositionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludePositionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent gives layout params only; attachToParent is done by addView, which needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.include_position, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludePositionBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id in "id".
    int id;
    missingId: {
      // A null root fails at this findViewById call with NullPointerException, since bind has no
      // explicit null check.
      id = R.id.iv_position;
      SimpleDraweeView ivPosition = rootView.findViewById(id);
      if (ivPosition == null) {
        break missingId;
      }

      // Unlike the children, this is the root cast directly, so it needs no id and no null check;
      // a root that is not a RelativeLayout throws ClassCastException here, before tv_position is
      // checked.
      RelativeLayout rlPosition = (RelativeLayout) rootView;

      // The id is set again before this lookup, so a missing tv_position is reported under its own
      // name rather than iv_position.
      id = R.id.tv_position;
      MarqueeTextView tvPosition = rootView.findViewById(id);
      if (tvPosition == null) {
        break missingId;
      }

      return new IncludePositionBinding((RelativeLayout) rootView, ivPosition, rlPosition,
          tvPosition);
    }
    // Reached only through a break, with id naming the failed lookup, converted to a readable
    // resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

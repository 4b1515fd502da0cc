/*
 * Holds the six views of an item_new_friend_list row, among them an accept control of the app's
 * CheckableTextView type, under a ConstraintLayout root. inflate creates the row and bind resolves
 * every id under it in field order. bind stops at the first absent view and throws with that
 * view's resource name. A holder is created only when all six are present, so the public fields
 * are always non-null.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CheckableTextView;

public final class ItemNewFriendListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CheckableTextView acceptBtn;

  @NonNull
  public final SimpleDraweeView avatarIv;

  @NonNull
  public final AppCompatTextView companyNameTv;

  @NonNull
  public final AppCompatTextView extraInfoTv;

  @NonNull
  public final LinearLayoutCompat userNameLayout;

  @NonNull
  public final AppCompatTextView usernameTv;

  /**
   * Private; bind is the only caller and passes six views it already found.
   */
  private ItemNewFriendListBinding(@NonNull ConstraintLayout rootView,
      @NonNull CheckableTextView acceptBtn, @NonNull SimpleDraweeView avatarIv,
      @NonNull AppCompatTextView companyNameTv, @NonNull AppCompatTextView extraInfoTv,
      @NonNull LinearLayoutCompat userNameLayout, @NonNull AppCompatTextView usernameTv) {
    this.rootView = rootView;
    this.acceptBtn = acceptBtn;
    this.avatarIv = avatarIv;
    this.companyNameTv = companyNameTv;
    this.extraInfoTv = extraInfoTv;
    this.userNameLayout = userNameLayout;
    this.usernameTv = usernameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemNewFriendListBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemNewFriendListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false gives the row proper layout params but
    // returns the row, not the parent. attachToParent then decides whether addView places it.
    View root = inflater.inflate(R.layout.item_new_friend_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemNewFriendListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The accept control is checked first, so with several views absent its id is the one
      // reported.
      id = R.id.acceptBtn;
      // findViewById casts to the declared type, so a view with this id of another class throws
      // ClassCastException here rather than returning null.
      CheckableTextView acceptBtn = rootView.findViewById(id);
      if (acceptBtn == null) {
        break missingId;
      }

      id = R.id.avatarIv;
      SimpleDraweeView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.companyNameTv;
      AppCompatTextView companyNameTv = rootView.findViewById(id);
      if (companyNameTv == null) {
        break missingId;
      }

      id = R.id.extraInfoTv;
      AppCompatTextView extraInfoTv = rootView.findViewById(id);
      if (extraInfoTv == null) {
        break missingId;
      }

      // The name container is looked up separately from the name text it encloses; both ids must
      // exist.
      id = R.id.userNameLayout;
      LinearLayoutCompat userNameLayout = rootView.findViewById(id);
      if (userNameLayout == null) {
        break missingId;
      }

      id = R.id.usernameTv;
      AppCompatTextView usernameTv = rootView.findViewById(id);
      if (usernameTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemNewFriendListBinding((ConstraintLayout) rootView, acceptBtn, avatarIv,
          companyNameTv, extraInfoTv, userNameLayout, usernameTv);
    }
    // The resource name, in package:type/entry form, tells which of the six lookups failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

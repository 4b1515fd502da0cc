/*
 * Wraps an item_remove_group_member_list row under a ConstraintLayout root: an avatar, a CheckBox
 * and three text views, isGroupOwner, nameTv and tag. inflate creates the row and passes it to
 * bind, and bind can also wrap a row made elsewhere. bind looks each id up beneath the root in
 * field order and builds the holder only when all five are found. Otherwise it throws a
 * NullPointerException naming the first absent id. The layout id check_box appears here as the
 * field checkBox.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;

public final class ItemRemoveGroupMemberListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarIv;

  @NonNull
  public final CheckBox checkBox;

  @NonNull
  public final AppCompatTextView isGroupOwner;

  @NonNull
  public final AppCompatTextView nameTv;

  @NonNull
  public final AppCompatTextView tag;

  /**
   * Only bind creates instances, and only with five views it has found.
   */
  private ItemRemoveGroupMemberListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarIv, @NonNull CheckBox checkBox,
      @NonNull AppCompatTextView isGroupOwner, @NonNull AppCompatTextView nameTv,
      @NonNull AppCompatTextView tag) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.checkBox = checkBox;
    this.isGroupOwner = isGroupOwner;
    this.nameTv = nameTv;
    this.tag = tag;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemRemoveGroupMemberListBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces a detached row with no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemRemoveGroupMemberListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attach false the call returns the row instead of the parent, and the parent still
    // provides layout params; addView attaches it only when asked.
    View root = inflater.inflate(R.layout.item_remove_group_member_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemRemoveGroupMemberListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // The avatar is checked first, so with the avatar and tag both missing the avatar id is
      // reported.
      id = R.id.avatarIv;
      SimpleDraweeView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      // A view with this id that is not a CheckBox raises ClassCastException here rather than
      // yielding null.
      id = R.id.check_box;
      CheckBox checkBox = rootView.findViewById(id);
      if (checkBox == null) {
        break missingId;
      }

      id = R.id.isGroupOwner;
      AppCompatTextView isGroupOwner = rootView.findViewById(id);
      if (isGroupOwner == null) {
        break missingId;
      }

      id = R.id.nameTv;
      AppCompatTextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      id = R.id.tag;
      AppCompatTextView tag = rootView.findViewById(id);
      if (tag == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout or this cast throws ClassCastException.
      return new ItemRemoveGroupMemberListBinding((ConstraintLayout) rootView, avatarIv, checkBox,
          isGroupOwner, nameTv, tag);
    }
    // The id is turned into its resource name so the message identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

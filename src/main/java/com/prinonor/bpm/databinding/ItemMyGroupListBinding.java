/*
 * Holds the views of one item_my_group_list row: avatar, name container, name text and type text,
 * under a ConstraintLayout root. inflate creates the row and hands it to bind, and bind can also
 * wrap a row inflated elsewhere. bind looks each id up below the root in a fixed order and returns
 * a filled holder only when all four exist. Otherwise it throws before any holder exists, so no
 * instance ever carries a missing view.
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

public final class ItemMyGroupListBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarIv;

  @NonNull
  public final LinearLayoutCompat groupNameLayout;

  @NonNull
  public final AppCompatTextView groupNameTv;

  @NonNull
  public final AppCompatTextView groupTypeTv;

  /**
   * Only bind calls this, passing views it has already checked for null.
   */
  private ItemMyGroupListBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarIv, @NonNull LinearLayoutCompat groupNameLayout,
      @NonNull AppCompatTextView groupNameTv, @NonNull AppCompatTextView groupTypeTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.groupNameLayout = groupNameLayout;
    this.groupNameTv = groupNameTv;
    this.groupTypeTv = groupTypeTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMyGroupListBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for a detached row whose root has no layout params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMyGroupListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false sizes the row from the parent's layout params while
    // still returning the row root for bind. Attaching happens only through addView when asked.
    View root = inflater.inflate(R.layout.item_my_group_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMyGroupListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      // Lookups run avatar, name layout, name, type; if the avatar and the type are both absent,
      // only the avatar id is reported.
      id = R.id.avatarIv;
      SimpleDraweeView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.groupNameLayout;
      LinearLayoutCompat groupNameLayout = rootView.findViewById(id);
      if (groupNameLayout == null) {
        break missingId;
      }

      id = R.id.groupNameTv;
      AppCompatTextView groupNameTv = rootView.findViewById(id);
      if (groupNameTv == null) {
        break missingId;
      }

      id = R.id.groupTypeTv;
      AppCompatTextView groupTypeTv = rootView.findViewById(id);
      if (groupTypeTv == null) {
        break missingId;
      }

      // bind accepts any View, but the layout root must be a ConstraintLayout or this cast throws
      // ClassCastException.
      return new ItemMyGroupListBinding((ConstraintLayout) rootView, avatarIv, groupNameLayout,
          groupNameTv, groupTypeTv);
    }
    // The resource name turns the numeric id into readable text for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

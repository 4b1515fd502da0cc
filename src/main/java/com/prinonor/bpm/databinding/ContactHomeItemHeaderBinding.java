/*
 * Gives typed access to nine child views of an inflated contact_home_item_header tree, which has a
 * LinearLayoutCompat root. The children form three sets named externalContact, myGroup and
 * newFriend. Each set is one ConstraintLayout plus two AppCompatImageView children. The inflate
 * overloads build the tree and pass it to bind. bind looks up all nine views in a fixed order and
 * constructs the binding only when every lookup succeeds; otherwise it throws, naming the first
 * missing ID.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ContactHomeItemHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ConstraintLayout externalContactItemLayout;

  @NonNull
  public final AppCompatImageView externalContactIv;

  @NonNull
  public final AppCompatImageView externalContactRightBtn;

  @NonNull
  public final ConstraintLayout myGroupItemLayout;

  @NonNull
  public final AppCompatImageView myGroupIv;

  @NonNull
  public final AppCompatImageView myGroupRightBtn;

  @NonNull
  public final ConstraintLayout newFriendItemLayout;

  @NonNull
  public final AppCompatImageView newFriendIv;

  @NonNull
  public final AppCompatImageView newFriendRightBtn;

  /**
   * The constructor is private, so instances come only through bind, which has already confirmed
   * that each argument is non-null.
   */
  private ContactHomeItemHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ConstraintLayout externalContactItemLayout,
      @NonNull AppCompatImageView externalContactIv,
      @NonNull AppCompatImageView externalContactRightBtn,
      @NonNull ConstraintLayout myGroupItemLayout, @NonNull AppCompatImageView myGroupIv,
      @NonNull AppCompatImageView myGroupRightBtn,
      @NonNull ConstraintLayout newFriendItemLayout, @NonNull AppCompatImageView newFriendIv,
      @NonNull AppCompatImageView newFriendRightBtn) {
    this.rootView = rootView;
    this.externalContactItemLayout = externalContactItemLayout;
    this.externalContactIv = externalContactIv;
    this.externalContactRightBtn = externalContactRightBtn;
    this.myGroupItemLayout = myGroupItemLayout;
    this.myGroupIv = myGroupIv;
    this.myGroupRightBtn = myGroupRightBtn;
    this.newFriendItemLayout = newFriendItemLayout;
    this.newFriendIv = newFriendIv;
    this.newFriendRightBtn = newFriendRightBtn;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ContactHomeItemHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContactHomeItemHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. Attachment waits for the addView below, and a null
    // parent works only with attachToParent false.
    View root = inflater.inflate(R.layout.contact_home_item_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContactHomeItemHeaderBinding bind(@NonNull View rootView) {
    int id;
    // The nine lookups run in field order, and the first null ends the sequence. For example, if
    // myGroupIv and newFriendIv are both missing, id still holds R.id.myGroupIv when the break
    // happens, so only that view is named. findViewById searches the root and all its descendants,
    // so the views may be nested at any depth.
    missingId: {
      id = R.id.externalContactItemLayout;
      ConstraintLayout externalContactItemLayout = rootView.findViewById(R.id.externalContactItemLayout);
      if (externalContactItemLayout == null) {
        break missingId;
      }

      id = R.id.externalContactIv;
      AppCompatImageView externalContactIv = rootView.findViewById(R.id.externalContactIv);
      if (externalContactIv == null) {
        break missingId;
      }

      id = R.id.externalContactRightBtn;
      AppCompatImageView externalContactRightBtn = rootView.findViewById(R.id.externalContactRightBtn);
      if (externalContactRightBtn == null) {
        break missingId;
      }

      id = R.id.myGroupItemLayout;
      ConstraintLayout myGroupItemLayout = rootView.findViewById(R.id.myGroupItemLayout);
      if (myGroupItemLayout == null) {
        break missingId;
      }

      id = R.id.myGroupIv;
      AppCompatImageView myGroupIv = rootView.findViewById(R.id.myGroupIv);
      if (myGroupIv == null) {
        break missingId;
      }

      id = R.id.myGroupRightBtn;
      AppCompatImageView myGroupRightBtn = rootView.findViewById(R.id.myGroupRightBtn);
      if (myGroupRightBtn == null) {
        break missingId;
      }

      id = R.id.newFriendItemLayout;
      ConstraintLayout newFriendItemLayout = rootView.findViewById(R.id.newFriendItemLayout);
      if (newFriendItemLayout == null) {
        break missingId;
      }

      id = R.id.newFriendIv;
      AppCompatImageView newFriendIv = rootView.findViewById(R.id.newFriendIv);
      if (newFriendIv == null) {
        break missingId;
      }

      id = R.id.newFriendRightBtn;
      AppCompatImageView newFriendRightBtn = rootView.findViewById(R.id.newFriendRightBtn);
      if (newFriendRightBtn == null) {
        break missingId;
      }

      // Reached only after all nine lookups return non-null. A root that is not a
      // LinearLayoutCompat throws ClassCastException here.
      return new ContactHomeItemHeaderBinding((LinearLayoutCompat) rootView,
          externalContactItemLayout, externalContactIv, externalContactRightBtn, myGroupItemLayout,
          myGroupIv, myGroupRightBtn, newFriendItemLayout, newFriendIv, newFriendRightBtn);
    }
    // The resource name of whichever ID was last stored becomes the suffix of the exception
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

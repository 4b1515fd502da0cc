/*
 * Gives typed access to the item_individual_contact_header layout, a LinearLayoutCompat holding a
 * company contact text, a divider, and three ConstraintLayout row containers named for external
 * contact, my group and new friend. Each container is paired by name with an image and a
 * right-side image, and there is also a new friend text. inflate builds the tree and hands it to
 * bind, which checks all twelve children in field order and stops with an exception at the first
 * absent one. Only a complete lookup reaches the private constructor, so every public field of a
 * returned instance is non-null and refers into the same tree that getRoot returns.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemIndividualContactHeaderBinding implements ViewBinding {
  /**
   * Root of the header; bind casts the given view to LinearLayoutCompat, so the layout's top
   * element must be that type.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatTextView companyContactTv;

  /**
   * Typed as plain View, so whatever widget carries this ID is accepted without a cast.
   */
  @NonNull
  public final View divider;

  /**
   * The row containers are exposed alongside their images, so callers can reach either the whole
   * container or a single image.
   */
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

  @NonNull
  public final AppCompatTextView newFriendTv;

  /**
   * Takes the root plus twelve children in the same order bind looks them up; it is private so
   * that only a fully checked set of views is ever stored.
   */
  private ItemIndividualContactHeaderBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatTextView companyContactTv, @NonNull View divider,
      @NonNull ConstraintLayout externalContactItemLayout, @NonNull AppCompatImageView externalContactIv,
      @NonNull AppCompatImageView externalContactRightBtn,
      @NonNull ConstraintLayout myGroupItemLayout, @NonNull AppCompatImageView myGroupIv,
      @NonNull AppCompatImageView myGroupRightBtn, @NonNull ConstraintLayout newFriendItemLayout,
      @NonNull AppCompatImageView newFriendIv, @NonNull AppCompatImageView newFriendRightBtn,
      @NonNull AppCompatTextView newFriendTv) {
    this.rootView = rootView;
    this.companyContactTv = companyContactTv;
    this.divider = divider;
    this.externalContactItemLayout = externalContactItemLayout;
    this.externalContactIv = externalContactIv;
    this.externalContactRightBtn = externalContactRightBtn;
    this.myGroupItemLayout = myGroupItemLayout;
    this.myGroupIv = myGroupIv;
    this.myGroupRightBtn = myGroupRightBtn;
    this.newFriendItemLayout = newFriendItemLayout;
    this.newFriendIv = newFriendIv;
    this.newFriendRightBtn = newFriendRightBtn;
    this.newFriendTv = newFriendTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemIndividualContactHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached form: the header is inflated with no parent, so no layout params come from a
    // container and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemIndividualContactHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False here keeps attaching out of the inflater, while a non-null parent still supplies the
    // params type for the root.
    View root = inflater.inflate(R.layout.item_individual_contact_header, parent, false);
    if (attachToParent) {
      // Reached only for a true flag, which therefore needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemIndividualContactHeaderBinding bind(@NonNull View rootView) {
    // Updated before every one of the twelve lookups so that a break leaves it naming the view
    // just checked.
    int id;
    missingId: {
      id = R.id.companyContactTv;
      AppCompatTextView companyContactTv = (AppCompatTextView) rootView.findViewById(id);
      if (companyContactTv == null) {
        break missingId;
      }

      id = R.id.divider;
      // No cast is applied to the divider, so this lookup can fail only by finding nothing.
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.externalContactItemLayout;
      ConstraintLayout externalContactItemLayout = (ConstraintLayout) rootView.findViewById(id);
      if (externalContactItemLayout == null) {
        break missingId;
      }

      id = R.id.externalContactIv;
      AppCompatImageView externalContactIv = (AppCompatImageView) rootView.findViewById(id);
      if (externalContactIv == null) {
        break missingId;
      }

      id = R.id.externalContactRightBtn;
      AppCompatImageView externalContactRightBtn = (AppCompatImageView) rootView.findViewById(id);
      if (externalContactRightBtn == null) {
        break missingId;
      }

      id = R.id.myGroupItemLayout;
      ConstraintLayout myGroupItemLayout = (ConstraintLayout) rootView.findViewById(id);
      if (myGroupItemLayout == null) {
        break missingId;
      }

      id = R.id.myGroupIv;
      AppCompatImageView myGroupIv = (AppCompatImageView) rootView.findViewById(id);
      if (myGroupIv == null) {
        break missingId;
      }

      // Example of the stop-at-first rule: if myGroupRightBtn and newFriendTv were both absent,
      // the lookups up to myGroupIv succeed, this check breaks out, and the message names only
      // myGroupRightBtn.
      id = R.id.myGroupRightBtn;
      AppCompatImageView myGroupRightBtn = (AppCompatImageView) rootView.findViewById(id);
      if (myGroupRightBtn == null) {
        break missingId;
      }

      id = R.id.newFriendItemLayout;
      ConstraintLayout newFriendItemLayout = (ConstraintLayout) rootView.findViewById(id);
      if (newFriendItemLayout == null) {
        break missingId;
      }

      id = R.id.newFriendIv;
      AppCompatImageView newFriendIv = (AppCompatImageView) rootView.findViewById(id);
      if (newFriendIv == null) {
        break missingId;
      }

      id = R.id.newFriendRightBtn;
      AppCompatImageView newFriendRightBtn = (AppCompatImageView) rootView.findViewById(id);
      if (newFriendRightBtn == null) {
        break missingId;
      }

      id = R.id.newFriendTv;
      AppCompatTextView newFriendTv = (AppCompatTextView) rootView.findViewById(id);
      if (newFriendTv == null) {
        break missingId;
      }

      // Arguments follow the constructor's order exactly; reordering the lookups above must keep
      // this call in step, since adjacent parameters share types and a swap would still compile.
      return new ItemIndividualContactHeaderBinding((LinearLayoutCompat) rootView, companyContactTv,
          divider, externalContactItemLayout, externalContactIv, externalContactRightBtn,
          myGroupItemLayout, myGroupIv, myGroupRightBtn, newFriendItemLayout, newFriendIv,
          newFriendRightBtn, newFriendTv);
    }
    // Turns the failing numeric ID into its package:type/name form so the exception says which
    // view was absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

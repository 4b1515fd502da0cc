/*
 * Gives typed access to the add-new-friend layout, whose views are split by name into a contact
 * group and a scan group. Each group has a layout, an image and two text views, and there is also
 * a phone-number text and a divider. inflate creates the tree and funnels into bind. bind resolves
 * ten ids in alphabetical field order and either returns a fully populated binding or throws for
 * the first id it cannot find, so no field is null once construction succeeds.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivityAddNewFriendBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView contactFirstTv;

  @NonNull
  public final ImageView contactIv;

  /**
   * contactLayout and scanLayout are typed as ConstraintLayout, so the matching ids must refer to
   * that class or a subclass. Otherwise the implicit cast from findViewById throws
   * ClassCastException at the assignment in bind.
   */
  @NonNull
  public final ConstraintLayout contactLayout;

  @NonNull
  public final AppCompatTextView contactSecondTv;

  @NonNull
  public final AppCompatTextView phoneNumberTv;

  @NonNull
  public final AppCompatTextView scanFirstTv;

  @NonNull
  public final ImageView scanIv;

  @NonNull
  public final ConstraintLayout scanLayout;

  @NonNull
  public final AppCompatTextView scanSecondTv;

  @NonNull
  public final View toolbarDivider;

  private ActivityAddNewFriendBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView contactFirstTv, @NonNull ImageView contactIv,
      @NonNull ConstraintLayout contactLayout, @NonNull AppCompatTextView contactSecondTv,
      @NonNull AppCompatTextView phoneNumberTv, @NonNull AppCompatTextView scanFirstTv,
      @NonNull ImageView scanIv, @NonNull ConstraintLayout scanLayout,
      @NonNull AppCompatTextView scanSecondTv, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.contactFirstTv = contactFirstTv;
    this.contactIv = contactIv;
    this.contactLayout = contactLayout;
    this.contactSecondTv = contactSecondTv;
    this.phoneNumberTv = phoneNumberTv;
    this.scanFirstTv = scanFirstTv;
    this.scanIv = scanIv;
    this.scanLayout = scanLayout;
    this.scanSecondTv = scanSecondTv;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAddNewFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAddNewFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root parent-appropriate layout params.
    // Only when attachToParent is true is the root added, and that branch needs parent to be
    // non-null.
    View root = inflater.inflate(R.layout.activity_add_new_friend, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityAddNewFriendBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it in the exception.
    int id;
    // The labeled block replaces ten nested ifs: each failed lookup breaks out with id set to the
    // view that failed. Even if several views are absent, the message names exactly one, the first
    // missing in the order below.
    missingId: {
      id = R.id.contactFirstTv;
      AppCompatTextView contactFirstTv = rootView.findViewById(id);
      if (contactFirstTv == null) {
        break missingId;
      }

      id = R.id.contactIv;
      ImageView contactIv = rootView.findViewById(id);
      if (contactIv == null) {
        break missingId;
      }

      id = R.id.contactLayout;
      ConstraintLayout contactLayout = rootView.findViewById(id);
      if (contactLayout == null) {
        break missingId;
      }

      id = R.id.contactSecondTv;
      AppCompatTextView contactSecondTv = rootView.findViewById(id);
      if (contactSecondTv == null) {
        break missingId;
      }

      id = R.id.phoneNumberTv;
      AppCompatTextView phoneNumberTv = rootView.findViewById(id);
      if (phoneNumberTv == null) {
        break missingId;
      }

      id = R.id.scanFirstTv;
      AppCompatTextView scanFirstTv = rootView.findViewById(id);
      if (scanFirstTv == null) {
        break missingId;
      }

      id = R.id.scanIv;
      ImageView scanIv = rootView.findViewById(id);
      if (scanIv == null) {
        break missingId;
      }

      id = R.id.scanLayout;
      ConstraintLayout scanLayout = rootView.findViewById(id);
      if (scanLayout == null) {
        break missingId;
      }

      id = R.id.scanSecondTv;
      AppCompatTextView scanSecondTv = rootView.findViewById(id);
      if (scanSecondTv == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // rootView is never looked up, only cast, so it must itself be a ConstraintLayout.
      return new ActivityAddNewFriendBinding((ConstraintLayout) rootView, contactFirstTv, contactIv,
          contactLayout, contactSecondTv, phoneNumberTv, scanFirstTv, scanIv, scanLayout,
          scanSecondTv, toolbarDivider);
    }
    // getResourceName turns the numeric id into the full resource name, such as the package plus
    // id/scanIv, so the exception text is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

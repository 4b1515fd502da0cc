/*
 * Gives typed access to the views of the item_external_contact layout: an avatar image, company
 * name text, a name container and name text, all under a ConstraintLayout root. Both inflate
 * overloads build the view tree and pass it to bind, which looks up each child by ID and stops at
 * the first one it cannot find. Only a complete lookup reaches the private constructor, so every
 * field of a returned instance is non-null. getRoot hands back the root for adding to a list row
 * or screen.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemExternalContactBinding implements ViewBinding {
  /**
   * Root of the tree; bind casts the given view to ConstraintLayout, so a root of any other type
   * fails there with ClassCastException.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarIv;

  @NonNull
  public final AppCompatTextView companyNameTv;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final AppCompatTextView nameTv;

  private ItemExternalContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarIv, @NonNull AppCompatTextView companyNameTv,
      @NonNull LinearLayout nameLayout, @NonNull AppCompatTextView nameTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.companyNameTv = companyNameTv;
    this.nameLayout = nameLayout;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExternalContactBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has nothing to build layout params from, so the root's
    // layout_ attributes are dropped and whatever container later receives the view supplies its
    // own defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExternalContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // False is passed even when attaching, so the parent only supplies layout params; the attach
    // happens on the next lines.
    View root = inflater.inflate(R.layout.item_external_contact, parent, false);
    // A true flag requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExternalContactBinding bind(@NonNull View rootView) {
    int id;
    // Labeled block: each failed lookup breaks out with id still set to the ID that failed, so the
    // message names the first absent view in check order.
    missingId: {
      id = R.id.avatarIv;
      AppCompatImageView avatarIv = (AppCompatImageView) rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.companyNameTv;
      AppCompatTextView companyNameTv = (AppCompatTextView) rootView.findViewById(id);
      if (companyNameTv == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = (LinearLayout) rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.nameTv;
      AppCompatTextView nameTv = (AppCompatTextView) rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      return new ItemExternalContactBinding((ConstraintLayout) rootView, avatarIv, companyNameTv,
          nameLayout, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

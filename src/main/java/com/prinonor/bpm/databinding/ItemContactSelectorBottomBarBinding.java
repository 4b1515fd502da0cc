/*
 * Binds the item_contact_selector_bottom_bar layout, a RelativeLayout root with one image view and
 * one text view, to two typed fields. Each inflate overload hands the new root to bind, which
 * looks up avatarIv and then nameTv and throws if either cannot be found.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemContactSelectorBottomBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView avatarIv;

  @NonNull
  public final AppCompatTextView nameTv;

  private ItemContactSelectorBottomBarBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView avatarIv, @NonNull AppCompatTextView nameTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemContactSelectorBottomBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given container layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemContactSelectorBottomBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because it is told not to attach; attaching, when asked
    // for, happens via addView and needs a non-null parent.
    View root = inflater.inflate(R.layout.item_contact_selector_bottom_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemContactSelectorBottomBarBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // With avatarIv checked first, a layout missing both views reports avatarIv.
    missingId: {
      id = R.id.avatarIv;
      AppCompatImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      AppCompatTextView nameTv = rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the given view is a RelativeLayout.
      return new ItemContactSelectorBottomBarBinding((RelativeLayout) rootView, avatarIv, nameTv);
    }
    // The name is looked up from the ID of whichever check failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

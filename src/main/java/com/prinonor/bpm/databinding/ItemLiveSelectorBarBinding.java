/*
 * Binds the item_live_selector_bar layout, whose ConstraintLayout root holds a single
 * SimpleDraweeView avatar. inflate builds the tree, and bind checks that the avatar exists before
 * the private constructor stores it; otherwise an exception names its ID.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;

public final class ItemLiveSelectorBarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarIv;

  private ItemLiveSelectorBarBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarIv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveSelectorBarBinding inflate(@NonNull LayoutInflater inflater) {
    // Produces an unattached root; its layout params come from whichever container later adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveSelectorBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.item_live_selector_bar, parent, false);
    if (attachToParent) {
      // Only runs for a true flag, so that case needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveSelectorBarBinding bind(@NonNull View rootView) {
    int id;
    // With one child checked, any failure here names avatarIv.
    missingId: {
      id = R.id.avatarIv;
      SimpleDraweeView avatarIv = (SimpleDraweeView) rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a ConstraintLayout.
      return new ItemLiveSelectorBarBinding((ConstraintLayout) rootView, avatarIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the gridlayout_cell layout: a button container, two text views (one named for attachments)
 * and a SimpleDraweeView thumbnail, under a ConstraintLayout root. Either inflate overload calls
 * bind, which resolves all four views in a fixed order and returns a binding only when every one
 * exists. The final fields hold the found views, so each lookup happens once per bind.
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

public final class GridlayoutCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayoutCompat buttonLayout;

  @NonNull
  public final AppCompatTextView textView;

  @NonNull
  public final AppCompatTextView textViewForAttachment;

  @NonNull
  public final SimpleDraweeView thumbnailIv;

  private GridlayoutCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayoutCompat buttonLayout, @NonNull AppCompatTextView textView,
      @NonNull AppCompatTextView textViewForAttachment, @NonNull SimpleDraweeView thumbnailIv) {
    this.rootView = rootView;
    this.buttonLayout = buttonLayout;
    this.textView = textView;
    this.textViewForAttachment = textViewForAttachment;
    this.thumbnailIv = thumbnailIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridlayoutCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridlayoutCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false in this call. When attachToParent is true, the root is added to
    // the non-null parent afterwards, so bind still receives the cell's own root.
    View root = inflater.inflate(R.layout.gridlayout_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridlayoutCellBinding bind(@NonNull View rootView) {
    // Tracks the ID being looked up so the error path can report it.
    int id;
    missingId: {
      id = R.id.buttonLayout;
      LinearLayoutCompat buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.textView;
      AppCompatTextView textView = rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      id = R.id.textViewForAttachment;
      AppCompatTextView textViewForAttachment = rootView.findViewById(id);
      if (textViewForAttachment == null) {
        break missingId;
      }

      id = R.id.thumbnailIv;
      // The result is cast to the declared type. A view with this ID but of another class throws
      // ClassCastException here rather than yielding null.
      SimpleDraweeView thumbnailIv = rootView.findViewById(id);
      if (thumbnailIv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout, otherwise this cast throws.
      return new GridlayoutCellBinding((ConstraintLayout) rootView, buttonLayout, textView,
          textViewForAttachment, thumbnailIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

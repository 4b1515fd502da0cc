/*
 * Binds the image_upload_item layout: a JZIconTextView delBtn and a SimpleDraweeView image, under
 * a RelativeLayout root. Both inflate overloads delegate to bind, which looks up delBtn and then
 * imageView and throws NullPointerException naming the first one absent.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;

public final class ImageUploadItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZIconTextView delBtn;

  @NonNull
  public final SimpleDraweeView imageView;

  private ImageUploadItemBinding(@NonNull RelativeLayout rootView, @NonNull JZIconTextView delBtn,
      @NonNull SimpleDraweeView imageView) {
    this.rootView = rootView;
    this.delBtn = delBtn;
    this.imageView = imageView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ImageUploadItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ImageUploadItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the result is the item's own root; it is added to the parent
    // afterwards only if attachToParent is true.
    View root = inflater.inflate(R.layout.image_upload_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ImageUploadItemBinding bind(@NonNull View rootView) {
    // Holds the ID of the current lookup so the failure path below can name it.
    int id;
    missingId: {
      id = R.id.delBtn;
      JZIconTextView delBtn = rootView.findViewById(id);
      if (delBtn == null) {
        break missingId;
      }

      id = R.id.imageView;
      SimpleDraweeView imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }

      // Both views were found, but the root must still be a RelativeLayout or this cast throws.
      return new ImageUploadItemBinding((RelativeLayout) rootView, delBtn, imageView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

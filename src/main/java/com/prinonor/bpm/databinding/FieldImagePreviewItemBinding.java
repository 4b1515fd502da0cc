/*
 * Turns the field_image_preview_item layout into a binding with a LinearLayout root and one
 * PhotoDraweeView. Both inflate overloads delegate to bind. bind returns the binding when
 * photoView is present and throws a NullPointerException with its resource name otherwise.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

import me.relex.photodraweeview.PhotoDraweeView;

public final class FieldImagePreviewItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final PhotoDraweeView photoView;

  private FieldImagePreviewItemBinding(@NonNull LinearLayout rootView,
      @NonNull PhotoDraweeView photoView) {
    this.rootView = rootView;
    this.photoView = photoView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldImagePreviewItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; bind must receive the inflated root, so attaching
    // happens below and needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.field_image_preview_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldImagePreviewItemBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    missingId: {
      // The result is typed as PhotoDraweeView at assignment, so a view of another class under
      // this id throws ClassCastException instead of reaching the missing-view path.
      id = R.id.photoView;
      PhotoDraweeView photoView = rootView.findViewById(id);
      if (photoView == null) {
        break missingId;
      }

      // The root of the layout must be a LinearLayout for this cast.
      return new FieldImagePreviewItemBinding((LinearLayout) rootView, photoView);
    }
    // The single lookup means this message can only name photoView.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the field-image-preview layout: a progress layout, an androidx Toolbar and a
 * PhotoViewViewPager inside a RelativeLayout root. inflate builds the tree and passes it to bind.
 * bind looks up the three views and builds the binding only when all of them are present.
 * Otherwise it throws a NullPointerException carrying the missing view's resource name.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.PhotoViewViewPager;

public final class ActivityFieldImagePreviewBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final PhotoViewViewPager viewPager;

  private ActivityFieldImagePreviewBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomProgressLayout progressLayout, @NonNull Toolbar toolbar,
      @NonNull PhotoViewViewPager viewPager) {
    this.rootView = rootView;
    this.progressLayout = progressLayout;
    this.toolbar = toolbar;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFieldImagePreviewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent and leaves the result unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFieldImagePreviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached, then added by hand when requested. A non-null parent is needed in that
    // case, since addView is called on it.
    View root = inflater.inflate(R.layout.activity_field_image_preview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFieldImagePreviewBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Breaking out of the labelled block skips the constructor call. id then still holds the id
    // that findViewById failed on, such as R.id.toolbar when only the progress layout was found.
    missingId: {
      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewPager;
      PhotoViewViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout fails this cast with ClassCastException.
      return new ActivityFieldImagePreviewBinding((RelativeLayout) rootView, progressLayout,
          toolbar, viewPager);
    }
    // The message carries the full resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

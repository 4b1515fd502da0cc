/*
 * Binds the layout_dadasdk_menu_item view tree, a LinearLayoutCompat root holding an image view
 * and a text view that are found by id. Both inflate overloads hand the inflated root to bind.
 * bind checks iconIv first and textTv second and throws with the name of the first one absent.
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
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class LayoutDadasdkMenuItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final AppCompatImageView iconIv;

  @NonNull
  public final AppCompatTextView textTv;

  private LayoutDadasdkMenuItemBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull AppCompatImageView iconIv, @NonNull AppCompatTextView textTv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.textTv = textTv;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDadasdkMenuItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDadasdkMenuItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the layout root that bind expects. Attaching
    // happens separately below and needs a non-null parent.
    View root = inflater.inflate(R.layout.layout_dadasdk_menu_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDadasdkMenuItemBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // If iconIv is missing, the block exits before textTv is searched, so only one missing id is
    // reported even when both are absent.
    missingId: {
      id = R.id.iconIv;
      AppCompatImageView iconIv = (AppCompatImageView) rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.textTv;
      AppCompatTextView textTv = (AppCompatTextView) rootView.findViewById(id);
      if (textTv == null) {
        break missingId;
      }

      // The cast requires the view passed to bind to be a LinearLayoutCompat, or it throws
      // ClassCastException.
      return new LayoutDadasdkMenuItemBinding((LinearLayoutCompat) rootView, iconIv, textTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

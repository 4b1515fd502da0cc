/*
 * Binds the inc_delect_title layout: a back image, a delete text and the RelativeLayout root,
 * which is exposed a second time as rlDeleteTitle. bind looks up the two child views and throws
 * NullPointerException naming the first one absent; the root itself needs no lookup.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class IncDelectTitleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final RelativeLayout rlDeleteTitle;

  @NonNull
  public final TextView tvDelete;

  private IncDelectTitleBinding(@NonNull RelativeLayout rootView, @NonNull ImageView ivBack,
      @NonNull RelativeLayout rlDeleteTitle, @NonNull TextView tvDelete) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.rlDeleteTitle = rlDeleteTitle;
    this.tvDelete = tvDelete;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncDelectTitleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncDelectTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.inc_delect_title, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncDelectTitleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.iv_back;
      ImageView ivBack = rootView.findViewById(id);
      if (ivBack == null) {
        break missingId;
      }

      // There is no findViewById here. rlDeleteTitle is the root cast to RelativeLayout, so it
      // cannot be missing, and rlDeleteTitle and getRoot() return the same object.
      RelativeLayout rlDeleteTitle = (RelativeLayout) rootView;

      // id holds R.id.iv_back until this point, which is harmless because no break occurs between
      // the two lookups.
      id = R.id.tv_delete;
      TextView tvDelete = rootView.findViewById(id);
      if (tvDelete == null) {
        break missingId;
      }

      return new IncDelectTitleBinding((RelativeLayout) rootView, ivBack, rlDeleteTitle,
          tvDelete);
    }
    // Reached only through a break, with id set to either R.id.iv_back or R.id.tv_delete.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

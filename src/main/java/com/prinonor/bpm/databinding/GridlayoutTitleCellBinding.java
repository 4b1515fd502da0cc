/*
 * Binds the gridlayout_title_cell layout: a sort text button, an operator image and a title text
 * inside a ConstraintLayout root. Both inflate overloads delegate to bind, which looks up the
 * three views in that order and throws NullPointerException naming the first one absent, so a
 * returned binding always has all three fields set.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class GridlayoutTitleCellBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView sortBtn;

  @NonNull
  public final AppCompatImageView titleOperatorIv;

  @NonNull
  public final AppCompatTextView titleTv;

  private GridlayoutTitleCellBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView sortBtn, @NonNull AppCompatImageView titleOperatorIv,
      @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.sortBtn = sortBtn;
    this.titleOperatorIv = titleOperatorIv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GridlayoutTitleCellBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GridlayoutTitleCellBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only shapes the root's layout params; attachment happens below and
    // only if requested.
    View root = inflater.inflate(R.layout.gridlayout_title_cell, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GridlayoutTitleCellBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup breaks out of this block and skips the constructor; id then still holds
    // the ID that failed.
    missingId: {
      id = R.id.sortBtn;
      AppCompatTextView sortBtn = rootView.findViewById(id);
      if (sortBtn == null) {
        break missingId;
      }

      id = R.id.titleOperatorIv;
      AppCompatImageView titleOperatorIv = rootView.findViewById(id);
      if (titleOperatorIv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new GridlayoutTitleCellBinding((ConstraintLayout) rootView, sortBtn, titleOperatorIv,
          titleTv);
    }
    // If sortBtn and titleOperatorIv are found but titleTv is not, id equals R.id.titleTv here and
    // the message carries that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

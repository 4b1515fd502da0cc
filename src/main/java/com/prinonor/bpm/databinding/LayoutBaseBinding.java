/*
 * Wraps the inflated layout_base view tree and holds typed references to its LinearLayout root and
 * nine child views, so callers reach them through fields instead of repeated lookups. Both inflate
 * overloads end in bind, which looks up every child by id in a fixed order. bind either builds the
 * binding or throws an exception naming the first id it could not find. The one-argument inflate
 * passes a null parent and no attachment, so the root gets no layout parameters from a parent.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class LayoutBaseBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivWorkImage;

  @NonNull
  public final ViewFlipper layoutContainer;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ConstraintLayout rlWork;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTitleExtra;

  @NonNull
  public final TextView tvWorkInfo;

  @NonNull
  public final TextView tvWorkInfo2;

  private LayoutBaseBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivWorkImage,
      @NonNull ViewFlipper layoutContainer, @NonNull LinearLayout llTitle,
      @NonNull ConstraintLayout rlWork, @NonNull Toolbar toolbar, @NonNull TextView tvTitle,
      @NonNull TextView tvTitleExtra, @NonNull TextView tvWorkInfo, @NonNull TextView tvWorkInfo2) {
    this.rootView = rootView;
    this.ivWorkImage = ivWorkImage;
    this.layoutContainer = layoutContainer;
    this.llTitle = llTitle;
    this.rlWork = rlWork;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvTitleExtra = tvTitleExtra;
    this.tvWorkInfo = tvWorkInfo;
    this.tvWorkInfo2 = tvWorkInfo2;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attachToRoot false even when attaching, so the returned view is the layout's
    // own root, which bind needs, rather than the parent. A given parent still supplies the root's
    // layout parameters.
    View root = inflater.inflate(R.layout.layout_base, parent, false);
    // When attachToParent is true the parent must be non-null, or addView is called on null and
    // throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBaseBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // Each step stores its id before calling findViewById, so a break leaves id set to the view
    // that came back null. Example: if tv_title is absent, the five earlier lookups pass and the
    // message names tv_title.
    missingId: {
      id = R.id.iv_work_image;
      ImageView ivWorkImage = (ImageView) rootView.findViewById(id);
      if (ivWorkImage == null) {
        break missingId;
      }

      id = R.id.layout_container;
      ViewFlipper layoutContainer = (ViewFlipper) rootView.findViewById(id);
      if (layoutContainer == null) {
        break missingId;
      }

      id = R.id.ll_title;
      LinearLayout llTitle = (LinearLayout) rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rl_work;
      ConstraintLayout rlWork = (ConstraintLayout) rootView.findViewById(id);
      if (rlWork == null) {
        break missingId;
      }

      id = R.id.toolbar;
      Toolbar toolbar = (Toolbar) rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = (TextView) rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_title_extra;
      TextView tvTitleExtra = (TextView) rootView.findViewById(id);
      if (tvTitleExtra == null) {
        break missingId;
      }

      id = R.id.tv_work_info;
      TextView tvWorkInfo = (TextView) rootView.findViewById(id);
      if (tvWorkInfo == null) {
        break missingId;
      }

      id = R.id.tv_work_info2;
      TextView tvWorkInfo2 = (TextView) rootView.findViewById(id);
      if (tvWorkInfo2 == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeed. The cast throws ClassCastException if the view
      // given to bind is not a LinearLayout.
      return new LayoutBaseBinding((LinearLayout) rootView, ivWorkImage, layoutContainer, llTitle,
          rlWork, toolbar, tvTitle, tvTitleExtra, tvWorkInfo, tvWorkInfo2);
    }
    // getResourceName turns the numeric id into its package:type/name form for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

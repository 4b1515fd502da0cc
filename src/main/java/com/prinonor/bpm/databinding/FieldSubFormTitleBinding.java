/*
 * Binds the children of the field_sub_form_title layout to typed fields, so callers can reach each
 * child without doing their own lookups. Callers either inflate the layout through an inflate
 * overload or pass an already inflated root to bind. Both paths end in bind, which finds every
 * required child by id and fails at once if any is absent. The object holds only view references
 * and no other state, and the root RelativeLayout also serves as stickyHeaderView. Every field is
 * final and set once, so a binding stays tied to the view tree it was built from.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

/**
 * 子表单的title
 */
public final class FieldSubFormTitleBinding implements ViewBinding {
  /**
   * Returned by getRoot. bind casts the view it receives to RelativeLayout, so the layout's top
   * element must be one.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView addCaptionTv;

  @NonNull
  public final ImageView addIv;

  @NonNull
  public final LinearLayout addLayout;

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final TextView countTv;

  @NonNull
  public final TextView delCaptionTv;

  @NonNull
  public final ImageView deleteIv;

  @NonNull
  public final LinearLayout deleteLayout;

  @NonNull
  public final TextView moreCaptionTv;

  @NonNull
  public final ImageView moreIv;

  @NonNull
  public final LinearLayout moreLayout;

  @NonNull
  public final TextView statisticsCaptionTv;

  @NonNull
  public final ImageView statisticsIv;

  @NonNull
  public final LinearLayout statisticsLayout;

  /**
   * This is the same object as rootView, because bind assigns the root itself here rather than
   * looking up a child id.
   */
  @NonNull
  public final RelativeLayout stickyHeaderView;

  @NonNull
  public final TextView subTitleTv;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * each view argument was found.
   */
  private FieldSubFormTitleBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView addCaptionTv, @NonNull ImageView addIv, @NonNull LinearLayout addLayout,
      @NonNull LinearLayout contentLayout, @NonNull TextView countTv,
      @NonNull TextView delCaptionTv, @NonNull ImageView deleteIv,
      @NonNull LinearLayout deleteLayout, @NonNull TextView moreCaptionTv, @NonNull ImageView moreIv,
      @NonNull LinearLayout moreLayout, @NonNull TextView statisticsCaptionTv,
      @NonNull ImageView statisticsIv, @NonNull LinearLayout statisticsLayout,
      @NonNull RelativeLayout stickyHeaderView, @NonNull TextView subTitleTv) {
    this.rootView = rootView;
    this.addCaptionTv = addCaptionTv;
    this.addIv = addIv;
    this.addLayout = addLayout;
    this.contentLayout = contentLayout;
    this.countTv = countTv;
    this.delCaptionTv = delCaptionTv;
    this.deleteIv = deleteIv;
    this.deleteLayout = deleteLayout;
    this.moreCaptionTv = moreCaptionTv;
    this.moreIv = moreIv;
    this.moreLayout = moreLayout;
    this.statisticsCaptionTv = statisticsCaptionTv;
    this.statisticsIv = statisticsIv;
    this.statisticsLayout = statisticsLayout;
    this.stickyHeaderView = stickyHeaderView;
    this.subTitleTv = subTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldSubFormTitleBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflated root gets no layout params from a parent and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldSubFormTitleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater build layout params from the parent
    // while still returning the inflated root rather than the parent. That matters because bind
    // needs the root itself.
    View root = inflater.inflate(R.layout.field_sub_form_title, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldSubFormTitleBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The labeled block lets any failed lookup jump straight to the error code below, with id
    // still holding the id that failed. Only a complete pass reaches the return.
    missingId: {
      // id is set before every lookup, which lets the error name the first missing view. For
      // example, if addIv is absent, the break happens with id equal to R.id.addIv, even though
      // addCaptionTv was already found.
      id = R.id.addCaptionTv;
      TextView addCaptionTv = rootView.findViewById(id);
      if (addCaptionTv == null) {
        break missingId;
      }

      id = R.id.addIv;
      ImageView addIv = rootView.findViewById(id);
      if (addIv == null) {
        break missingId;
      }

      id = R.id.addLayout;
      LinearLayout addLayout = rootView.findViewById(id);
      if (addLayout == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.countTv;
      TextView countTv = rootView.findViewById(id);
      if (countTv == null) {
        break missingId;
      }

      id = R.id.delCaptionTv;
      TextView delCaptionTv = rootView.findViewById(id);
      if (delCaptionTv == null) {
        break missingId;
      }

      id = R.id.deleteIv;
      ImageView deleteIv = rootView.findViewById(id);
      if (deleteIv == null) {
        break missingId;
      }

      id = R.id.deleteLayout;
      LinearLayout deleteLayout = rootView.findViewById(id);
      if (deleteLayout == null) {
        break missingId;
      }

      id = R.id.moreCaptionTv;
      TextView moreCaptionTv = rootView.findViewById(id);
      if (moreCaptionTv == null) {
        break missingId;
      }

      id = R.id.moreIv;
      ImageView moreIv = rootView.findViewById(id);
      if (moreIv == null) {
        break missingId;
      }

      id = R.id.moreLayout;
      LinearLayout moreLayout = rootView.findViewById(id);
      if (moreLayout == null) {
        break missingId;
      }

      id = R.id.statisticsCaptionTv;
      TextView statisticsCaptionTv = rootView.findViewById(id);
      if (statisticsCaptionTv == null) {
        break missingId;
      }

      id = R.id.statisticsIv;
      ImageView statisticsIv = rootView.findViewById(id);
      if (statisticsIv == null) {
        break missingId;
      }

      id = R.id.statisticsLayout;
      LinearLayout statisticsLayout = rootView.findViewById(id);
      if (statisticsLayout == null) {
        break missingId;
      }

      // There is no lookup or null check here, because the root itself is used as the sticky
      // header. This step can fail only through the cast, if the root is not a RelativeLayout.
      RelativeLayout stickyHeaderView = (RelativeLayout) rootView;

      id = R.id.subTitleTv;
      TextView subTitleTv = rootView.findViewById(id);
      if (subTitleTv == null) {
        break missingId;
      }

      // The root is cast again for rootView, so getRoot and stickyHeaderView return the same view.
      return new FieldSubFormTitleBinding((RelativeLayout) rootView, addCaptionTv, addIv, addLayout,
          contentLayout, countTv, delCaptionTv, deleteIv, deleteLayout, moreCaptionTv, moreIv,
          moreLayout, statisticsCaptionTv, statisticsIv, statisticsLayout, stickyHeaderView,
          subTitleTv);
    }
    // This is reached only after a break. getResourceName turns the numeric id into its
    // package:type/entry name so the message says which child is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // A layout that lacks a required child fails here, when bind runs, instead of leaving a null
    // in a field marked NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

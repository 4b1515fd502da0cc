/*
 * Holds references to an image view and a text view inside an inflated composite_selector_item
 * tree, with a RelativeLayout as its root. The inflate overloads build the tree and pass it to
 * bind. bind resolves each child by ID in order and either returns the finished binding or throws,
 * naming the first ID it could not find.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class CompositeSelectorItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView checkBtn;

  @NonNull
  public final AppCompatTextView titleTv;

  private CompositeSelectorItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView checkBtn, @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.checkBtn = checkBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CompositeSelectorItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CompositeSelectorItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Attaching is done by addView below, which
    // dereferences the parent, so the parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.composite_selector_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CompositeSelectorItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the ID it is about to look up, so the throw after the block reports exactly
    // the view that broke out. checkBtn is checked before titleTv.
    missingId: {
      id = R.id.checkBtn;
      AppCompatImageView checkBtn = rootView.findViewById(R.id.checkBtn);
      if (checkBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTv = rootView.findViewById(R.id.titleTv);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a RelativeLayout, or the cast
      // throws ClassCastException.
      return new CompositeSelectorItemBinding((RelativeLayout) rootView, checkBtn, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

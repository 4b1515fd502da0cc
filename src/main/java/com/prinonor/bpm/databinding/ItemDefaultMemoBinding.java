/*
 * Binds the item_default_memo layout, a RelativeLayout root with an image view and a text view, to
 * two typed final fields. Each inflate overload passes the new root to bind, which looks up delBtn
 * and then memoTv and throws at the first one it cannot find; otherwise the private constructor
 * stores both with the root.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemDefaultMemoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView delBtn;

  @NonNull
  public final AppCompatTextView memoTv;

  private ItemDefaultMemoBinding(@NonNull RelativeLayout rootView, @NonNull ImageView delBtn,
      @NonNull AppCompatTextView memoTv) {
    this.rootView = rootView;
    this.delBtn = delBtn;
    this.memoTv = memoTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemDefaultMemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the new root stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemDefaultMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater returns the layout root because it is told not to attach; attaching via addView
    // requires parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_default_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemDefaultMemoBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // delBtn is checked first, so a layout missing both views reports delBtn.
    missingId: {
      id = R.id.delBtn;
      ImageView delBtn = rootView.findViewById(id);
      if (delBtn == null) {
        break missingId;
      }

      id = R.id.memoTv;
      AppCompatTextView memoTv = rootView.findViewById(id);
      if (memoTv == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the given view is a RelativeLayout.
      return new ItemDefaultMemoBinding((RelativeLayout) rootView, delBtn, memoTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Failing here keeps a null out of the fields marked @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

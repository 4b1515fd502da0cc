/*
 * Wraps the item_live_type layout so callers can reach its image, label and selection views
 * through final fields instead of repeated lookups. Both inflate overloads end in bind, which
 * resolves each required id under the root once. It then either builds the holder or throws,
 * naming the first id it could not find. Calling bind directly wraps a view that was already
 * inflated elsewhere.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;

public final class ItemLiveTypeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SimpleDraweeView ivType;

  @NonNull
  public final TextView tvType;

  @NonNull
  public final View viewSelect;

  /**
   * Private, so every instance comes from bind, and only after all three views were found.
   */
  private ItemLiveTypeBinding(@NonNull RelativeLayout rootView, @NonNull SimpleDraweeView ivType,
      @NonNull TextView tvType, @NonNull View viewSelect) {
    this.rootView = rootView;
    this.ivType = ivType;
    this.tvType = tvType;
    this.viewSelect = viewSelect;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemLiveTypeBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the root gets no container layout params and is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemLiveTypeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the call returns the item root rather than the parent. The parent
    // still supplies layout params, and the addView below does any attaching.
    View root = inflater.inflate(R.layout.item_live_type, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemLiveTypeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    missingId: {
      id = R.id.iv_type;
      SimpleDraweeView ivType = rootView.findViewById(id);
      if (ivType == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = rootView.findViewById(id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.view_select;
      View viewSelect = rootView.findViewById(id);
      if (viewSelect == null) {
        break missingId;
      }

      // The root itself must be a RelativeLayout, or this cast throws ClassCastException.
      return new ItemLiveTypeBinding((RelativeLayout) rootView, ivType, tvType, viewSelect);
    }
    // getResourceName yields the full package:type/entry name, so the message says exactly which
    // view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

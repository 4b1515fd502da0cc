/*
 * Binds the pop_map_list layout, a LinearLayout root holding three TextViews, into fields that
 * callers use directly. The inflate overloads create the tree and delegate to bind, which finds
 * the three text views by ID in order and throws a NullPointerException naming the first one it
 * can't find. The root is cast to LinearLayout, so a tree with another root type fails with a
 * ClassCastException.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class PopMapListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView aMapTv;

  @NonNull
  public final TextView baiduMapTv;

  @NonNull
  public final TextView cancelTv;

  @NonNull
  public final LinearLayout designBottomSheet;

  private PopMapListBinding(@NonNull LinearLayout rootView, @NonNull TextView aMapTv,
      @NonNull TextView baiduMapTv, @NonNull TextView cancelTv,
      @NonNull LinearLayout designBottomSheet) {
    this.rootView = rootView;
    this.aMapTv = aMapTv;
    this.baiduMapTv = baiduMapTv;
    this.cancelTv = cancelTv;
    this.designBottomSheet = designBottomSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopMapListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopMapListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent.
    // Attaching is done below and needs parent to be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_map_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopMapListBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.aMapTv;
      TextView aMapTv = (TextView) rootView.findViewById(id);
      if (aMapTv == null) {
        break missingId;
      }

      id = R.id.baiduMapTv;
      TextView baiduMapTv = (TextView) rootView.findViewById(id);
      if (baiduMapTv == null) {
        break missingId;
      }

      id = R.id.cancelTv;
      TextView cancelTv = (TextView) rootView.findViewById(id);
      if (cancelTv == null) {
        break missingId;
      }

      // The root layout doubles as the bottom sheet
      LinearLayout designBottomSheet = (LinearLayout) rootView;

      // rootView and designBottomSheet end up as the same object. Since it is never looked up by
      // ID, it can't be the view reported missing.
      return new PopMapListBinding((LinearLayout) rootView, aMapTv, baiduMapTv, cancelTv,
          designBottomSheet);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps tenantname_item, a RelativeLayout root with two TextViews and an ImageView. The inflate
 * methods handle inflation and optional attachment, then delegate to bind. bind resolves
 * contentTv, delBtn and hint_tv in that order and builds the holder only if none is missing.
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

public final class TenantnameItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView contentTv;

  @NonNull
  public final ImageView delBtn;

  @NonNull
  public final TextView hintTv;

  private TenantnameItemBinding(@NonNull RelativeLayout rootView, @NonNull TextView contentTv,
      @NonNull ImageView delBtn, @NonNull TextView hintTv) {
    this.rootView = rootView;
    this.contentTv = contentTv;
    this.delBtn = delBtn;
    this.hintTv = hintTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TenantnameItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TenantnameItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent may be null only when attachToParent is false, because otherwise addView is called on
    // it. A non-null parent with attachToParent false still shapes the root's layout params.
    View root = inflater.inflate(R.layout.tenantname_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TenantnameItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.contentTv;
      TextView contentTv = rootView.findViewById(id);
      if (contentTv == null) {
        break missingId;
      }

      id = R.id.delBtn;
      ImageView delBtn = rootView.findViewById(id);
      if (delBtn == null) {
        break missingId;
      }

      id = R.id.hint_tv;
      TextView hintTv = rootView.findViewById(id);
      if (hintTv == null) {
        break missingId;
      }

      return new TenantnameItemBinding((RelativeLayout) rootView, contentTv, delBtn, hintTv);
    }
    // Only the first missing child is reported. For example, with delBtn absent, hint_tv is never
    // looked up and the message names delBtn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the button_group_qr_code layout, whose root is a RelativeLayout, to its single ImageView.
 * Both inflate overloads lead to bind. bind looks up qrIv and either wraps the root with it or
 * throws a NullPointerException naming that id.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ButtonGroupQrCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView qrIv;

  private ButtonGroupQrCodeBinding(@NonNull RelativeLayout rootView, @NonNull ImageView qrIv) {
    this.rootView = rootView;
    this.qrIv = qrIv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ButtonGroupQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ButtonGroupQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With false, a non-null parent supplies only layout params. The view is attached afterwards
    // when requested, and that requires a non-null parent.
    View root = inflater.inflate(R.layout.button_group_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ButtonGroupQrCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      // qrIv is the only lookup, so it is the only id that can be reported as missing.
      id = R.id.qrIv;
      ImageView qrIv = rootView.findViewById(id);
      if (qrIv == null) {
        break missingId;
      }

      // A top-level view that is not a RelativeLayout throws ClassCastException at this cast.
      return new ButtonGroupQrCodeBinding((RelativeLayout) rootView, qrIv);
    }
    // At this point id equals R.id.qrIv, and its full resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

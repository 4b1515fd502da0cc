/*
 * Binds sub_form_line_item, a LinearLayout row holding two AppCompatTextViews, captionTv and
 * valueTv. inflate inflates the resource and passes the root to bind. bind resolves both children
 * in a fixed order and builds the holder only when both exist.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class SubFormLineItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView captionTv;

  @NonNull
  public final AppCompatTextView valueTv;

  private SubFormLineItemBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView captionTv, @NonNull AppCompatTextView valueTv) {
    this.rootView = rootView;
    this.captionTv = captionTv;
    this.valueTv = valueTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SubFormLineItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SubFormLineItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.sub_form_line_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SubFormLineItemBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block works as a goto: each failed lookup breaks out with id still holding the
    // ID that failed. For example, with captionTv present but valueTv absent, the message names
    // valueTv.
    missingId: {
      id = R.id.captionTv;
      AppCompatTextView captionTv = rootView.findViewById(id);
      if (captionTv == null) {
        break missingId;
      }

      id = R.id.valueTv;
      AppCompatTextView valueTv = rootView.findViewById(id);
      if (valueTv == null) {
        break missingId;
      }

      return new SubFormLineItemBinding((LinearLayout) rootView, captionTv, valueTv);
    }
    // getResourceName yields the full package:type/entry form, so the thrown NullPointerException
    // identifies the missing child by name rather than by integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

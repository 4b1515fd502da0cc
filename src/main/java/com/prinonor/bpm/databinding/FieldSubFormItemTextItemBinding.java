/*
 * Binds a text row layout of the sub form field: a RelativeLayout root with a caption TextView, an
 * ImageView icon and a value TextView. Both inflate overloads hand the new tree to bind. Bind
 * checks the three ids in order and builds the object only when all are found.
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

/**
 * field_sub_form_item_text_item.xml，明细域文本项布局
 */
public final class FieldSubFormItemTextItemBinding implements ViewBinding{

  /**
   * Reached only from bind, so every argument has already been found and cast.
   */
  private FieldSubFormItemTextItemBinding(
      @NonNull RelativeLayout rootView,
      @NonNull TextView captionTv,
      @NonNull ImageView moreIconIv,
      @NonNull TextView valueTv) {
    this.rootView = rootView;
    this.captionTv = captionTv;
    this.moreIconIv = moreIconIv;
    this.valueTv = valueTv;
  }

  @NonNull
  public final TextView captionTv;

  @NonNull
  public final ImageView moreIconIv;

  @NonNull
  public final TextView valueTv;

  private final RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldSubFormItemTextItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldSubFormItemTextItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated unattached, and the addView below does the attaching. That call
    // throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.field_sub_form_item_text_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldSubFormItemTextItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.captionTv;
      TextView captionTv = rootView.findViewById(id);
      if (captionTv == null) {
        break missingId;
      }

      // The icon is required like the text views. A layout without it fails here with its id in
      // the message rather than binding with a null field.
      id = R.id.moreIconIv;
      ImageView moreIconIv = rootView.findViewById(id);
      if (moreIconIv == null) {
        break missingId;
      }

      id = R.id.valueTv;
      TextView valueTv = rootView.findViewById(id);
      if (valueTv == null) {
        break missingId;
      }

      return new FieldSubFormItemTextItemBinding((RelativeLayout) rootView, captionTv, moreIconIv,
          valueTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

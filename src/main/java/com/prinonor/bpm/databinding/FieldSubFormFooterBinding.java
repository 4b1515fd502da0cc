/*
 * Binds the footer layout of the sub form field: a LinearLayout root holding a FrameLayout
 * container and a footer TextView. inflate creates the tree, and bind looks up both children by
 * id. If one is missing, bind throws a NullPointerException naming the first absent one before any
 * object is built.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

/**
 * field_sub_form_footer.xml，明细域脚布局
 */
public final class FieldSubFormFooterBinding implements ViewBinding{

  private FieldSubFormFooterBinding(
      @NonNull LinearLayout rootView,
      @NonNull FrameLayout contentLayout,
      @NonNull TextView footerTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.footerTv = footerTv;
  }

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final TextView footerTv;

  private final LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldSubFormFooterBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without any parent, so the caller adds the root to its own container later.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldSubFormFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.field_sub_form_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldSubFormFooterBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.contentLayout;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // footerTv is checked only after contentLayout, so when both are missing the error names
      // contentLayout.
      id = R.id.footerTv;
      TextView footerTv = rootView.findViewById(id);
      if (footerTv == null) {
        break missingId;
      }

      // No include is involved, so both children are stored as found, and the root is cast to
      // LinearLayout.
      return new FieldSubFormFooterBinding((LinearLayout) rootView, contentLayout, footerTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one signature entry layout: a ConstraintLayout root with a guideline, text views for memo,
 * sign time and signer, and a SimpleDraweeView for the signature image. Callers inflate it through
 * inflate or bind an existing view. Bind looks up each of the five children by id in a fixed order
 * and throws on the first one missing. The fields are final and assigned once in the private
 * constructor, so a binding refers to the same view objects for its whole life.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;

/**
 * field_signature_item.xml 签名项布局
 */
public final class FieldSignatureItemBinding implements ViewBinding{

  /**
   * Only bind calls this, after each argument has passed its null check.
   */
  private FieldSignatureItemBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull Guideline guideLine,
      @NonNull TextView memoView,
      @NonNull TextView signTime,
      @NonNull TextView signUserView,
      @NonNull SimpleDraweeView signatureView) {
    this.rootView = rootView;
    this.guideLine = guideLine;
    this.memoView = memoView;
    this.signTime = signTime;
    this.signUserView = signUserView;
    this.signatureView = signatureView;
  }

  /**
   * A Guideline is also a child view of the ConstraintLayout, so it is bound and checked like the
   * visible children.
   */
  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final TextView memoView;

  @NonNull
  public final TextView signTime;

  @NonNull
  public final TextView signUserView;

  @NonNull
  public final SimpleDraweeView signatureView;

  private final ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldSignatureItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldSignatureItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never forwarded to the inflater; the root is added by addView instead.
    // That call throws if parent is null while attachToParent is true.
    View root = inflater.inflate(R.layout.field_signature_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldSignatureItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.guide_line;
      // findViewById searches the root and its descendants. The result is cast implicitly to the
      // declared type, so a view with this id but another class throws ClassCastException here.
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
        break missingId;
      }

      id = R.id.memo_view;
      TextView memoView = rootView.findViewById(id);
      if (memoView == null) {
        break missingId;
      }

      id = R.id.sign_time;
      TextView signTime = rootView.findViewById(id);
      if (signTime == null) {
        break missingId;
      }

      id = R.id.sign_user_view;
      TextView signUserView = rootView.findViewById(id);
      if (signUserView == null) {
        break missingId;
      }

      id = R.id.signatureView;
      SimpleDraweeView signatureView = rootView.findViewById(id);
      if (signatureView == null) {
        break missingId;
      }

      return new FieldSignatureItemBinding((ConstraintLayout) rootView, guideLine, memoView,
          signTime, signUserView, signatureView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

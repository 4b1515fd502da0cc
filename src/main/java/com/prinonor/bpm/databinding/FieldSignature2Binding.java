/*
 * Binds the views of the second signature field layout: a LinearLayout root holding a content
 * view, an included header bound through FieldBase2Binding, and the signature container. The
 * inflate overloads create the view tree and pass it to bind. Bind resolves each id in order and
 * builds the object only when all three are found, so the public fields are never null afterwards.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

/**
 * field_signature2.xml,签名域布局
 */
public final class FieldSignature2Binding implements ViewBinding{

  private FieldSignature2Binding(
      @NonNull LinearLayout rootView,
      @NonNull LinearLayout contentView,
      @NonNull FieldBase2Binding includeBase,
      @NonNull LinearLayout signatureLayout) {
    this.rootView = rootView;
    this.contentView = contentView;
    this.includeBase = includeBase;
    this.signatureLayout = signatureLayout;
  }

  @NonNull
  public final LinearLayout contentView;

  @NonNull
  public final FieldBase2Binding includeBase;

  @NonNull
  public final LinearLayout signatureLayout;

  private final LinearLayout rootView;

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldSignature2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldSignature2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here. When attachToParent is true, the root is added by addView
    // next, which needs a non-null parent.
    View root = inflater.inflate(R.layout.field_signature2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldSignature2Binding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.contentView;
      LinearLayout contentView = rootView.findViewById(id);
      if (contentView == null) {
        break missingId;
      }

      id = R.id.include_base;
      View includeBase = rootView.findViewById(id);
      if (includeBase == null) {
        break missingId;
      }
      FieldBase2Binding binding_includeBase = FieldBase2Binding.bind(includeBase);

      id = R.id.signature_layout;
      LinearLayout signatureLayout = rootView.findViewById(id);
      if (signatureLayout == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so binding a view whose root is some other type fails
      // with ClassCastException instead of the missing-id error.
      return new FieldSignature2Binding((LinearLayout) rootView, contentView, binding_includeBase,
          signatureLayout);
    }
    // id still holds the last id tried, which is the one that failed. For example, if contentView
    // and include_base are found but signature_layout is not, the name looked up is the one for
    // R.id.signature_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

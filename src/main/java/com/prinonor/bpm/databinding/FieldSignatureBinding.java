/*
 * Binds the signature field layout, whose root is a ConstraintLayout holding an included header
 * and a signature container. Unlike the second signature layout, it wraps the header with
 * FieldBaseBinding and has no separate content view. The static inflate methods build the tree and
 * route it through bind, the only caller of the private constructor.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

/**
 * field_signature.xml,签名域布局
 */
public final class FieldSignatureBinding implements ViewBinding{

  private FieldSignatureBinding(
      @NonNull ConstraintLayout rootView,
      @NonNull FieldBaseBinding includeBase,
      @NonNull LinearLayout signatureLayout) {
    this.rootView = rootView;
    this.includeBase = includeBase;
    this.signatureLayout = signatureLayout;
  }

  @NonNull
  public final FieldBaseBinding includeBase;

  @NonNull
  public final LinearLayout signatureLayout;

  private final ConstraintLayout rootView;

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldSignatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldSignatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.field_signature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldSignatureBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      // The included header is checked and wrapped in its own binding before the signature
      // container is looked up. A missing header is therefore reported first, even if the
      // container is also absent.
      id = R.id.include_base;
      View includeBase = rootView.findViewById(id);
      if (includeBase == null) {
        break missingId;
      }
      FieldBaseBinding binding_includeBase = FieldBaseBinding.bind(includeBase);

      id = R.id.signature_layout;
      LinearLayout signatureLayout = rootView.findViewById(id);
      if (signatureLayout == null) {
        break missingId;
      }

      return new FieldSignatureBinding((ConstraintLayout) rootView, binding_includeBase,
          signatureLayout);
    }
    // getResourceName gives the package-qualified name, so the message ends in a form like
    // package:id/signature_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

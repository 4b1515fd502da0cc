/*
 * Binds the item_external_tenant_contact layout, exposing a SimpleDraweeView avatar and two text
 * views for company name and name under a ConstraintLayout root. Inflation and binding follow one
 * path: inflate builds the tree, and bind resolves the three children by ID. bind constructs the
 * holder only if all three exist; otherwise it throws, naming the absent child.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;

public final class ItemExternalTenantContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final SimpleDraweeView avatarIv;

  @NonNull
  public final AppCompatTextView companyNameTv;

  @NonNull
  public final AppCompatTextView nameTv;

  private ItemExternalTenantContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull SimpleDraweeView avatarIv, @NonNull AppCompatTextView companyNameTv,
      @NonNull AppCompatTextView nameTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.companyNameTv = companyNameTv;
    this.nameTv = nameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExternalTenantContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExternalTenantContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The attach flag is never forwarded to the inflater; a non-null parent only shapes the layout
    // params here.
    View root = inflater.inflate(R.layout.item_external_tenant_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExternalTenantContactBinding bind(@NonNull View rootView) {
    // Holds the ID being checked; it is read after the block only when a lookup came back null.
    int id;
    missingId: {
      id = R.id.avatarIv;
      SimpleDraweeView avatarIv = (SimpleDraweeView) rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.companyNameTv;
      AppCompatTextView companyNameTv = (AppCompatTextView) rootView.findViewById(id);
      if (companyNameTv == null) {
        break missingId;
      }

      id = R.id.nameTv;
      AppCompatTextView nameTv = (AppCompatTextView) rootView.findViewById(id);
      if (nameTv == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout; any other root type
      // throws ClassCastException here.
      return new ItemExternalTenantContactBinding((ConstraintLayout) rootView, avatarIv,
          companyNameTv, nameTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Example: if nameTv is absent but the other two exist, id was last set to nameTv's ID, so the
    // message names nameTv.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

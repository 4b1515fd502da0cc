/*
 * Gives typed access to the item_external_contact_selector layout: a check box, company name text,
 * a SimpleDraweeView icon, a name container and a title text, all under a ConstraintLayout root.
 * Callers either inflate a fresh row or bind a view they already hold, and both routes end in
 * bind, the only caller of the private constructor. bind checks the five children in field order
 * and throws on the first one it cannot find, so a returned instance never holds a null view.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;

public final class ItemExternalContactSelectorBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkBtn;

  @NonNull
  public final AppCompatTextView companyNameTv;

  @NonNull
  public final SimpleDraweeView iconIv;

  @NonNull
  public final LinearLayout nameLayout;

  @NonNull
  public final AppCompatTextView titleTv;

  private ItemExternalContactSelectorBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatCheckBox checkBtn, @NonNull AppCompatTextView companyNameTv,
      @NonNull SimpleDraweeView iconIv, @NonNull LinearLayout nameLayout,
      @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.checkBtn = checkBtn;
    this.companyNameTv = companyNameTv;
    this.iconIv = iconIv;
    this.nameLayout = nameLayout;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemExternalContactSelectorBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience form for a detached view; the returned root has no parent until the caller adds
    // it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemExternalContactSelectorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating without attaching lets a non-null parent provide layout params while leaving the
    // add to the check below.
    View root = inflater.inflate(R.layout.item_external_contact_selector, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemExternalContactSelectorBinding bind(@NonNull View rootView) {
    // Reassigned before each lookup so that, after a break, it still names the child that was not
    // found.
    int id;
    missingId: {
      id = R.id.checkBtn;
      AppCompatCheckBox checkBtn = (AppCompatCheckBox) rootView.findViewById(id);
      if (checkBtn == null) {
        break missingId;
      }

      id = R.id.companyNameTv;
      AppCompatTextView companyNameTv = (AppCompatTextView) rootView.findViewById(id);
      if (companyNameTv == null) {
        break missingId;
      }

      id = R.id.iconIv;
      SimpleDraweeView iconIv = (SimpleDraweeView) rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.nameLayout;
      LinearLayout nameLayout = (LinearLayout) rootView.findViewById(id);
      if (nameLayout == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTv = (AppCompatTextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // Reached only when all five lookups succeeded; findViewById also matches the root itself,
      // so the search covers the whole inflated tree.
      return new ItemExternalContactSelectorBinding((ConstraintLayout) rootView, checkBtn,
          companyNameTv, iconIv, nameLayout, titleTv);
    }
    // Converts the numeric ID to its package:type/name string for the message; an ID with no
    // resource entry makes getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the report_attachment_list_item layout, a ConstraintLayout root with two
 * AppCompatTextViews and an ImageView, into fields. Both inflate overloads create the tree and
 * hand it to bind, which finds fileNameTv, fileSizeTv and fileTypeIv by ID in that order. The
 * first absent view stops the search and its ID is reported in a NullPointerException. A root that
 * is not a ConstraintLayout fails the final cast.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ReportAttachmentListItemBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView fileNameTv;

  @NonNull
  public final AppCompatTextView fileSizeTv;

  @NonNull
  public final ImageView fileTypeIv;

  private ReportAttachmentListItemBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView fileNameTv, @NonNull AppCompatTextView fileSizeTv,
      @NonNull ImageView fileTypeIv) {
    this.rootView = rootView;
    this.fileNameTv = fileNameTv;
    this.fileSizeTv = fileSizeTv;
    this.fileTypeIv = fileTypeIv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportAttachmentListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportAttachmentListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params suited to it.
    // attachToParent true then requires parent to be non-null.
    View root = inflater.inflate(R.layout.report_attachment_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportAttachmentListItemBinding bind(@NonNull View rootView) {
    int id;
    // id keeps the ID being searched, so a break leaves the failing one behind. With fileNameTv
    // present and fileSizeTv absent, the message names fileSizeTv and fileTypeIv is not looked up.
    missingId: {
      id = R.id.fileNameTv;
      AppCompatTextView fileNameTv = (AppCompatTextView) rootView.findViewById(id);
      if (fileNameTv == null) {
        break missingId;
      }

      id = R.id.fileSizeTv;
      AppCompatTextView fileSizeTv = (AppCompatTextView) rootView.findViewById(id);
      if (fileSizeTv == null) {
        break missingId;
      }

      id = R.id.fileTypeIv;
      ImageView fileTypeIv = (ImageView) rootView.findViewById(id);
      if (fileTypeIv == null) {
        break missingId;
      }

      return new ReportAttachmentListItemBinding((ConstraintLayout) rootView, fileNameTv,
          fileSizeTv, fileTypeIv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

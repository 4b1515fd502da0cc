/*
 * Binds the report_add_action layout, a LinearLayout root with three AppCompatTextViews, into
 * fields that callers use directly. The inflate overloads create the view tree and hand it to
 * bind, which looks up cancel, createTv and listTv by ID in that order. The first one not found
 * stops the lookups and raises a NullPointerException naming it.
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

public final class ReportAddActionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView cancel;

  @NonNull
  public final AppCompatTextView createTv;

  @NonNull
  public final AppCompatTextView listTv;

  private ReportAddActionBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView cancel,
      @NonNull AppCompatTextView createTv, @NonNull AppCompatTextView listTv) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.createTv = createTv;
    this.listTv = listTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ReportAddActionBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ReportAddActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent without attaching lets the root take layout params from it. The add below
    // needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.report_add_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ReportAddActionBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each search, so after a break it holds the failing ID. If only listTv is
    // absent, cancel and createTv are found and the message names listTv.
    missingId: {
      id = R.id.cancel;
      AppCompatTextView cancel = (AppCompatTextView) rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.createTv;
      AppCompatTextView createTv = (AppCompatTextView) rootView.findViewById(id);
      if (createTv == null) {
        break missingId;
      }

      id = R.id.listTv;
      AppCompatTextView listTv = (AppCompatTextView) rootView.findViewById(id);
      if (listTv == null) {
        break missingId;
      }

      return new ReportAddActionBinding((LinearLayout) rootView, cancel, createTv, listTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the dialog_report_visible_column_settings layout. bind finds an ImageView, a RecyclerView,
 * an AppCompatTextView and a RelativeLayout under the ConstraintLayout root and stores them in
 * public final fields. inflate loads the layout, attaches it to a parent only on request, then
 * binds it. The ids closeBtn, columnListRv, okBtn and titleLayout match those in the sort-column
 * binding, but each bind call resolves them only within the root it is given.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class DialogReportVisibleColumnSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RecyclerView columnListRv;

  @NonNull
  public final AppCompatTextView okBtn;

  @NonNull
  public final RelativeLayout titleLayout;

  private DialogReportVisibleColumnSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView closeBtn, @NonNull RecyclerView columnListRv,
      @NonNull AppCompatTextView okBtn, @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.columnListRv = columnListRv;
    this.okBtn = okBtn;
    this.titleLayout = titleLayout;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReportVisibleColumnSettingsBinding inflate(
      @NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params until it is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportVisibleColumnSettingsBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_report_visible_column_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportVisibleColumnSettingsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // The order closeBtn, columnListRv, okBtn, titleLayout decides which id is named when
      // several are missing. With okBtn and titleLayout both absent, the message names okBtn.
      id = R.id.closeBtn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.columnListRv;
      RecyclerView columnListRv = rootView.findViewById(id);
      if (columnListRv == null) {
        break missingId;
      }

      id = R.id.okBtn;
      AppCompatTextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      id = R.id.titleLayout;
      RelativeLayout titleLayout = rootView.findViewById(id);
      if (titleLayout == null) {
        break missingId;
      }

      return new DialogReportVisibleColumnSettingsBinding((ConstraintLayout) rootView, closeBtn,
          columnListRv, okBtn, titleLayout);
    }
    // Reached only through a break, so id is the one whose lookup just returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

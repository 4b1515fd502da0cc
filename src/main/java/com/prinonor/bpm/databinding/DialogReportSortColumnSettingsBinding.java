/*
 * Wraps the dialog_report_sort_column_settings layout. Under a ConstraintLayout root it binds a
 * FlowLayout, an ImageView, a RecyclerView, an AppCompatTextView and a RelativeLayout, each found
 * by id in bind. inflate loads the tree and delegates to bind, which either returns a holder with
 * all five views or throws, naming the first absent id. It differs from
 * DialogReportVisibleColumnSettingsBinding by the extra chooseColumnLayout lookup, which runs
 * first.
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
import com.prinonor.bpm.functionNavigation.report.ui.customview.FlowLayout;

public final class DialogReportSortColumnSettingsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * The view with this id must be the report package's FlowLayout class; a view of any other type
   * there would throw ClassCastException when bind assigns it.
   */
  @NonNull
  public final FlowLayout chooseColumnLayout;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final RecyclerView columnListRv;

  @NonNull
  public final AppCompatTextView okBtn;

  @NonNull
  public final RelativeLayout titleLayout;

  private DialogReportSortColumnSettingsBinding(@NonNull ConstraintLayout rootView,
      @NonNull FlowLayout chooseColumnLayout, @NonNull ImageView closeBtn,
      @NonNull RecyclerView columnListRv, @NonNull AppCompatTextView okBtn,
      @NonNull RelativeLayout titleLayout) {
    this.rootView = rootView;
    this.chooseColumnLayout = chooseColumnLayout;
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
  public static DialogReportSortColumnSettingsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReportSortColumnSettingsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false keeps the returned view as the layout root, which bind casts to
    // ConstraintLayout.
    View root = inflater.inflate(R.layout.dialog_report_sort_column_settings, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReportSortColumnSettingsBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // chooseColumnLayout is checked first, so if it is absent the exception names it even when
      // other ids are missing too.
      id = R.id.chooseColumnLayout;
      FlowLayout chooseColumnLayout = rootView.findViewById(id);
      if (chooseColumnLayout == null) {
        break missingId;
      }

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

      // All five views were found; the cast throws ClassCastException if the layout root is not a
      // ConstraintLayout.
      return new DialogReportSortColumnSettingsBinding((ConstraintLayout) rootView,
          chooseColumnLayout, closeBtn, columnListRv, okBtn, titleLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the form_list_title_more_popup layout, a LinearLayout holding two LinearLayout containers
 * and a TextView. bind resolves scanLayout, selectFormReportLayout and selectFormReportTv in that
 * order, and builds the instance only when all three exist. inflate is the entry for creating the
 * layout; bind is the entry for a view tree inflated elsewhere.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class FormListTitleMorePopupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout scanLayout;

  @NonNull
  public final LinearLayout selectFormReportLayout;

  @NonNull
  public final TextView selectFormReportTv;

  private FormListTitleMorePopupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout scanLayout, @NonNull LinearLayout selectFormReportLayout,
      @NonNull TextView selectFormReportTv) {
    this.rootView = rootView;
    this.scanLayout = scanLayout;
    this.selectFormReportLayout = selectFormReportLayout;
    this.selectFormReportTv = selectFormReportTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormListTitleMorePopupBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attaching, the returned root has no parent, so the caller must place
    // it in a container or popup itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormListTitleMorePopupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_list_title_more_popup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormListTitleMorePopupBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the error.
    int id;
    missingId: {
      // A missing id stops the search early. With scanLayout absent, neither later id is tried and
      // the error names scanLayout.
      id = R.id.scanLayout;
      LinearLayout scanLayout = rootView.findViewById(id);
      if (scanLayout == null) {
        break missingId;
      }

      id = R.id.selectFormReportLayout;
      LinearLayout selectFormReportLayout = rootView.findViewById(id);
      if (selectFormReportLayout == null) {
        break missingId;
      }

      // This view is looked up from the root rather than from selectFormReportLayout, so bind
      // succeeds wherever it sits in the root's subtree.
      id = R.id.selectFormReportTv;
      TextView selectFormReportTv = rootView.findViewById(id);
      if (selectFormReportTv == null) {
        break missingId;
      }

      return new FormListTitleMorePopupBinding((LinearLayout) rootView, scanLayout,
          selectFormReportLayout, selectFormReportTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

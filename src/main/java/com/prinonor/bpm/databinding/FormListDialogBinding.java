/*
 * Wraps the form_list_dialog layout, a LinearLayout holding a caption TextView and a ListView, so
 * callers reach both children through final fields instead of repeated lookups. Both inflate
 * overloads inflate the layout and then hand its root to bind. bind finds each child by id and
 * throws if either is absent, so an instance exists only when both views were found.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class FormListDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView captionTv;

  @NonNull
  public final ListView listview;

  private FormListDialogBinding(@NonNull LinearLayout rootView, @NonNull TextView captionTv,
      @NonNull ListView listview) {
    this.rootView = rootView;
    this.captionTv = captionTv;
    this.listview = listview;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormListDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes have no parent to build LayoutParams from, so
    // they are dropped.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FormListDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false keeps the returned view the layout's own root, which bind needs. Attaching
    // happens separately below.
    View root = inflater.inflate(R.layout.form_list_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FormListDialogBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the error.
    int id;
    missingId: {
      id = R.id.captionTv;
      TextView captionTv = rootView.findViewById(id);
      if (captionTv == null) {
        break missingId;
      }

      id = R.id.listview;
      ListView listview = rootView.findViewById(id);
      if (listview == null) {
        break missingId;
      }

      return new FormListDialogBinding((LinearLayout) rootView, captionTv, listview);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds one row of the query history list: a delete icon view and a name text view inside a
 * LinearLayout root. bind looks up delete before name and throws, naming the missing id, if either
 * is absent. The inflate methods only create the tree and call bind.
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
import com.prinonor.bpm.customViews.JZIconTextView;

public final class FragmentReportQueryHistoryItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final JZIconTextView delete;

  @NonNull
  public final TextView name;

  private FragmentReportQueryHistoryItemBinding(@NonNull LinearLayout rootView,
      @NonNull JZIconTextView delete, @NonNull TextView name) {
    this.rootView = rootView;
    this.delete = delete;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportQueryHistoryItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportQueryHistoryItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For use as a list row, pass the list as parent and false. Layout parameters then come from
    // the list, and the list does the attaching.
    View root = inflater.inflate(R.layout.fragment_report_query_history_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportQueryHistoryItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.delete;
      JZIconTextView delete = rootView.findViewById(id);
      if (delete == null) {
        break missingId;
      }

      id = R.id.name;
      TextView name = rootView.findViewById(id);
      if (name == null) {
        break missingId;
      }

      // Both lookups succeeded at this point; the root must also be a LinearLayout, or this cast
      // throws.
      return new FragmentReportQueryHistoryItemBinding((LinearLayout) rootView, delete, name);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Exposes the views of task_dialog_input: a RelativeLayout root containing a Material
 * TextInputLayout, a TextInputEditText and a TextView. The constructor is private, so instances
 * come only from inflate or bind. bind makes sure all three children were found before any
 * instance exists.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.prinonor.bpm.R;

public final class TaskDialogInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText searchText;

  @NonNull
  public final TextView tvOk;

  private TaskDialogInputBinding(@NonNull RelativeLayout rootView,
      @NonNull TextInputLayout inputLayout, @NonNull TextInputEditText searchText,
      @NonNull TextView tvOk) {
    this.rootView = rootView;
    this.inputLayout = inputLayout;
    this.searchText = searchText;
    this.tvOk = tvOk;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static TaskDialogInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TaskDialogInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches inside the inflater call, so root is always the layout's own
    // RelativeLayout. When attachToParent is true, root is added to parent afterwards, which
    // requires parent to be non-null.
    View root = inflater.inflate(R.layout.task_dialog_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TaskDialogInputBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Children are checked in the order inputLayout, search_text, tv_ok, and only the first
      // missing one is reported. For example, a layout missing both of the last two reports
      // search_text.
      id = R.id.inputLayout;
      TextInputLayout inputLayout = rootView.findViewById(id);
      if (inputLayout == null) {
        break missingId;
      }

      id = R.id.search_text;
      TextInputEditText searchText = rootView.findViewById(id);
      if (searchText == null) {
        break missingId;
      }

      id = R.id.tv_ok;
      TextView tvOk = rootView.findViewById(id);
      if (tvOk == null) {
        break missingId;
      }

      return new TaskDialogInputBinding((RelativeLayout) rootView, inputLayout, searchText, tvOk);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

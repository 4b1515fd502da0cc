/*
 * Wraps the dialog_map layout, a LinearLayout root holding three TextViews with ids
 * dialog_map_cancel, dialog_map_edit and dialog_map_show. bind looks each one up once, so callers
 * use the fields instead of repeated lookups.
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

public final class DialogMapBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView dialogMapCancel;

  @NonNull
  public final TextView dialogMapEdit;

  @NonNull
  public final TextView dialogMapShow;

  /**
   * Private, so instances come only from bind after all three views are found.
   */
  private DialogMapBinding(@NonNull LinearLayout rootView, @NonNull TextView dialogMapCancel,
      @NonNull TextView dialogMapEdit, @NonNull TextView dialogMapShow) {
    this.rootView = rootView;
    this.dialogMapCancel = dialogMapCancel;
    this.dialogMapEdit = dialogMapEdit;
    this.dialogMapShow = dialogMapShow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogMapBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogMapBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind always receives the layout root; the parent is used only for
    // layout params.
    View root = inflater.inflate(R.layout.dialog_map, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogMapBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // A missing view stops the chain at its check, so later ids are not looked up and only the
      // first missing one is reported. For example, it names dialog_map_edit when both it and
      // dialog_map_show are absent.
      id = R.id.dialog_map_cancel;
      TextView dialogMapCancel = rootView.findViewById(id);
      if (dialogMapCancel == null) {
        break missingId;
      }

      id = R.id.dialog_map_edit;
      TextView dialogMapEdit = rootView.findViewById(id);
      if (dialogMapEdit == null) {
        break missingId;
      }

      id = R.id.dialog_map_show;
      TextView dialogMapShow = rootView.findViewById(id);
      if (dialogMapShow == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root.
      return new DialogMapBinding((LinearLayout) rootView, dialogMapCancel, dialogMapEdit,
          dialogMapShow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

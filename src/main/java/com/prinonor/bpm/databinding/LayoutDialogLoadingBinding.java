/*
 * Binds the layout_dialog_loading view tree, a LinearLayout root with one TextView, show_message.
 * With a single child to check, bind uses a plain null test instead of a labelled block. It still
 * throws the same NullPointerException naming the missing id.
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

public final class LayoutDialogLoadingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView showMessage;

  private LayoutDialogLoadingBinding(@NonNull LinearLayout rootView,
      @NonNull TextView showMessage) {
    this.rootView = rootView;
    this.showMessage = showMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so the layout's own root reaches bind. A true attachToParent with
    // a null parent fails at addView.
    View root = inflater.inflate(R.layout.layout_dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDialogLoadingBinding bind(@NonNull View rootView) {
    int id = R.id.show_message;
    TextView showMessage = (TextView) rootView.findViewById(id);
    if (showMessage == null) {
      // The message is built only on the failure path, after findViewById returned null for
      // show_message.
      String missingId = "Missing required view with ID: ".concat(rootView.getResources().getResourceName(id));
      throw new NullPointerException(missingId);
    }


    // The cast throws ClassCastException if bind is handed a view that is not a LinearLayout.
    return new LayoutDialogLoadingBinding((LinearLayout) rootView, showMessage);
  }
}

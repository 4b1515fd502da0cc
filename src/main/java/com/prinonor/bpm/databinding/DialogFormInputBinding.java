/*
 * Wraps the dialog_form_input layout, binding a TextInputLayout, a TextInputEditText and a
 * TextView under a RelativeLayout root. inflate produces the tree, and bind checks all three ids
 * before building the holder, so a returned binding never has a null view field.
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

public final class DialogFormInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextInputLayout inputLayout;

  @NonNull
  public final TextInputEditText searchText;

  @NonNull
  public final TextView tvOk;

  private DialogFormInputBinding(@NonNull RelativeLayout rootView,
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
  public static DialogFormInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogFormInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout params; attachment is done separately, so bind always
    // gets the layout root.
    View root = inflater.inflate(R.layout.dialog_form_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFormInputBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      // Ids are checked in the order inputLayout, search_text, tv_ok. If both search_text and
      // tv_ok are missing, the message names search_text.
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

      // Throws ClassCastException if the layout root is not a RelativeLayout.
      return new DialogFormInputBinding((RelativeLayout) rootView, inputLayout, searchText, tvOk);
    }
    // getResourceName gives the full package:type/entry form of the failing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

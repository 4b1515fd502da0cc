/*
 * Gives typed access to the dialog_auth_code_input layout. inflate loads the layout and hands the
 * tree to bind. bind finds the text field and the SimpleDraweeView by id, or throws if either is
 * absent.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;

public final class DialogAuthCodeInputBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText authCodeEt;

  @NonNull
  public final SimpleDraweeView authCodeIv;

  private DialogAuthCodeInputBinding(@NonNull LinearLayout rootView,
      @NonNull EditText authCodeEt, @NonNull SimpleDraweeView authCodeIv) {
    this.rootView = rootView;
    this.authCodeEt = authCodeEt;
    this.authCodeIv = authCodeIv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogAuthCodeInputBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogAuthCodeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. Attachment is always false here and is done below
    // only on request, so bind receives the layout root either way.
    View root = inflater.inflate(R.layout.dialog_auth_code_input, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogAuthCodeInputBinding bind(@NonNull View rootView) {
    // id tracks the view being looked up so a missing one can be named in the error.
    int id;
    missingId: {
      id = R.id.authCodeEt;
      EditText authCodeEt = rootView.findViewById(id);
      if (authCodeEt == null) {
        break missingId;
      }

      id = R.id.authCodeIv;
      SimpleDraweeView authCodeIv = rootView.findViewById(id);
      if (authCodeIv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new DialogAuthCodeInputBinding((LinearLayout) rootView, authCodeEt, authCodeIv);
    }
    // This is reached only through a break, so id holds the first id whose lookup returned null.
    // For example, it names authCodeIv when the text field was found but the image view was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

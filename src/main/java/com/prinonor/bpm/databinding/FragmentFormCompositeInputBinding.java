/*
 * Binds fragment_form_composite_input, a RelativeLayout root holding an EditText and an OK button.
 * It uses the same inflate-then-bind path as the other bindings: both children must be present, or
 * bind throws a NullPointerException naming the missing one.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class FragmentFormCompositeInputBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText inputEt;

  @NonNull
  public final AppCompatTextView okBtn;

  private FragmentFormCompositeInputBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText inputEt, @NonNull AppCompatTextView okBtn) {
    this.rootView = rootView;
    this.inputEt = inputEt;
    this.okBtn = okBtn;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFormCompositeInputBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root's XML layout parameters are not resolved and nothing is
    // attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFormCompositeInputBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView, so bind always gets the inflated root, never the parent.
    View root = inflater.inflate(R.layout.fragment_form_composite_input, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFormCompositeInputBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      // inputEt is checked before okBtn, so if both are absent the message names inputEt.
      id = R.id.inputEt;
      EditText inputEt = rootView.findViewById(id);
      if (inputEt == null) {
        break missingId;
      }

      id = R.id.okBtn;
      AppCompatTextView okBtn = rootView.findViewById(id);
      if (okBtn == null) {
        break missingId;
      }

      // rootView must itself be a RelativeLayout; a root of another type makes this cast throw
      // ClassCastException.
      return new FragmentFormCompositeInputBinding((RelativeLayout) rootView, inputEt, okBtn);
    }
    // id still holds the lookup that failed, e.g. R.id.okBtn when only the button is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

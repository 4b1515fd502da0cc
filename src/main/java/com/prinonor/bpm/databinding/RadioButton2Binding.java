/*
 * Binds the radio_button2 layout, whose root view is itself an AppCompatRadioButton. The binding
 * therefore has no child fields, and getRoot is the only access. Inflation creates the view and
 * passes it to bind, which checks for null and casts.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class RadioButton2Binding implements ViewBinding {
  @NonNull
  private final AppCompatRadioButton rootView;

  private RadioButton2Binding(@NonNull AppCompatRadioButton rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatRadioButton getRoot() {
    return rootView;
  }

  @NonNull
  public static RadioButton2Binding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static RadioButton2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.radio_button2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static RadioButton2Binding bind(@NonNull View rootView) {
    // With no child lookups, this null check is the only validation. A non-null view of another
    // type fails the cast instead.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new RadioButton2Binding((AppCompatRadioButton) rootView);
  }
}

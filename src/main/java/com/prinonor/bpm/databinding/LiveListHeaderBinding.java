/*
 * Wraps the live_list_header layout, whose root is itself an AppCompatTextView with no referenced
 * children, so getRoot gives direct access to that text view.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

import java.util.Objects;

public final class LiveListHeaderBinding implements ViewBinding {
  @NonNull
  private final AppCompatTextView rootView;

  private LiveListHeaderBinding(@NonNull AppCompatTextView rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public AppCompatTextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot false makes inflate return the text view itself rather than the parent, which
    // the cast in bind requires.
    View root = inflater.inflate(R.layout.live_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveListHeaderBinding bind(@NonNull View rootView) {
    // Only a null check is needed, since there are no child ids to resolve. A null root throws
    // NullPointerException with the message rootView.
    Objects.requireNonNull(rootView, "rootView");

    // Throws ClassCastException if the given view is not an AppCompatTextView.
    return new LiveListHeaderBinding((AppCompatTextView) rootView);
  }
}

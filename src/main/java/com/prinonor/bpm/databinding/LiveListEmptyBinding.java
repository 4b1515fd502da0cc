/*
 * Wraps the live_list_empty layout. Its LinearLayout root has no child views referenced by id, so
 * the binding holds only the root.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

import java.util.Objects;

public final class LiveListEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private LiveListEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LiveListEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LiveListEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated without attaching so bind receives the layout's root. A true attachToParent with a
    // null parent throws at addView.
    View root = inflater.inflate(R.layout.live_list_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LiveListEmptyBinding bind(@NonNull View rootView) {
    // With no children to look up, bind only rejects a null root, throwing NullPointerException
    // with the message rootView. The cast below then throws ClassCastException for a root that is
    // not a LinearLayout.
    Objects.requireNonNull(rootView, "rootView");

    return new LiveListEmptyBinding((LinearLayout) rootView);
  }
}

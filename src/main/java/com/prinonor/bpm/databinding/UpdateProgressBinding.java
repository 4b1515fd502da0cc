/*
 * Binds the update progress layout, a LinearLayout root containing the app's NumberProgressView.
 * inflate creates the view tree and hands it to bind. bind finds the progress view by id and
 * throws a NullPointerException naming the id if it is absent.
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
import com.prinonor.bpm.customViews.NumberProgressView;

public final class UpdateProgressBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as the custom view class, so the generic result of findViewById is assigned without a
   * cast.
   */
  @NonNull
  public final NumberProgressView numberProgressView;

  private UpdateProgressBinding(@NonNull LinearLayout rootView,
      @NonNull NumberProgressView numberProgressView) {
    this.rootView = rootView;
    this.numberProgressView = numberProgressView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static UpdateProgressBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static UpdateProgressBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below rather than by the inflater, so the binding's root is the
    // inflated view itself either way.
    View root = inflater.inflate(R.layout.update_progress, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static UpdateProgressBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.number_progress_view;
      NumberProgressView numberProgressView = rootView.findViewById(id);
      if (numberProgressView == null) {
        break missingId;
      }

      // Only reached after the lookup succeeds; the root must be a LinearLayout for the cast.
      return new UpdateProgressBinding((LinearLayout) rootView, numberProgressView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

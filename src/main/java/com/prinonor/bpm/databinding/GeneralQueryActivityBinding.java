/*
 * Binds the general_query_activity layout, a LinearLayout root with two children, content and
 * top_line, found as plain Views. inflate creates the tree and calls bind. bind checks both IDs in
 * order and either throws a NullPointerException naming the first missing one or returns the
 * binding.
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

public final class GeneralQueryActivityBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as View, so bind accepts any widget with this ID and performs no cast.
   */
  @NonNull
  public final View content;

  @NonNull
  public final View topLine;

  private GeneralQueryActivityBinding(@NonNull LinearLayout rootView, @NonNull View content,
      @NonNull View topLine) {
    this.rootView = rootView;
    this.content = content;
    this.topLine = topLine;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent and no attachment; the caller must attach getRoot itself.
   */
  @NonNull
  public static GeneralQueryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GeneralQueryActivityBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.general_query_activity, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GeneralQueryActivityBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.content;
      View content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.top_line;
      View topLine = rootView.findViewById(id);
      if (topLine == null) {
        break missingId;
      }

      return new GeneralQueryActivityBinding((LinearLayout) rootView, content, topLine);
    }
    // If both views are missing, only content is named, since its lookup runs first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

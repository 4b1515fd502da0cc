/*
 * Binds the gourp_list__header layout to typed fields: a LinearLayout root with an ImageButton, a
 * nested LinearLayout and a TextView. inflate produces the tree and calls bind. bind resolves the
 * three children by ID and throws a NullPointerException naming the first absent one. Otherwise it
 * returns a binding whose getRoot and fields give direct access to the views.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class GourpListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton collapseButton;

  /**
   * A child found by the header_container ID, distinct from the root; the root must also be a
   * LinearLayout for the cast in bind.
   */
  @NonNull
  public final LinearLayout headerContainer;

  @NonNull
  public final TextView textView;

  private GourpListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton collapseButton, @NonNull LinearLayout headerContainer,
      @NonNull TextView textView) {
    this.rootView = rootView;
    this.collapseButton = collapseButton;
    this.headerContainer = headerContainer;
    this.textView = textView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GourpListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Attachment is done by addView rather than by inflate, so bind receives the inflated root;
   * attachToParent true requires a non-null parent.
   */
  @NonNull
  public static GourpListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.gourp_list__header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GourpListHeaderBinding bind(@NonNull View rootView) {
    // Set before each lookup so a break leaves the missing view's ID.
    int id;
    missingId: {
      id = R.id.collapseButton;
      ImageButton collapseButton = (ImageButton) rootView.findViewById(id);
      if (collapseButton == null) {
        break missingId;
      }

      id = R.id.header_container;
      LinearLayout headerContainer = (LinearLayout) rootView.findViewById(id);
      if (headerContainer == null) {
        break missingId;
      }

      id = R.id.textView;
      TextView textView = (TextView) rootView.findViewById(id);
      if (textView == null) {
        break missingId;
      }

      return new GourpListHeaderBinding((LinearLayout) rootView, collapseButton, headerContainer,
          textView);
    }
    // Example: a layout with collapseButton and header_container but no textView breaks on the
    // third check, and the message gives the resource name of the textView ID.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

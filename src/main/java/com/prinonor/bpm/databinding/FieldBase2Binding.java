/*
 * Binds the field_base_2 layout: a LinearLayout root with the tv_caption and tv_notnull text
 * views. Either inflate overload inflates that resource and passes the root to bind. bind finds
 * both views in order and throws a NullPointerException naming the first absent one. This class
 * looks up the same two IDs as FieldBaseBinding but inflates a different layout resource, so each
 * binding matches its own layout.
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

public final class FieldBase2Binding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvCaption;

  @NonNull
  public final TextView tvNotnull;

  private FieldBase2Binding(@NonNull LinearLayout rootView, @NonNull TextView tvCaption,
      @NonNull TextView tvNotnull) {
    this.rootView = rootView;
    this.tvCaption = tvCaption;
    this.tvNotnull = tvNotnull;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldBase2Binding inflate(@NonNull LayoutInflater inflater) {
    // Gives a detached root that the caller must add to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldBase2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies only layout parameters. A true attachToParent goes through addView,
    // which needs a non-null parent.
    View root = inflater.inflate(R.layout.field_base_2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldBase2Binding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // If tv_caption is absent, the block exits at once with id set to R.id.tv_caption, and
    // tv_notnull is never looked up.
    missingId: {
      id = R.id.tv_caption;
      TextView tvCaption = rootView.findViewById(id);
      if (tvCaption == null) {
        break missingId;
      }

      id = R.id.tv_notnull;
      TextView tvNotnull = rootView.findViewById(id);
      if (tvNotnull == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the root is a LinearLayout.
      return new FieldBase2Binding((LinearLayout) rootView, tvCaption, tvNotnull);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

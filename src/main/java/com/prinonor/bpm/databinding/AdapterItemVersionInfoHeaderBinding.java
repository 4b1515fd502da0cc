/*
 * Binds the adapter_item_version_info_header layout, whose root is a ConstraintLayout, to typed
 * fields for two TextViews and one ImageView. The single-argument inflate delegates to the
 * three-argument one, which inflates, optionally attaches to the parent, and hands the view to
 * bind. bind resolves app_name, ddy_logo and version_number in that order and returns a binding
 * only when all three exist.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class AdapterItemVersionInfoHeaderBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView appName;

  @NonNull
  public final ImageView ddyLogo;

  @NonNull
  public final TextView versionNumber;

  private AdapterItemVersionInfoHeaderBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView appName, @NonNull ImageView ddyLogo, @NonNull TextView versionNumber) {
    this.rootView = rootView;
    this.appName = appName;
    this.ddyLogo = ddyLogo;
    this.versionNumber = versionNumber;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemVersionInfoHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemVersionInfoHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false keeps a non-null parent's layout params without adding
    // the view. The addView below does the attaching, which requires a non-null parent.
    View root = inflater.inflate(R.layout.adapter_item_version_info_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemVersionInfoHeaderBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.app_name;
      TextView appName = rootView.findViewById(id);
      if (appName == null) {
        break missingId;
      }

      // findViewById searches the root and all of its descendants, so an id nested at any depth
      // satisfies this lookup.
      id = R.id.ddy_logo;
      ImageView ddyLogo = rootView.findViewById(id);
      if (ddyLogo == null) {
        break missingId;
      }

      id = R.id.version_number;
      TextView versionNumber = rootView.findViewById(id);
      if (versionNumber == null) {
        break missingId;
      }

      // A root that is not a ConstraintLayout fails this cast with ClassCastException instead of
      // producing the missing-view message.
      return new AdapterItemVersionInfoHeaderBinding((ConstraintLayout) rootView, appName, ddyLogo,
          versionNumber);
    }
    // For example, if app_name resolved but ddy_logo did not, id still equals R.id.ddy_logo, and
    // that resource's name is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the hint side bar layout, a RelativeLayout root holding the app's SideBar view and a hint
 * TextView. bind finds the side bar first and then the hint text, and throws a
 * NullPointerException with the resource name of the first missing id. Both inflate overloads end
 * in bind.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.SideBar;

public final class ViewHintSideBarBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final SideBar sideBar;

  @NonNull
  public final TextView tvHint;

  private ViewHintSideBarBinding(@NonNull RelativeLayout rootView, @NonNull SideBar sideBar,
      @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.sideBar = sideBar;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewHintSideBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewHintSideBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and adding the view by hand keeps the returned root equal
    // to the inflated layout. parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.view_hint_side_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewHintSideBarBinding bind(@NonNull View rootView) {
    // Leaving the block means the view with the current id was not found.
    int id;
    missingId: {
      id = R.id.sideBar;
      SideBar sideBar = rootView.findViewById(id);
      if (sideBar == null) {
        break missingId;
      }

      // Checked only after the side bar was found, so if both views are missing the message names
      // the side bar's id.
      id = R.id.tv_hint;
      TextView tvHint = rootView.findViewById(id);
      if (tvHint == null) {
        break missingId;
      }

      return new ViewHintSideBarBinding((RelativeLayout) rootView, sideBar, tvHint);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

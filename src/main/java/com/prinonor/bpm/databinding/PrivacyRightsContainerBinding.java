/*
 * Binds the privacy_rights_container layout, whose root is a RelativeLayout, and exposes its
 * message text view as a field. Both inflate overloads create the tree and pass it to bind. bind
 * finds the text view by ID and throws a NullPointerException naming that ID if it is missing.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class PrivacyRightsContainerBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView messageTv;

  private PrivacyRightsContainerBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView messageTv) {
    this.rootView = rootView;
    this.messageTv = messageTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PrivacyRightsContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PrivacyRightsContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with parent but without attaching sizes the root from the parent's layout params.
    // attachToParent true then requires a non-null parent.
    View root = inflater.inflate(R.layout.privacy_rights_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PrivacyRightsContainerBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.messageTv;
      AppCompatTextView messageTv = (AppCompatTextView) rootView.findViewById(id);
      if (messageTv == null) {
        break missingId;
      }

      // The cast assumes the root itself, not a child, is the RelativeLayout, so a root of another
      // type fails here.
      return new PrivacyRightsContainerBinding((RelativeLayout) rootView, messageTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

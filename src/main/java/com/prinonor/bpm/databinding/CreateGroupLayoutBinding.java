/*
 * Wraps an inflated create_group_layout tree: a FrameLayout root holding one required EditText.
 * The inflate overloads build the tree and call bind, which finds the text field by ID or throws
 * naming it.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class CreateGroupLayoutBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final EditText etGroupBulletin;

  private CreateGroupLayoutBinding(@NonNull FrameLayout rootView,
      @NonNull EditText etGroupBulletin) {
    this.rootView = rootView;
    this.etGroupBulletin = etGroupBulletin;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CreateGroupLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CreateGroupLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent shapes the layout params only. Attachment depends on the flag and the addView
    // below, which needs a non-null parent.
    View root = inflater.inflate(R.layout.create_group_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CreateGroupLayoutBinding bind(@NonNull View rootView) {
    int id;
    // With one required child, the throw after this block always names et_group_bulletin. The
    // field etGroupBulletin is filled from that underscore ID.
    missingId: {
      id = R.id.et_group_bulletin;
      EditText etGroupBulletin = rootView.findViewById(R.id.et_group_bulletin);
      if (etGroupBulletin == null) {
        break missingId;
      }

      // A root that is not a FrameLayout fails here with ClassCastException, even though the text
      // field lookup succeeded.
      return new CreateGroupLayoutBinding((FrameLayout) rootView, etGroupBulletin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

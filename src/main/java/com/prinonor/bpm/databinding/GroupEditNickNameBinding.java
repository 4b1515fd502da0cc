/*
 * Binds the group_edit_nick_name layout, exposing a single EditText under a RelativeLayout root.
 * Inflation always goes through bind, which either finds the EditText or throws
 * NullPointerException naming its ID.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class GroupEditNickNameBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etGroupBulletin;

  private GroupEditNickNameBinding(@NonNull RelativeLayout rootView,
      @NonNull EditText etGroupBulletin) {
    this.rootView = rootView;
    this.etGroupBulletin = etGroupBulletin;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static GroupEditNickNameBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static GroupEditNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, so the inflater returns the new view itself. It is then added to the
    // parent only when requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.group_edit_nick_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static GroupEditNickNameBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.et_group_bulletin;
      EditText etGroupBulletin = rootView.findViewById(id);
      if (etGroupBulletin == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException.
      return new GroupEditNickNameBinding((RelativeLayout) rootView, etGroupBulletin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

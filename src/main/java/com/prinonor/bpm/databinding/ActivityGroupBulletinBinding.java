/*
 * Wraps the group bulletin editing layout. The inflate methods build the view tree and hand its
 * root to bind, which finds the single EditText by id and keeps it beside the root. Callers then
 * read and write the bulletin text through etGroupBulletin without repeating the lookup.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

/**
 * 群公告编辑
 */
public final class ActivityGroupBulletinBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EditText etGroupBulletin;

  private ActivityGroupBulletinBinding(@NonNull ConstraintLayout rootView,
      @NonNull EditText etGroupBulletin) {
    this.rootView = rootView;
    this.etGroupBulletin = etGroupBulletin;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupBulletinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupBulletinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false still lets a non-null parent supply layout parameters,
    // while attaching is done separately on the next lines; a true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_group_bulletin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupBulletinBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      id = R.id.et_group_bulletin;
      EditText etGroupBulletin = rootView.findViewById(id);
      if (etGroupBulletin == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout; any other root type throws
      // ClassCastException here.
      return new ActivityGroupBulletinBinding((ConstraintLayout) rootView, etGroupBulletin);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the project_assistant_popup_stage_item layout, a RelativeLayout root holding an image view
 * and a text view, into typed fields. Inflation creates the tree and passes it to bind, which
 * finds checkBtn, then titleTv, by ID. The fields match ProjectAssistantPopupItemBinding, while
 * the layout resource it inflates differs.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ProjectAssistantPopupStageItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView checkBtn;

  @NonNull
  public final TextView titleTv;

  private ProjectAssistantPopupStageItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView checkBtn, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.checkBtn = checkBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ProjectAssistantPopupStageItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectAssistantPopupStageItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only. The next step does the adding, so attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.project_assistant_popup_stage_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectAssistantPopupStageItemBinding bind(@NonNull View rootView) {
    int id;
    // Whichever lookup fails leaves its ID in id. With checkBtn present and titleTv absent, the
    // exception names titleTv.
    missingId: {
      id = R.id.checkBtn;
      AppCompatImageView checkBtn = (AppCompatImageView) rootView.findViewById(id);
      if (checkBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // The root must itself be a RelativeLayout for this cast to succeed.
      return new ProjectAssistantPopupStageItemBinding((RelativeLayout) rootView, checkBtn,
          titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

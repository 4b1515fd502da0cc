/*
 * Binds the project_assistant_popup_item layout, a RelativeLayout root with an image view and a
 * text view, into fields for callers. The inflate overloads create the tree and defer to bind,
 * which finds checkBtn and then titleTv by ID and throws on the first one missing. Its shape
 * matches ProjectAssistantPopupStageItemBinding, but it inflates a different layout resource.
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

public final class ProjectAssistantPopupItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView checkBtn;

  @NonNull
  public final TextView titleTv;

  private ProjectAssistantPopupItemBinding(@NonNull RelativeLayout rootView,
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
  public static ProjectAssistantPopupItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ProjectAssistantPopupItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with the parent but unattached gives the root layout params from it.
    // attachToParent true requires parent to be non-null.
    View root = inflater.inflate(R.layout.project_assistant_popup_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ProjectAssistantPopupItemBinding bind(@NonNull View rootView) {
    int id;
    // id records the ID being tried, so if checkBtn is absent the message names checkBtn and
    // titleTv is never searched.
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

      return new ProjectAssistantPopupItemBinding((RelativeLayout) rootView, checkBtn, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds R.layout.activity_sub_conversation_list_activtiy, whose RelativeLayout root must contain a
 * FrameLayout with id rong_content. bind checks only that one view and throws with its resource
 * name if it is absent. On success the binding exposes it as rongContent and the root through
 * getRoot.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivitySubConversationListActivtiyBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout rongContent;

  private ActivitySubConversationListActivtiyBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout rongContent) {
    this.rootView = rootView;
    this.rongContent = rongContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubConversationListActivtiyBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubConversationListActivtiyBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attaching switched off so that bind receives the layout's own RelativeLayout
    // root; the optional parent only supplies LayoutParams.
    View root = inflater.inflate(R.layout.activity_sub_conversation_list_activtiy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySubConversationListActivtiyBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id below.
    int id;
    missingId: {
      // The generic findViewById casts on assignment, so a view with this id that is not a
      // FrameLayout throws ClassCastException here rather than reaching the null check.
      id = R.id.rong_content;
      FrameLayout rongContent = rootView.findViewById(id);
      if (rongContent == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout, so binding a tree with another root type throws
      // ClassCastException.
      return new ActivitySubConversationListActivtiyBinding((RelativeLayout) rootView, rongContent);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

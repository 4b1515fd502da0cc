/*
 * Binds the jz_question_broadcast_message layout. bind finds an ImageView and two TextViews by id
 * under a LinearLayout root, then builds the binding or throws naming the first missing id.
 * inflate inflates the layout and passes its root to bind. The rcLayout field is the root, not a
 * looked-up child.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class JzQuestionBroadcastMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivImage;

  @NonNull
  public final TextView liveContent;

  @NonNull
  public final TextView liveTitle;

  /**
   * Refers to the same object as rootView, so rcLayout and getRoot return one view.
   */
  @NonNull
  public final LinearLayout rcLayout;

  private JzQuestionBroadcastMessageBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivImage, @NonNull TextView liveContent, @NonNull TextView liveTitle,
      @NonNull LinearLayout rcLayout) {
    this.rootView = rootView;
    this.ivImage = ivImage;
    this.liveContent = liveContent;
    this.liveTitle = liveTitle;
    this.rcLayout = rcLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JzQuestionBroadcastMessageBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root is inflated detached and must be added to a container by the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JzQuestionBroadcastMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the returned view is the layout root that bind expects; attachToParent
    // true needs a non-null parent.
    View root = inflater.inflate(R.layout.jz_question_broadcast_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JzQuestionBroadcastMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // iv_image is checked first, then live_content and live_title; if several are missing, the
      // first in this order is named.
      id = R.id.iv_image;
      ImageView ivImage = rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.live_content;
      TextView liveContent = rootView.findViewById(id);
      if (liveContent == null) {
        break missingId;
      }

      id = R.id.live_title;
      TextView liveTitle = rootView.findViewById(id);
      if (liveTitle == null) {
        break missingId;
      }

      // No lookup for rcLayout; the root cast to LinearLayout serves both this field and rootView.
      LinearLayout rcLayout = (LinearLayout) rootView;

      return new JzQuestionBroadcastMessageBinding((LinearLayout) rootView, ivImage, liveContent,
          liveTitle, rcLayout);
    }
    // e.g. a missing live_title leaves id at R.id.live_title, whose full resource name goes into
    // the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the jz_live_broadcast_message layout. bind finds two TextViews and an ImageView by id
 * under a LinearLayout root, then builds the binding or throws naming the first missing id.
 * inflate inflates the layout and hands its root to bind. rcLayout is not looked up; it is the
 * root itself.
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

public final class JzLiveBroadcastMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView liveContent;

  @NonNull
  public final TextView liveTitle;

  @NonNull
  public final ImageView liveTypeIv;

  /**
   * Same object as rootView, set from the root in bind, so getRoot and rcLayout return one view.
   */
  @NonNull
  public final LinearLayout rcLayout;

  private JzLiveBroadcastMessageBinding(@NonNull LinearLayout rootView,
      @NonNull TextView liveContent, @NonNull TextView liveTitle, @NonNull ImageView liveTypeIv,
      @NonNull LinearLayout rcLayout) {
    this.rootView = rootView;
    this.liveContent = liveContent;
    this.liveTitle = liveTitle;
    this.liveTypeIv = liveTypeIv;
    this.rcLayout = rcLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static JzLiveBroadcastMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static JzLiveBroadcastMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so bind gets the layout's own root; attaching below needs a non-null parent.
    View root = inflater.inflate(R.layout.jz_live_broadcast_message, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static JzLiveBroadcastMessageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Only three ids are checked; rcLayout has no lookup, so it can never be the id named in the
      // exception.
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

      id = R.id.live_type_iv;
      ImageView liveTypeIv = rootView.findViewById(id);
      if (liveTypeIv == null) {
        break missingId;
      }

      // rcLayout is the root itself, cast to LinearLayout; a root of another type fails here with
      // ClassCastException.
      LinearLayout rcLayout = (LinearLayout) rootView;

      return new JzLiveBroadcastMessageBinding((LinearLayout) rootView, liveContent, liveTitle,
          liveTypeIv, rcLayout);
    }
    // e.g. a missing live_type_iv leaves id at R.id.live_type_iv, and that name goes into the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

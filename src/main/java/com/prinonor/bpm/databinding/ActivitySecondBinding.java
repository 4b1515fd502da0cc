/*
 * Binds the activity_second layout, whose RelativeLayout root holds a back button, a content area,
 * a frame container, a flash-light image, two linear rows with their texts, a notice text and a
 * photo-album text. The inflate overloads build the tree, and bind resolves the ten children in a
 * fixed order. The instance is returned only when every child is found; otherwise one
 * NullPointerException names the first child that is missing. The root is stored twice, as
 * rootView and as activitySecond.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivitySecondBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * This is the same object as rootView, because bind assigns the root to it without a child
   * lookup.
   */
  @NonNull
  public final RelativeLayout activitySecond;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final RelativeLayout content;

  @NonNull
  public final FrameLayout flMyContainer;

  @NonNull
  public final ImageView flashLightIv;

  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final TextView linear1Text;

  @NonNull
  public final LinearLayout linear2;

  @NonNull
  public final TextView linear2Text;

  @NonNull
  public final TextView noticeText;

  @NonNull
  public final TextView photoAlbum;

  private ActivitySecondBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout activitySecond, @NonNull ImageView backButton,
      @NonNull RelativeLayout content, @NonNull FrameLayout flMyContainer,
      @NonNull ImageView flashLightIv, @NonNull LinearLayout linear1, @NonNull TextView linear1Text,
      @NonNull LinearLayout linear2, @NonNull TextView linear2Text, @NonNull TextView noticeText,
      @NonNull TextView photoAlbum) {
    this.rootView = rootView;
    this.activitySecond = activitySecond;
    this.backButton = backButton;
    this.content = content;
    this.flMyContainer = flMyContainer;
    this.flashLightIv = flashLightIv;
    this.linear1 = linear1;
    this.linear1Text = linear1Text;
    this.linear2 = linear2;
    this.linear2Text = linear2Text;
    this.noticeText = noticeText;
    this.photoAlbum = photoAlbum;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySecondBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the inflated root stays detached and keeps no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySecondBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; the root is attached separately so that bind
    // always gets this layout's root.
    View root = inflater.inflate(R.layout.activity_second, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySecondBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID and throws below.
    int id;
    missingId: {
      // No lookup is needed, so this step can never lead to the missing-ID exit, but a root that
      // is not a RelativeLayout fails here with ClassCastException before any child is searched.
      RelativeLayout activitySecond = (RelativeLayout) rootView;

      // Lookups run in this order, from back_button to photo_album, and the first child that is
      // absent decides which ID the error reports.
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.content;
      // findViewById also checks the root itself, so a root that carries the content ID would
      // match here as well.
      RelativeLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.fl_my_container;
      FrameLayout flMyContainer = rootView.findViewById(id);
      if (flMyContainer == null) {
        break missingId;
      }

      id = R.id.flashLightIv;
      ImageView flashLightIv = rootView.findViewById(id);
      if (flashLightIv == null) {
        break missingId;
      }

      id = R.id.linear1;
      LinearLayout linear1 = rootView.findViewById(id);
      if (linear1 == null) {
        break missingId;
      }

      id = R.id.linear1_text;
      TextView linear1Text = rootView.findViewById(id);
      if (linear1Text == null) {
        break missingId;
      }

      id = R.id.linear2;
      LinearLayout linear2 = rootView.findViewById(id);
      if (linear2 == null) {
        break missingId;
      }

      id = R.id.linear2_text;
      TextView linear2Text = rootView.findViewById(id);
      if (linear2Text == null) {
        break missingId;
      }

      id = R.id.notice_text;
      TextView noticeText = rootView.findViewById(id);
      if (noticeText == null) {
        break missingId;
      }

      id = R.id.photo_album;
      TextView photoAlbum = rootView.findViewById(id);
      if (photoAlbum == null) {
        break missingId;
      }

      // rootView is cast again and passed as the first two arguments, so getRoot and
      // activitySecond return the same view.
      return new ActivitySecondBinding((RelativeLayout) rootView, activitySecond, backButton,
          content, flMyContainer, flashLightIv, linear1, linear1Text, linear2, linear2Text,
          noticeText, photoAlbum);
    }
    // Example: if only photo_album is absent, the nine lookups before it succeed, id holds
    // R.id.photo_album, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

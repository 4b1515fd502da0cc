/*
 * Binds adapter_item_my_consultant: four RelativeLayouts, three ImageViews, three TextViews and
 * one nested IncludeImageBinding. inflate builds the tree and calls bind. bind resolves the ids in
 * a fixed order, wraps the included image layout's root in its own binding, and constructs the
 * instance only when every lookup succeeds. The first missing id is reported by resource name in a
 * NullPointerException, so a returned binding has every field set.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class AdapterItemMyConsultantBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout emailBg;

  @NonNull
  public final ImageView emailIcon;

  /**
   * Despite its name, this field is an IncludeImageBinding, not a view. It is built from the root
   * found under the image_view id.
   */
  @NonNull
  public final IncludeImageBinding imageView;

  @NonNull
  public final RelativeLayout msgBg;

  @NonNull
  public final ImageView msgIcon;

  @NonNull
  public final RelativeLayout nameBg;

  @NonNull
  public final TextView nameText;

  @NonNull
  public final RelativeLayout photoBg;

  @NonNull
  public final ImageView photoIcon;

  @NonNull
  public final TextView positionText;

  @NonNull
  public final TextView text;

  private AdapterItemMyConsultantBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout emailBg, @NonNull ImageView emailIcon,
      @NonNull IncludeImageBinding imageView, @NonNull RelativeLayout msgBg,
      @NonNull ImageView msgIcon, @NonNull RelativeLayout nameBg, @NonNull TextView nameText,
      @NonNull RelativeLayout photoBg, @NonNull ImageView photoIcon, @NonNull TextView positionText,
      @NonNull TextView text) {
    this.rootView = rootView;
    this.emailBg = emailBg;
    this.emailIcon = emailIcon;
    this.imageView = imageView;
    this.msgBg = msgBg;
    this.msgIcon = msgIcon;
    this.nameBg = nameBg;
    this.nameText = nameText;
    this.photoBg = photoBg;
    this.photoIcon = photoIcon;
    this.positionText = positionText;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemMyConsultantBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemMyConsultantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false makes inflate return the layout's root for bind. The explicit addView then
    // needs parent non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.adapter_item_my_consultant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The order of the checks decides which id the error names. For example, if both msg_icon and
   * position_text are absent, only msg_icon is reported, because its check comes first.
   */
  @NonNull
  public static AdapterItemMyConsultantBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.email_bg;
      RelativeLayout emailBg = rootView.findViewById(id);
      if (emailBg == null) {
        break missingId;
      }

      id = R.id.email_icon;
      ImageView emailIcon = rootView.findViewById(id);
      if (emailIcon == null) {
        break missingId;
      }

      // Only the included root's presence is checked here. Any exception from
      // IncludeImageBinding.bind passes straight out of this method rather than through the
      // message below.
      id = R.id.image_view;
      View imageView = rootView.findViewById(id);
      if (imageView == null) {
        break missingId;
      }
      IncludeImageBinding binding_imageView = IncludeImageBinding.bind(imageView);

      id = R.id.msg_bg;
      RelativeLayout msgBg = rootView.findViewById(id);
      if (msgBg == null) {
        break missingId;
      }

      id = R.id.msg_icon;
      ImageView msgIcon = rootView.findViewById(id);
      if (msgIcon == null) {
        break missingId;
      }

      id = R.id.name_bg;
      RelativeLayout nameBg = rootView.findViewById(id);
      if (nameBg == null) {
        break missingId;
      }

      id = R.id.name_text;
      TextView nameText = rootView.findViewById(id);
      if (nameText == null) {
        break missingId;
      }

      id = R.id.photo_bg;
      RelativeLayout photoBg = rootView.findViewById(id);
      if (photoBg == null) {
        break missingId;
      }

      id = R.id.photo_icon;
      ImageView photoIcon = rootView.findViewById(id);
      if (photoIcon == null) {
        break missingId;
      }

      id = R.id.position_text;
      TextView positionText = rootView.findViewById(id);
      if (positionText == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      // Reached after all eleven checks pass. The cast throws ClassCastException if the layout's
      // root is not a RelativeLayout.
      return new AdapterItemMyConsultantBinding((RelativeLayout) rootView, emailBg, emailIcon,
          binding_imageView, msgBg, msgIcon, nameBg, nameText, photoBg, photoIcon, positionText,
          text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

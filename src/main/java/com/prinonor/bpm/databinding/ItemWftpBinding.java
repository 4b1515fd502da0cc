/*
 * Gives typed access to five views of the item_wftp layout under a RelativeLayout root: a nested
 * content RelativeLayout, a content text view, an icon, a right arrow and an unread count text
 * view. inflate builds the tree and passes the root to bind. bind resolves the five children one
 * by one and constructs the binding only after all are found. The first absent child stops the
 * lookup and makes bind throw a NullPointerException naming its resource.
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
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;

public final class ItemWftpBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout contentLayout;

  @NonNull
  public final TextView itemWftpContent;

  /**
   * The icon is a SimpleDraweeView rather than a plain ImageView.
   */
  @NonNull
  public final SimpleDraweeView itemWftpIcon;

  @NonNull
  public final ImageView rightArrow;

  @NonNull
  public final AppCompatTextView unReadCountTv;

  private ItemWftpBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout contentLayout, @NonNull TextView itemWftpContent,
      @NonNull SimpleDraweeView itemWftpIcon, @NonNull ImageView rightArrow,
      @NonNull AppCompatTextView unReadCountTv) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.itemWftpContent = itemWftpContent;
    this.itemWftpIcon = itemWftpIcon;
    this.rightArrow = rightArrow;
    this.unReadCountTv = unReadCountTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemWftpBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is used, so the root is neither attached nor sized by a container's layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemWftpBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only to derive layout params, since the inflater is told not to attach.
    // A true attachToParent then calls addView, which throws NullPointerException on a null
    // parent.
    View root = inflater.inflate(R.layout.item_wftp, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemWftpBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    // The lookup order is contentLayout, item_wftp_content, item_wftp_icon, right_arrow,
    // unReadCountTv. For example, if only the arrow and the count are absent, the message names
    // right_arrow.
    missingId: {
      id = R.id.contentLayout;
      RelativeLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      // Several ids use underscores while the fields use camel case, so error messages show the
      // resource form, such as item_wftp_content.
      id = R.id.item_wftp_content;
      TextView itemWftpContent = rootView.findViewById(id);
      if (itemWftpContent == null) {
        break missingId;
      }

      id = R.id.item_wftp_icon;
      SimpleDraweeView itemWftpIcon = rootView.findViewById(id);
      if (itemWftpIcon == null) {
        break missingId;
      }

      id = R.id.right_arrow;
      ImageView rightArrow = rootView.findViewById(id);
      if (rightArrow == null) {
        break missingId;
      }

      id = R.id.unReadCountTv;
      AppCompatTextView unReadCountTv = rootView.findViewById(id);
      if (unReadCountTv == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException after all five
      // lookups have succeeded.
      return new ItemWftpBinding((RelativeLayout) rootView, contentLayout, itemWftpContent,
          itemWftpIcon, rightArrow, unReadCountTv);
    }
    // The id last assigned before the break is the one reported. An id with no resource makes
    // getResourceName throw Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

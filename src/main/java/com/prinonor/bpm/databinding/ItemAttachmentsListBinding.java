/*
 * Wraps the item_attachments_list layout so callers reach its eleven child views through typed
 * final fields instead of repeated lookups. Either inflate overload builds the view tree and hands
 * its root to bind, which finds each required child by ID, stops at the first one that is absent,
 * and otherwise builds the holder through the private constructor. The v_line child is kept as its
 * own IncludeLineBinding rather than as a plain view. Once built, an instance holds no other state
 * and none of its fields can change.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;

public final class ItemAttachmentsListBinding implements ViewBinding {
  /**
   * Exposed only through getRoot; it is the same view that was passed to bind, cast to
   * LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView attchmentIcon;

  @NonNull
  public final TextView attchmentName;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final TextView download;

  @NonNull
  public final TextView downloadManagement;

  @NonNull
  public final TextView fileLength;

  @NonNull
  public final JZIconTextView itvDropDown;

  @NonNull
  public final LinearLayout llMemu;

  @NonNull
  public final TextView remove;

  /**
   * Unlike the other fields this holds a nested binding built from the view found under
   * R.id.v_line, so that view's children are reached through it.
   */
  @NonNull
  public final IncludeLineBinding vLine;

  @NonNull
  public final TextView wayForOpen;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null
   * before calling this.
   */
  private ItemAttachmentsListBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView attchmentIcon, @NonNull TextView attchmentName,
      @NonNull CheckBox checkbox, @NonNull TextView download,
      @NonNull TextView downloadManagement, @NonNull TextView fileLength,
      @NonNull JZIconTextView itvDropDown, @NonNull LinearLayout llMemu, @NonNull TextView remove,
      @NonNull IncludeLineBinding vLine, @NonNull TextView wayForOpen) {
    this.rootView = rootView;
    this.attchmentIcon = attchmentIcon;
    this.attchmentName = attchmentName;
    this.checkbox = checkbox;
    this.download = download;
    this.downloadManagement = downloadManagement;
    this.fileLength = fileLength;
    this.itvDropDown = itvDropDown;
    this.llMemu = llMemu;
    this.remove = remove;
    this.vLine = vLine;
    this.wayForOpen = wayForOpen;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemAttachmentsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as passing a null parent and false, so the root is created detached and gets no layout
    // params from a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemAttachmentsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's own root rather than
    // parent, which bind needs for its cast. Passing parent still lets the inflater build layout
    // params for the root.
    View root = inflater.inflate(R.layout.item_attachments_list, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemAttachmentsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the ID of the first missing view.
    int id;
    // Lookups run in a fixed order, so when several views are absent only the first one checked is
    // reported; with both download and remove missing, the message names download.
    missingId: {
      id = R.id.attchment_icon;
      ImageView attchmentIcon = rootView.findViewById(id);
      if (attchmentIcon == null) {
        break missingId;
      }

      id = R.id.attchment_name;
      TextView attchmentName = rootView.findViewById(id);
      if (attchmentName == null) {
        break missingId;
      }

      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.download;
      TextView download = rootView.findViewById(id);
      if (download == null) {
        break missingId;
      }

      id = R.id.downloadManagement;
      TextView downloadManagement = rootView.findViewById(id);
      if (downloadManagement == null) {
        break missingId;
      }

      id = R.id.file_length;
      TextView fileLength = rootView.findViewById(id);
      if (fileLength == null) {
        break missingId;
      }

      id = R.id.itv_drop_down;
      JZIconTextView itvDropDown = rootView.findViewById(id);
      if (itvDropDown == null) {
        break missingId;
      }

      id = R.id.ll_memu;
      LinearLayout llMemu = rootView.findViewById(id);
      if (llMemu == null) {
        break missingId;
      }

      id = R.id.remove;
      TextView remove = rootView.findViewById(id);
      if (remove == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }
      // Reached only after the null check above, so the nested bind never receives null.
      IncludeLineBinding binding_vLine = IncludeLineBinding.bind(vLine);

      id = R.id.wayForOpen;
      TextView wayForOpen = rootView.findViewById(id);
      if (wayForOpen == null) {
        break missingId;
      }

      // The cast throws ClassCastException unless the given view is a LinearLayout, so bind
      // expects the root of this layout, not one of its children.
      return new ItemAttachmentsListBinding((LinearLayout) rootView, attchmentIcon, attchmentName,
          checkbox, download, downloadManagement, fileLength, itvDropDown, llMemu, remove,
          binding_vLine, wayForOpen);
    }
    // getResourceName returns package:type/entry, for example "com.prinonor.bpm:id/download", so the
    // message names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view fails here at bind time instead of leaving null in a field marked @NonNull.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null handles to the views of the picture field layout, whose root is a
 * RelativeLayout. Callers either inflate the layout through one of the two inflate overloads or
 * pass an already inflated view to bind. Both paths end in bind, which looks up every required
 * child by id and wraps the two included layouts in their own binding objects. Only after all of
 * that does it call the private constructor. The fields are final, so later access to a child goes
 * through them rather than another findViewById search.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;

/**
 * field_picture.xml，图片域
 */
public final class FieldPictureBinding implements ViewBinding{

  /**
   * Private, so instances come only from bind, which has already checked that every argument is
   * present.
   */
  private FieldPictureBinding(
      @NonNull RelativeLayout rootView,
      @NonNull LinearLayout contentLayout, @NonNull RecyclerView imgListView,
      @NonNull FieldBaseBinding includeBase, @NonNull JZIconTextView itvAdd,
      @NonNull IncludeLineBinding vLine) {
    this.rootView = rootView;
    this.contentLayout = contentLayout;
    this.imgListView = imgListView;
    this.includeBase = includeBase;
    this.itvAdd = itvAdd;
    this.vLine = vLine;
  }

  @NonNull
  public final LinearLayout contentLayout;

  @NonNull
  public final RecyclerView imgListView;

  @NonNull
  public final FieldBaseBinding includeBase;

  @NonNull
  public final JZIconTextView itvAdd;

  @NonNull
  public final IncludeLineBinding vLine;

  /**
   * Kept private and exposed through getRoot, the method the ViewBinding interface declares.
   */
  private final RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldPictureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldPictureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater gets the parent but never attaches, so the root takes layout parameters from
    // that parent while attaching stays a separate step. If attachToParent is true and parent is
    // null, the addView call below throws.
    View root = inflater.inflate(R.layout.field_picture, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldPictureBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.contentLayout;
      LinearLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.imgListView;
      RecyclerView imgListView = rootView.findViewById(id);
      if (imgListView == null) {
        break missingId;
      }

      id = R.id.include_base;
      View includeBase = rootView.findViewById(id);
      if (includeBase == null) {
        break missingId;
      }
      FieldBaseBinding binding_includeBase = FieldBaseBinding.bind(includeBase);

      id = R.id.itv_add;
      JZIconTextView itvAdd = rootView.findViewById(id);
      if (itvAdd == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }
      IncludeLineBinding binding_vLine = IncludeLineBinding.bind(vLine);

      // The root is cast to RelativeLayout, so a layout with another root type fails here with
      // ClassCastException rather than the missing-id error.
      return new FieldPictureBinding((RelativeLayout) rootView, contentLayout, imgListView,
          binding_includeBase, itvAdd, binding_vLine);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the form_list_item row, a RelativeLayout with ten required child views, among them a
 * CheckBox, an ImageView, several TextViews, a ConstraintLayout and a Barrier. inflate creates the
 * row, optionally adds it to a parent, and passes the root to bind. bind resolves the ten ids in a
 * fixed order, which is alphabetical by resource name. It builds the instance only if every id is
 * found, so each public field refers to a view in this row's tree.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class FormListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final TextView creatorCaptionTv;

  @NonNull
  public final TextView creatorTv;

  @NonNull
  public final TextView editorCaptionTv;

  @NonNull
  public final TextView editorTv;

  @NonNull
  public final ImageView iconIv;

  /**
   * Barrier is a View subclass, so findViewById resolves it like the other children even though it
   * is a constraint helper rather than a visible widget.
   */
  @NonNull
  public final Barrier line1;

  @NonNull
  public final TextView statusTv;

  @NonNull
  public final TextView titleTv;

  private FormListItemBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox checkbox,
      @NonNull ConstraintLayout contentLayout, @NonNull TextView creatorCaptionTv,
      @NonNull TextView creatorTv, @NonNull TextView editorCaptionTv, @NonNull TextView editorTv,
      @NonNull ImageView iconIv, @NonNull Barrier line1, @NonNull TextView statusTv,
      @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.contentLayout = contentLayout;
    this.creatorCaptionTv = creatorCaptionTv;
    this.creatorTv = creatorTv;
    this.editorCaptionTv = editorCaptionTv;
    this.editorTv = editorTv;
    this.iconIv = iconIv;
    this.line1 = line1;
    this.statusTv = statusTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FormListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given but attachToParent is false, the parent is used only to build
   * LayoutParams for the root, and the caller adds the row itself.
   */
  @NonNull
  public static FormListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.form_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the row's RelativeLayout. Child lookups search its subtree, and the final
   * cast throws ClassCastException for any other root type.
   */
  @NonNull
  public static FormListItemBinding bind(@NonNull View rootView) {
    // Stops at the first missing view; id then names it for the error.
    int id;
    missingId: {
      id = R.id.checkbox;
      // Each step sets id before searching, so whichever check fails, id names exactly that view.
      // For example, if checkbox and contentLayout are present but creatorCaptionTv is absent, the
      // error names creatorCaptionTv and no later id is tried.
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      ConstraintLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.creatorCaptionTv;
      TextView creatorCaptionTv = rootView.findViewById(id);
      if (creatorCaptionTv == null) {
        break missingId;
      }

      id = R.id.creatorTv;
      TextView creatorTv = rootView.findViewById(id);
      if (creatorTv == null) {
        break missingId;
      }

      id = R.id.editorCaptionTv;
      TextView editorCaptionTv = rootView.findViewById(id);
      if (editorCaptionTv == null) {
        break missingId;
      }

      id = R.id.editorTv;
      TextView editorTv = rootView.findViewById(id);
      if (editorTv == null) {
        break missingId;
      }

      id = R.id.iconIv;
      ImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.line1;
      Barrier line1 = rootView.findViewById(id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.statusTv;
      TextView statusTv = rootView.findViewById(id);
      if (statusTv == null) {
        break missingId;
      }

      id = R.id.titleTv;
      TextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // Reaching this point means all ten lookups succeeded, so the constructor gets no null
      // arguments.
      return new FormListItemBinding((RelativeLayout) rootView, checkbox, contentLayout,
          creatorCaptionTv, creatorTv, editorCaptionTv, editorTv, iconIv, line1, statusTv, titleTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

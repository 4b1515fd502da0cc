/*
 * Binds the icon, the maintainBtn text view and the title text view of the item_report_add_action
 * layout, whose root is a RelativeLayout. inflate creates the view tree and passes its root to
 * bind. bind resolves the children in the order iconIv, maintainBtn, titleTv and only builds the
 * binding once all three are found. The first absent child ends the lookup with a
 * NullPointerException that names its resource.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ItemReportAddActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatImageView iconIv;

  @NonNull
  public final AppCompatTextView maintainBtn;

  @NonNull
  public final AppCompatTextView titleTv;

  private ItemReportAddActionBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatImageView iconIv, @NonNull AppCompatTextView maintainBtn,
      @NonNull AppCompatTextView titleTv) {
    this.rootView = rootView;
    this.iconIv = iconIv;
    this.maintainBtn = maintainBtn;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemReportAddActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching, so the root is left free for the caller to add to
    // a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemReportAddActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent but with false gives the root layout params suited to that
    // parent without adding it. Attaching happens only by hand below, where a null parent would
    // throw NullPointerException.
    View root = inflater.inflate(R.layout.item_report_add_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemReportAddActionBinding bind(@NonNull View rootView) {
    // On the first missing view, break out with its id for the error message.
    int id;
    missingId: {
      id = R.id.iconIv;
      // findViewById searches the root and all its descendants, so the root itself would match if
      // it carried this id.
      AppCompatImageView iconIv = rootView.findViewById(id);
      if (iconIv == null) {
        break missingId;
      }

      id = R.id.maintainBtn;
      AppCompatTextView maintainBtn = rootView.findViewById(id);
      if (maintainBtn == null) {
        break missingId;
      }

      id = R.id.titleTv;
      AppCompatTextView titleTv = rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      // A root of any type other than RelativeLayout makes this cast throw ClassCastException,
      // even after all three lookups succeed.
      return new ItemReportAddActionBinding((RelativeLayout) rootView, iconIv, maintainBtn, titleTv);
    }
    // getResourceName turns the numeric id back into its package:type/name form for the message.
    // It throws Resources.NotFoundException if the id has no resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

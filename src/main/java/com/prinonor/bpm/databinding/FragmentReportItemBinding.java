/*
 * Binds a list row layout, exposing its checkbox, card container, text areas, image view and
 * button row as typed fields. Each instance is built by bind only after all eight required views
 * are found beneath a RelativeLayout root. The inflate variants only create the view tree and then
 * delegate to bind. A missing view aborts with an exception naming its id, so the layout and this
 * class must change together.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;

public final class FragmentReportItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatCheckBox checkbox;

  /**
   * Here contentLayout is a CardView, while the report screen binding has a LinearLayout field of
   * the same name. Code that shares the name across bindings must not assume one type.
   */
  @NonNull
  public final CardView contentLayout;

  @NonNull
  public final LinearLayout firstTextArea;

  @NonNull
  public final LinearLayout firstTextAreaLayout;

  @NonNull
  public final SimpleDraweeView headPortraitIv;

  @NonNull
  public final LinearLayout llButtons;

  @NonNull
  public final LinearLayout secondTextArea;

  @NonNull
  public final RelativeLayout textContentLayout;

  private FragmentReportItemBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatCheckBox checkbox, @NonNull CardView contentLayout,
      @NonNull LinearLayout firstTextArea, @NonNull LinearLayout firstTextAreaLayout,
      @NonNull SimpleDraweeView headPortraitIv, @NonNull LinearLayout llButtons,
      @NonNull LinearLayout secondTextArea, @NonNull RelativeLayout textContentLayout) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.contentLayout = contentLayout;
    this.firstTextArea = firstTextArea;
    this.firstTextAreaLayout = firstTextAreaLayout;
    this.headPortraitIv = headPortraitIv;
    this.llButtons = llButtons;
    this.secondTextArea = secondTextArea;
    this.textContentLayout = textContentLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReportItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReportItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // For list rows, pass the list as parent with attachToParent false. The row then gets the
    // parent's layout parameters while the list adds the view itself. Passing true would add it
    // here first, and the list's own add would then fail because the row already has a parent.
    View root = inflater.inflate(R.layout.fragment_report_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReportItemBinding bind(@NonNull View rootView) {
    int id;
    // Checks run in field order, checkbox first and textContentLayout last. The first null breaks
    // out, leaving id set to that view's id for the message below.
    missingId: {
      id = R.id.checkbox;
      AppCompatCheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // findViewById casts to the declared local type. A view with this id but of a different
      // class fails with ClassCastException instead of reaching the null check.
      CardView contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.firstTextArea;
      LinearLayout firstTextArea = rootView.findViewById(id);
      if (firstTextArea == null) {
        break missingId;
      }

      id = R.id.firstTextAreaLayout;
      LinearLayout firstTextAreaLayout = rootView.findViewById(id);
      if (firstTextAreaLayout == null) {
        break missingId;
      }

      id = R.id.headPortraitIv;
      SimpleDraweeView headPortraitIv = rootView.findViewById(id);
      if (headPortraitIv == null) {
        break missingId;
      }

      id = R.id.ll_buttons;
      LinearLayout llButtons = rootView.findViewById(id);
      if (llButtons == null) {
        break missingId;
      }

      id = R.id.secondTextArea;
      LinearLayout secondTextArea = rootView.findViewById(id);
      if (secondTextArea == null) {
        break missingId;
      }

      id = R.id.textContentLayout;
      RelativeLayout textContentLayout = rootView.findViewById(id);
      if (textContentLayout == null) {
        break missingId;
      }

      return new FragmentReportItemBinding((RelativeLayout) rootView, checkbox, contentLayout,
          firstTextArea, firstTextAreaLayout, headPortraitIv, llButtons, secondTextArea,
          textContentLayout);
    }
    // Reached only through a break. The thrown NullPointerException carries the full resource
    // name, such as "com.prinonor.bpm:id/checkbox".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

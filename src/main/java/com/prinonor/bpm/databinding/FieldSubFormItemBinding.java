/*
 * Binds one item of the sub form field: a RelativeLayout root holding a CheckBox, a FrameLayout
 * container, two LinearLayout text areas, a SimpleDraweeView image, a nested RelativeLayout and a
 * TextView. Views come from inflate, or an already inflated view is passed to bind. Bind resolves
 * all seven children by id in a fixed order and throws on the first absent one. The resulting
 * object stores final references, so repeated access to a child needs no further findViewById
 * search.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;

/**
 * field_sub_form_item.xml，明细域项布局
 */
public final class FieldSubFormItemBinding implements ViewBinding{

  /**
   * Takes seven child references plus the root, in the same order in which bind finds them.
   */
  private FieldSubFormItemBinding(
      @NonNull RelativeLayout rootView,
      @NonNull CheckBox checkbox,
      @NonNull FrameLayout contentLayout, @NonNull LinearLayout firstTextArea,
      @NonNull SimpleDraweeView headPortraitIv, @NonNull RelativeLayout outerLayout,
      @NonNull LinearLayout secondTextArea, @NonNull TextView tvReuseHeadView) {
    this.rootView = rootView;
    this.checkbox = checkbox;
    this.contentLayout = contentLayout;
    this.firstTextArea = firstTextArea;
    this.headPortraitIv = headPortraitIv;
    this.outerLayout = outerLayout;
    this.secondTextArea = secondTextArea;
    this.tvReuseHeadView = tvReuseHeadView;
  }

  @NonNull
  public final CheckBox checkbox;

  @NonNull
  public final FrameLayout contentLayout;

  @NonNull
  public final LinearLayout firstTextArea;

  @NonNull
  public final SimpleDraweeView headPortraitIv;

  /**
   * findViewById also checks rootView itself, so if the root carries the outerLayout id, this
   * field refers to the root.
   */
  @NonNull
  public final RelativeLayout outerLayout;

  @NonNull
  public final LinearLayout secondTextArea;

  @NonNull
  public final TextView tvReuseHeadView;

  private final RelativeLayout rootView;

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FieldSubFormItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FieldSubFormItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout parameters during inflation. Attaching, when requested,
    // is a separate addView call that needs a non-null parent.
    View root = inflater.inflate(R.layout.field_sub_form_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FieldSubFormItemBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its id.
    int id;
    missingId: {
      id = R.id.checkbox;
      CheckBox checkbox = rootView.findViewById(id);
      if (checkbox == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      FrameLayout contentLayout = rootView.findViewById(id);
      if (contentLayout == null) {
        break missingId;
      }

      id = R.id.firstTextArea;
      LinearLayout firstTextArea = rootView.findViewById(id);
      if (firstTextArea == null) {
        break missingId;
      }

      id = R.id.headPortraitIv;
      SimpleDraweeView headPortraitIv = rootView.findViewById(id);
      if (headPortraitIv == null) {
        break missingId;
      }

      id = R.id.outerLayout;
      RelativeLayout outerLayout = rootView.findViewById(id);
      if (outerLayout == null) {
        break missingId;
      }

      id = R.id.secondTextArea;
      LinearLayout secondTextArea = rootView.findViewById(id);
      if (secondTextArea == null) {
        break missingId;
      }

      // This is the last check. When only this view is missing, id holds R.id.tv_reuseHeadView and
      // the error names it after the six earlier lookups succeed.
      id = R.id.tv_reuseHeadView;
      TextView tvReuseHeadView = rootView.findViewById(id);
      if (tvReuseHeadView == null) {
        break missingId;
      }

      // The root cast to RelativeLayout throws ClassCastException if the inflated layout has a
      // different root type.
      return new FieldSubFormItemBinding((RelativeLayout) rootView, checkbox, contentLayout,
          firstTextArea, headPortraitIv, outerLayout, secondTextArea, tvReuseHeadView);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

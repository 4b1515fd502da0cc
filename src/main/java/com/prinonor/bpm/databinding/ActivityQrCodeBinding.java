/*
 * Gives typed access to the seventeen views of the activity_qr_code layout, whose root is a
 * ConstraintLayout. The inflate overloads create the tree and pass its root to bind. bind uses the
 * root itself as activitySecond, then finds sixteen children by ID one at a time and stops at the
 * first one that is missing. The constructor runs only when every lookup succeeds, so each public
 * field of a returned instance refers to a real view. A missing child produces a
 * NullPointerException that names its resource.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class ActivityQrCodeBinding implements ViewBinding {
  /**
   * Same object as activitySecond: bind passes the root view for both, so they are two references
   * to one ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * Not looked up by ID; it is the root cast to ConstraintLayout, which is why bind has no null
   * check for it.
   */
  @NonNull
  public final ConstraintLayout activitySecond;

  @NonNull
  public final ImageView backButton;

  @NonNull
  public final LinearLayout buttonLayout;

  @NonNull
  public final LinearLayout content;

  @NonNull
  public final TextView count;

  @NonNull
  public final FrameLayout flMyContainer;

  @NonNull
  public final Guideline guideLine;

  @NonNull
  public final LinearLayout linear1;

  @NonNull
  public final TextView linear1Text;

  @NonNull
  public final TextView photoAlbum;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final TextView quitBtn;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView sureBtn;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout toolbar;

  @NonNull
  public final TextView tvLight;

  private ActivityQrCodeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout activitySecond, @NonNull ImageView backButton,
      @NonNull LinearLayout buttonLayout, @NonNull LinearLayout content, @NonNull TextView count,
      @NonNull FrameLayout flMyContainer, @NonNull Guideline guideLine,
      @NonNull LinearLayout linear1, @NonNull TextView linear1Text, @NonNull TextView photoAlbum,
      @NonNull CustomProgressLayout progressLayout, @NonNull TextView quitBtn,
      @NonNull RecyclerView recycleView, @NonNull TextView sureBtn, @NonNull TextView title,
      @NonNull RelativeLayout toolbar, @NonNull TextView tvLight) {
    this.rootView = rootView;
    this.activitySecond = activitySecond;
    this.backButton = backButton;
    this.buttonLayout = buttonLayout;
    this.content = content;
    this.count = count;
    this.flMyContainer = flMyContainer;
    this.guideLine = guideLine;
    this.linear1 = linear1;
    this.linear1Text = linear1Text;
    this.photoAlbum = photoAlbum;
    this.progressLayout = progressLayout;
    this.quitBtn = quitBtn;
    this.recycleView = recycleView;
    this.sureBtn = sureBtn;
    this.title = title;
    this.toolbar = toolbar;
    this.tvLight = tvLight;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached with no parent, so layout parameters come only from the layout's own root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityQrCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false here even when attaching is wanted; the parent only guides the layout
    // parameters, and the later addView does the attaching, which needs a non-null parent when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_qr_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityQrCodeBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // The cast comes before any search, so a root that is not a ConstraintLayout fails at once
      // with a ClassCastException rather than the missing-view error.
      ConstraintLayout activitySecond = (ConstraintLayout) rootView;

      // Setting id before each lookup keeps the failing ID available after a break: if back_button
      // and button_layout are found but content is not, id is R.id.content when the block is left.
      id = R.id.back_button;
      ImageView backButton = rootView.findViewById(id);
      if (backButton == null) {
        break missingId;
      }

      id = R.id.button_layout;
      LinearLayout buttonLayout = rootView.findViewById(id);
      if (buttonLayout == null) {
        break missingId;
      }

      id = R.id.content;
      LinearLayout content = rootView.findViewById(id);
      if (content == null) {
        break missingId;
      }

      id = R.id.count;
      TextView count = rootView.findViewById(id);
      if (count == null) {
        break missingId;
      }

      id = R.id.fl_my_container;
      FrameLayout flMyContainer = rootView.findViewById(id);
      if (flMyContainer == null) {
        break missingId;
      }

      id = R.id.guideLine;
      Guideline guideLine = rootView.findViewById(id);
      if (guideLine == null) {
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

      id = R.id.photo_album;
      TextView photoAlbum = rootView.findViewById(id);
      if (photoAlbum == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.quit_btn;
      TextView quitBtn = rootView.findViewById(id);
      if (quitBtn == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.sure_btn;
      TextView sureBtn = rootView.findViewById(id);
      if (sureBtn == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.toolbar;
      RelativeLayout toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      // Last of the sixteen lookups; a missing tv_light is reported only after all fifteen earlier
      // views were found, because the checks stop at the first failure in this order.
      id = R.id.tv_light;
      TextView tvLight = rootView.findViewById(id);
      if (tvLight == null) {
        break missingId;
      }

      // The root is cast a second time for the rootView field; the first cast already succeeded,
      // so this one cannot fail.
      return new ActivityQrCodeBinding((ConstraintLayout) rootView, activitySecond, backButton,
          buttonLayout, content, count, flMyContainer, guideLine, linear1, linear1Text, photoAlbum,
          progressLayout, quitBtn, recycleView, sureBtn, title, toolbar, tvLight);
    }
    // The resource name of whichever ID broke out, for example that of R.id.content in the case
    // above, is appended to the fixed message text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_person_detail layout, whose root is a FrameLayout, to nine typed fields:
 * three LinearLayouts, an avatar SimpleDraweeView, two TextViews, two SwitchButtons and a progress
 * layout. Callers obtain an instance from either inflate method, which inflates without attaching
 * and then calls bind, or from bind on an already inflated view. bind looks up each ID in a fixed
 * order and calls the private constructor only after every lookup succeeds. Otherwise it throws a
 * NullPointerException naming the first absent ID.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.ui.widget.switchbutton.SwitchButton;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class ActivityPersonDetailBinding implements ViewBinding {
  /**
   * Private and exposed through getRoot typed as FrameLayout, so the layout's top element must be
   * a FrameLayout for bind's cast to succeed.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout informLayout;

  @NonNull
  public final SimpleDraweeView mIvFace;

  @NonNull
  public final LinearLayout mLlCleanMessage;

  @NonNull
  public final TextView mTvCompanyName;

  @NonNull
  public final TextView mTvName;

  /**
   * Both switches are declared as the app's SwitchButton class, so the views under these two IDs
   * must be of that class or a subclass.
   */
  @NonNull
  public final SwitchButton messageNotification;

  @NonNull
  public final SwitchButton messageTop;

  @NonNull
  public final CustomProgressLayout progressLayout;

  /**
   * Typed as LinearLayout here, while ActivityMyCardBinding types the same user_info_content ID as
   * a ConstraintLayout. IDs are resolved separately in each layout, so each binding's field type
   * must match its own layout.
   */
  @NonNull
  public final LinearLayout userInfoContent;

  /**
   * Private so that only bind creates instances, after every argument has passed its null check.
   */
  private ActivityPersonDetailBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout informLayout, @NonNull SimpleDraweeView mIvFace,
      @NonNull LinearLayout mLlCleanMessage, @NonNull TextView mTvCompanyName,
      @NonNull TextView mTvName, @NonNull SwitchButton messageNotification,
      @NonNull SwitchButton messageTop, @NonNull CustomProgressLayout progressLayout,
      @NonNull LinearLayout userInfoContent) {
    this.rootView = rootView;
    this.informLayout = informLayout;
    this.mIvFace = mIvFace;
    this.mLlCleanMessage = mLlCleanMessage;
    this.mTvCompanyName = mTvCompanyName;
    this.mTvName = mTvName;
    this.messageNotification = messageNotification;
    this.messageTop = messageTop;
    this.progressLayout = progressLayout;
    this.userInfoContent = userInfoContent;
  }

  /**
   * Narrows ViewBinding's View return type to FrameLayout.
   */
  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so no container layout params are applied to the
   * root.
   */
  @NonNull
  public static ActivityPersonDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPersonDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself rather than the parent,
    // which is the view bind needs. The parent is still passed so the root's layout params are
    // generated from it.
    View root = inflater.inflate(R.layout.activity_person_detail, parent, false);
    // Attaching is done here instead, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPersonDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.informLayout;
      LinearLayout informLayout = rootView.findViewById(id);
      if (informLayout == null) {
        break missingId;
      }

      // The R.id entry keeps the layout's underscore spelling, mIv_face, while the field drops it.
      // Searches in the layout file need the R.id form.
      id = R.id.mIv_face;
      SimpleDraweeView mIvFace = rootView.findViewById(id);
      if (mIvFace == null) {
        break missingId;
      }

      id = R.id.mLl_cleanMessage;
      LinearLayout mLlCleanMessage = rootView.findViewById(id);
      if (mLlCleanMessage == null) {
        break missingId;
      }

      id = R.id.mTv_companyName;
      TextView mTvCompanyName = rootView.findViewById(id);
      if (mTvCompanyName == null) {
        break missingId;
      }

      id = R.id.mTv_name;
      TextView mTvName = rootView.findViewById(id);
      if (mTvName == null) {
        break missingId;
      }

      id = R.id.messageNotification;
      // The result is cast to SwitchButton on assignment, so a view of another class under this ID
      // throws ClassCastException before the null test.
      SwitchButton messageNotification = rootView.findViewById(id);
      if (messageNotification == null) {
        break missingId;
      }

      id = R.id.messageTop;
      SwitchButton messageTop = rootView.findViewById(id);
      if (messageTop == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.user_info_content;
      LinearLayout userInfoContent = rootView.findViewById(id);
      if (userInfoContent == null) {
        break missingId;
      }

      // Reached only when all nine lookups succeeded. The root cast needs a FrameLayout.
      return new ActivityPersonDetailBinding((FrameLayout) rootView, informLayout, mIvFace,
          mLlCleanMessage, mTvCompanyName, mTvName, messageNotification, messageTop, progressLayout,
          userInfoContent);
    }
    // id holds the ID whose lookup failed. For example, if informLayout is present but mIv_face is
    // missing, the block is left at the second check and the message names the mIv_face entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

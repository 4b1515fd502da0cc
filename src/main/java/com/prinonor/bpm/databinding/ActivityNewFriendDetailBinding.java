/*
 * Exposes the views of the activity_new_friend_detail layout through fourteen typed public fields,
 * one of which is a nested IncludeToolbarBinding for the included toolbar. Callers get an instance
 * from either inflate method, which inflates without attaching and then calls bind, or from bind
 * on an existing view tree. bind looks up every ID in a fixed order and passes the results to the
 * private constructor. If any ID is absent, no object is built and a NullPointerException names
 * the first missing ID. The root must be a ConstraintLayout, because bind casts it to that type.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class ActivityNewFriendDetailBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as ConstraintLayout.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ConstraintLayout addDescriptionLayout;

  @NonNull
  public final AppCompatButton addFriendBtn;

  /**
   * Declared as SimpleDraweeView, so the view under avatarIv must be of that class or a subclass,
   * or bind fails with ClassCastException at this lookup.
   */
  @NonNull
  public final SimpleDraweeView avatarIv;

  @NonNull
  public final ConstraintLayout baseInfoLayout;

  @NonNull
  public final AppCompatTextView companyCaptionTv;

  @NonNull
  public final ConstraintLayout companyLayout;

  @NonNull
  public final AppCompatTextView companyNameTv;

  @NonNull
  public final View divider;

  @NonNull
  public final AppCompatTextView nicknameTv;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final AppCompatTextView realNameTv;

  @NonNull
  public final AppCompatImageView rightBtn;

  /**
   * A nested binding rather than a View, so the toolbar's own child views are reached through its
   * fields.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final View toolbarDivider;

  /**
   * Private so that bind is the only way to build an instance, and every argument has already
   * passed its null check.
   */
  private ActivityNewFriendDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull ConstraintLayout addDescriptionLayout, @NonNull AppCompatButton addFriendBtn,
      @NonNull SimpleDraweeView avatarIv, @NonNull ConstraintLayout baseInfoLayout,
      @NonNull AppCompatTextView companyCaptionTv, @NonNull ConstraintLayout companyLayout,
      @NonNull AppCompatTextView companyNameTv, @NonNull View divider,
      @NonNull AppCompatTextView nicknameTv, @NonNull CustomProgressLayout progressLayout,
      @NonNull AppCompatTextView realNameTv, @NonNull AppCompatImageView rightBtn,
      @NonNull IncludeToolbarBinding toolbar, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.addDescriptionLayout = addDescriptionLayout;
    this.addFriendBtn = addFriendBtn;
    this.avatarIv = avatarIv;
    this.baseInfoLayout = baseInfoLayout;
    this.companyCaptionTv = companyCaptionTv;
    this.companyLayout = companyLayout;
    this.companyNameTv = companyNameTv;
    this.divider = divider;
    this.nicknameTv = nicknameTv;
    this.progressLayout = progressLayout;
    this.realNameTv = realNameTv;
    this.rightBtn = rightBtn;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  /**
   * Narrows ViewBinding's View return type to ConstraintLayout.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attaching, so the root's layout params are not generated from
   * any container.
   */
  @NonNull
  public static ActivityNewFriendDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewFriendDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the inflater returns the layout root itself, which bind needs,
    // rather than the parent. The parent is still passed so the root's layout params are generated
    // from it.
    View root = inflater.inflate(R.layout.activity_new_friend_detail, parent, false);
    // Attaching is done here instead, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewFriendDetailBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.addDescriptionLayout;
      // The generic findViewById result is cast to the declared type on assignment, so a matching
      // ID on a view of another class throws ClassCastException before the null test.
      ConstraintLayout addDescriptionLayout = rootView.findViewById(id);
      if (addDescriptionLayout == null) {
        break missingId;
      }

      id = R.id.addFriendBtn;
      AppCompatButton addFriendBtn = rootView.findViewById(id);
      if (addFriendBtn == null) {
        break missingId;
      }

      id = R.id.avatarIv;
      SimpleDraweeView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.baseInfoLayout;
      ConstraintLayout baseInfoLayout = rootView.findViewById(id);
      if (baseInfoLayout == null) {
        break missingId;
      }

      id = R.id.companyCaptionTv;
      AppCompatTextView companyCaptionTv = rootView.findViewById(id);
      if (companyCaptionTv == null) {
        break missingId;
      }

      id = R.id.companyLayout;
      ConstraintLayout companyLayout = rootView.findViewById(id);
      if (companyLayout == null) {
        break missingId;
      }

      id = R.id.companyNameTv;
      AppCompatTextView companyNameTv = rootView.findViewById(id);
      if (companyNameTv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.nicknameTv;
      AppCompatTextView nicknameTv = rootView.findViewById(id);
      if (nicknameTv == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.realNameTv;
      AppCompatTextView realNameTv = rootView.findViewById(id);
      if (realNameTv == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      AppCompatImageView rightBtn = rootView.findViewById(id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Fetched as a plain View because only the included layout's binding is stored.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Built right after the toolbar check and before toolbarDivider is looked up. An exception
      // thrown from IncludeToolbarBinding.bind leaves this method before the missing-ID message is
      // built.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded, so every constructor argument is
      // non-null.
      return new ActivityNewFriendDetailBinding((ConstraintLayout) rootView, addDescriptionLayout,
          addFriendBtn, avatarIv, baseInfoLayout, companyCaptionTv, companyLayout, companyNameTv,
          divider, nicknameTv, progressLayout, realNameTv, rightBtn, binding_toolbar, toolbarDivider
          );
    }
    // id still holds the failed lookup. For example, if every view through rightBtn is found but
    // the included toolbar is not, id equals R.id.toolbar, and getResourceName turns it into that
    // entry's package-qualified name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the user-info screen's view tree in one object that holds a typed reference to each
 * required child view: the avatar, the name, tenant, position, phone and mail text views with
 * their row layouts, the edit control and the included toolbar. Either inflate overload builds
 * R.layout.activity_user_info and hands the root to bind, which finds every child by ID and passes
 * them to the private constructor. The object cannot change after construction, and a layout
 * lacking any expected ID makes bind throw instead of returning a partial binding.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;

/**
 * Fields are final and set once, so a binding reflects only the views found when bind ran.
 */
public final class ActivityUserInfoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatImageView avatarIv;

  @NonNull
  public final ConstraintLayout baseInfoLayout;

  @NonNull
  public final ConstraintLayout faceSampleLayout;

  @NonNull
  public final LinearLayout mailLayout;

  @NonNull
  public final AppCompatTextView mailTv;

  @NonNull
  public final LinearLayout phoneNumberLayout;

  @NonNull
  public final AppCompatTextView phoneNumberTv;

  @NonNull
  public final JZIconTextView portraitEditTv;

  @NonNull
  public final LinearLayout positionLayout;

  @NonNull
  public final AppCompatTextView positionTv;

  @NonNull
  public final LinearLayout tenantNameLayout;

  @NonNull
  public final AppCompatTextView tenantNameTv;

  /**
   * A nested binding for the included toolbar layout, through which that layout's own children are
   * reached.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final LinearLayout userNameLayout;

  @NonNull
  public final AppCompatTextView userNameTv;

  /**
   * Private so instances come only from bind, which has already checked every argument non-null.
   */
  private ActivityUserInfoBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatImageView avatarIv, @NonNull ConstraintLayout baseInfoLayout,
      @NonNull ConstraintLayout faceSampleLayout, @NonNull LinearLayout mailLayout,
      @NonNull AppCompatTextView mailTv, @NonNull LinearLayout phoneNumberLayout,
      @NonNull AppCompatTextView phoneNumberTv, @NonNull JZIconTextView portraitEditTv,
      @NonNull LinearLayout positionLayout, @NonNull AppCompatTextView positionTv,
      @NonNull LinearLayout tenantNameLayout, @NonNull AppCompatTextView tenantNameTv,
      @NonNull IncludeToolbarBinding toolbar, @NonNull View toolbarDivider,
      @NonNull LinearLayout userNameLayout, @NonNull AppCompatTextView userNameTv) {
    this.rootView = rootView;
    this.avatarIv = avatarIv;
    this.baseInfoLayout = baseInfoLayout;
    this.faceSampleLayout = faceSampleLayout;
    this.mailLayout = mailLayout;
    this.mailTv = mailTv;
    this.phoneNumberLayout = phoneNumberLayout;
    this.phoneNumberTv = phoneNumberTv;
    this.portraitEditTv = portraitEditTv;
    this.positionLayout = positionLayout;
    this.positionTv = positionTv;
    this.tenantNameLayout = tenantNameLayout;
    this.tenantNameTv = tenantNameTv;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.userNameLayout = userNameLayout;
    this.userNameTv = userNameTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no parent to build layout parameters for the root, so
    // the root's layout_* attributes are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityUserInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is always passed so the inflater returns the layout root, which bind needs; with true
    // it would return parent instead.
    View root = inflater.inflate(R.layout.activity_user_info, parent, false);
    // parent must be non-null whenever attachToParent is true, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityUserInfoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id, then breaks out of this block on null; otherwise the block ends by
    // returning, so code after it runs only for a missing view. Lookups stop at the first gap,
    // e.g. with mail_tv and user_name_tv both absent, only mail_tv is reported.
    missingId: {
      id = R.id.avatarIv;
      AppCompatImageView avatarIv = rootView.findViewById(id);
      if (avatarIv == null) {
        break missingId;
      }

      id = R.id.baseInfoLayout;
      ConstraintLayout baseInfoLayout = rootView.findViewById(id);
      if (baseInfoLayout == null) {
        break missingId;
      }

      id = R.id.face_sample_layout;
      ConstraintLayout faceSampleLayout = rootView.findViewById(id);
      if (faceSampleLayout == null) {
        break missingId;
      }

      id = R.id.mail_layout;
      LinearLayout mailLayout = rootView.findViewById(id);
      if (mailLayout == null) {
        break missingId;
      }

      id = R.id.mail_tv;
      AppCompatTextView mailTv = rootView.findViewById(id);
      if (mailTv == null) {
        break missingId;
      }

      id = R.id.phone_number_layout;
      LinearLayout phoneNumberLayout = rootView.findViewById(id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.phone_number_tv;
      AppCompatTextView phoneNumberTv = rootView.findViewById(id);
      if (phoneNumberTv == null) {
        break missingId;
      }

      id = R.id.portraitEditTv;
      JZIconTextView portraitEditTv = rootView.findViewById(id);
      if (portraitEditTv == null) {
        break missingId;
      }

      id = R.id.position_layout;
      LinearLayout positionLayout = rootView.findViewById(id);
      if (positionLayout == null) {
        break missingId;
      }

      id = R.id.position_tv;
      AppCompatTextView positionTv = rootView.findViewById(id);
      if (positionTv == null) {
        break missingId;
      }

      id = R.id.tenant_name_layout;
      LinearLayout tenantNameLayout = rootView.findViewById(id);
      if (tenantNameLayout == null) {
        break missingId;
      }

      id = R.id.tenant_name_tv;
      AppCompatTextView tenantNameTv = rootView.findViewById(id);
      if (tenantNameTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only once the toolbar view was found, so IncludeToolbarBinding.bind always receives a
      // non-null view.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.user_name_layout;
      LinearLayout userNameLayout = rootView.findViewById(id);
      if (userNameLayout == null) {
        break missingId;
      }

      id = R.id.user_name_tv;
      AppCompatTextView userNameTv = rootView.findViewById(id);
      if (userNameTv == null) {
        break missingId;
      }

      // The cast assumes the layout root is a ConstraintLayout; any other root type fails here
      // with a ClassCastException.
      return new ActivityUserInfoBinding((ConstraintLayout) rootView, avatarIv, baseInfoLayout,
          faceSampleLayout, mailLayout, mailTv, phoneNumberLayout, phoneNumberTv, portraitEditTv,
          positionLayout, positionTv, tenantNameLayout, tenantNameTv, binding_toolbar,
          toolbarDivider, userNameLayout, userNameTv);
    }
    // getResourceName turns the ID left in id into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Inflates the fragment_enterprise_user layout, or wraps a view tree that is already inflated, and
 * exposes its seventeen child views as final fields next to the LinearLayout root. Both inflate
 * overloads end in bind. bind looks up each child by id in a fixed order and hands them all to the
 * private constructor, so a binding exists only when every lookup succeeded. The first absent view
 * aborts binding with a NullPointerException naming that view's resource entry, and no partial
 * result is returned. Fields are set once in the constructor, so a binding stays tied to the tree
 * it was built from.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class FragmentEnterpriseUserBinding implements ViewBinding {
  /**
   * Top of the bound tree, typed as LinearLayout because bind casts the view it receives to that
   * type; reachable from outside only through getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RelativeLayout appMarketLayout;

  @NonNull
  public final LinearLayout cardLayout;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final ImageView headBg;

  @NonNull
  public final AppCompatImageView headPortrait;

  @NonNull
  public final ImageView iconAppMarket;

  @NonNull
  public final ImageView iconSet;

  @NonNull
  public final ImageView iconSignIn;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final TextView position;

  @NonNull
  public final RelativeLayout scanLayout;

  @NonNull
  public final RelativeLayout settingLayout;

  @NonNull
  public final TextView settingNumberTv;

  @NonNull
  public final RelativeLayout signInLayout;

  @NonNull
  public final TextView tenantName;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final TextView userName;

  /**
   * Private, so instances come only from bind after every argument has been found non-null; each
   * argument maps one to one onto the field of the same name.
   */
  private FragmentEnterpriseUserBinding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout appMarketLayout, @NonNull LinearLayout cardLayout,
      @NonNull CardView cardView, @NonNull ImageView headBg,
      @NonNull AppCompatImageView headPortrait, @NonNull ImageView iconAppMarket,
      @NonNull ImageView iconSet, @NonNull ImageView iconSignIn, @NonNull ImageView imageView6,
      @NonNull TextView position, @NonNull RelativeLayout scanLayout,
      @NonNull RelativeLayout settingLayout, @NonNull TextView settingNumberTv,
      @NonNull RelativeLayout signInLayout, @NonNull TextView tenantName,
      @NonNull LinearLayout userInfoLayout, @NonNull TextView userName) {
    this.rootView = rootView;
    this.appMarketLayout = appMarketLayout;
    this.cardLayout = cardLayout;
    this.cardView = cardView;
    this.headBg = headBg;
    this.headPortrait = headPortrait;
    this.iconAppMarket = iconAppMarket;
    this.iconSet = iconSet;
    this.iconSignIn = iconSignIn;
    this.imageView6 = imageView6;
    this.position = position;
    this.scanLayout = scanLayout;
    this.settingLayout = settingLayout;
    this.settingNumberTv = settingNumberTv;
    this.signInLayout = signInLayout;
    this.tenantName = tenantName;
    this.userInfoLayout = userInfoLayout;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnterpriseUserBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout parameters are not resolved against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnterpriseUserBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's layout parameters are generated for it. Attachment
    // is always deferred here (false) and done by addView below, so bind receives the inflated
    // root in both cases, not the parent.
    View root = inflater.inflate(R.layout.fragment_enterprise_user, parent, false);
    // When attachToParent is true, parent must be non-null, because addView is then called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose subtree holds the required ids, not only one inflated here.
   * findViewById searches rootView and its descendants, and the root itself must be a LinearLayout
   * or the cast in the return statement throws ClassCastException.
   */
  @NonNull
  public static FragmentEnterpriseUserBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      // Lookups run in this fixed order, so when several views are absent the exception names the
      // earliest one; if appMarketLayout and user_name are both missing, appMarketLayout is
      // reported.
      id = R.id.appMarketLayout;
      RelativeLayout appMarketLayout = rootView.findViewById(id);
      if (appMarketLayout == null) {
        break missingId;
      }

      id = R.id.card_layout;
      LinearLayout cardLayout = rootView.findViewById(id);
      if (cardLayout == null) {
        break missingId;
      }

      id = R.id.card_view;
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.head_bg;
      ImageView headBg = rootView.findViewById(id);
      if (headBg == null) {
        break missingId;
      }

      id = R.id.head_portrait;
      AppCompatImageView headPortrait = rootView.findViewById(id);
      if (headPortrait == null) {
        break missingId;
      }

      id = R.id.icon_app_market;
      ImageView iconAppMarket = rootView.findViewById(id);
      if (iconAppMarket == null) {
        break missingId;
      }

      id = R.id.icon_set;
      ImageView iconSet = rootView.findViewById(id);
      if (iconSet == null) {
        break missingId;
      }

      id = R.id.icon_sign_in;
      ImageView iconSignIn = rootView.findViewById(id);
      if (iconSignIn == null) {
        break missingId;
      }

      id = R.id.imageView6;
      ImageView imageView6 = rootView.findViewById(id);
      if (imageView6 == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }

      id = R.id.scanLayout;
      RelativeLayout scanLayout = rootView.findViewById(id);
      if (scanLayout == null) {
        break missingId;
      }

      id = R.id.settingLayout;
      RelativeLayout settingLayout = rootView.findViewById(id);
      if (settingLayout == null) {
        break missingId;
      }

      id = R.id.settingNumberTv;
      TextView settingNumberTv = rootView.findViewById(id);
      if (settingNumberTv == null) {
        break missingId;
      }

      id = R.id.signInLayout;
      RelativeLayout signInLayout = rootView.findViewById(id);
      if (signInLayout == null) {
        break missingId;
      }

      id = R.id.tenant_name;
      TextView tenantName = rootView.findViewById(id);
      if (tenantName == null) {
        break missingId;
      }

      id = R.id.user_info_layout;
      LinearLayout userInfoLayout = rootView.findViewById(id);
      if (userInfoLayout == null) {
        break missingId;
      }

      id = R.id.user_name;
      TextView userName = rootView.findViewById(id);
      if (userName == null) {
        break missingId;
      }

      // Reached only when all seventeen lookups returned non-null, so no @NonNull field is ever
      // given null.
      return new FragmentEnterpriseUserBinding((LinearLayout) rootView, appMarketLayout, cardLayout,
          cardView, headBg, headPortrait, iconAppMarket, iconSet, iconSignIn, imageView6, position,
          scanLayout, settingLayout, settingNumberTv, signInLayout, tenantName, userInfoLayout,
          userName);
    }
    // getResourceName gives the "package:type/entry" form, e.g. "com.prinonor.bpm:id/card_view" when
    // card_view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // The failure surfaces at bind time rather than at the first use of a field, and being
    // unchecked it needs no throws clause.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

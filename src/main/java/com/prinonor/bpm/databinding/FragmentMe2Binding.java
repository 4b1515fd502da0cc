/*
 * Binds the fragment_me_2 layout, whose LinearLayout root holds thirteen required children: a
 * CardView, RelativeLayout and LinearLayout containers, and ImageView and TextView views. The
 * inflate overloads inflate that layout and pass the root to bind. bind checks every child by ID
 * in a fixed order before the private constructor stores them. A child that cannot be found stops
 * binding with a NullPointerException naming its resource ID.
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

public final class FragmentMe2Binding implements ViewBinding {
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

  /**
   * Typed as AppCompatImageView, so the view with this ID must be an instance of that class at
   * runtime, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final AppCompatImageView headPortrait;

  @NonNull
  public final ImageView iconSet;

  @NonNull
  public final ImageView iconSignIn;

  @NonNull
  public final ImageView imageView6;

  @NonNull
  public final RelativeLayout scanLayout;

  @NonNull
  public final RelativeLayout settingLayout;

  @NonNull
  public final TextView settingNumberTv;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final TextView userName;

  /**
   * Only bind calls this, after all thirteen lookups have returned non-null, so no public field is
   * left null.
   */
  private FragmentMe2Binding(@NonNull LinearLayout rootView,
      @NonNull RelativeLayout appMarketLayout, @NonNull LinearLayout cardLayout,
      @NonNull CardView cardView, @NonNull ImageView headBg,
      @NonNull AppCompatImageView headPortrait, @NonNull ImageView iconSet,
      @NonNull ImageView iconSignIn, @NonNull ImageView imageView6,
      @NonNull RelativeLayout scanLayout, @NonNull RelativeLayout settingLayout,
      @NonNull TextView settingNumberTv, @NonNull LinearLayout userInfoLayout,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.appMarketLayout = appMarketLayout;
    this.cardLayout = cardLayout;
    this.cardView = cardView;
    this.headBg = headBg;
    this.headPortrait = headPortrait;
    this.iconSet = iconSet;
    this.iconSignIn = iconSignIn;
    this.imageView6 = imageView6;
    this.scanLayout = scanLayout;
    this.settingLayout = settingLayout;
    this.settingNumberTv = settingNumberTv;
    this.userInfoLayout = userInfoLayout;
    this.userName = userName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMe2Binding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached, with no parent layout params applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMe2Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach set to false makes inflate return the LinearLayout root itself rather than a parent,
    // which bind's cast depends on.
    View root = inflater.inflate(R.layout.fragment_me_2, parent, false);
    // attachToParent true requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMe2Binding bind(@NonNull View rootView) {
    // Look up each required view in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.appMarketLayout;
      RelativeLayout appMarketLayout = rootView.findViewById(id);
      if (appMarketLayout == null) {
        break missingId;
      }

      // Several resource IDs here use snake_case (card_layout, card_view, head_bg, head_portrait,
      // icon_set, icon_sign_in, user_info_layout, user_name) while the fields use camelCase. A
      // failure message shows the snake_case resource name.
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

      // The root must be a LinearLayout; any other type throws ClassCastException after every
      // child lookup has passed.
      return new FragmentMe2Binding((LinearLayout) rootView, appMarketLayout, cardLayout, cardView,
          headBg, headPortrait, iconSet, iconSignIn, imageView6, scanLayout, settingLayout,
          settingNumberTv, userInfoLayout, userName);
    }
    // For example, if the first twelve children resolve but user_name does not, id is
    // R.id.user_name and the message ends with that name. If appMarketLayout is missing, nothing
    // after it is looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Wraps the activity_my_card layout so callers reach its child views through fourteen typed final
 * fields instead of repeated lookups. Callers start with either inflate method or with bind on an
 * already inflated view. Both inflate methods end in bind, and bind is the only caller of the
 * private constructor, so every instance has all fields set. bind walks the view tree once, and if
 * any required ID is absent it throws instead of returning a partial object. The toolbar field
 * holds a nested IncludeToolbarBinding built from the included toolbar view, not the view itself.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class ActivityMyCardBinding implements ViewBinding {
  /**
   * Kept private and exposed through getRoot. bind casts the inflated root to LinearLayout, so the
   * layout's top-level element must be a LinearLayout or a subclass.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CardView cardView;

  @NonNull
  public final AppCompatImageView headPortrait;

  @NonNull
  public final TextView position;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final ImageView qrCode;

  @NonNull
  public final LinearLayout qrCodeLayout;

  @NonNull
  public final TextView saveTv;

  @NonNull
  public final TextView scanTv;

  @NonNull
  public final TextView shareTv;

  @NonNull
  public final TextView tenantName;

  /**
   * Holds the binding of the included toolbar layout, so its inner views are reached through that
   * binding's own fields rather than through this class.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final ConstraintLayout userInfoContent;

  @NonNull
  public final LinearLayout userInfoLayout;

  @NonNull
  public final TextView userName;

  /**
   * Private so that instances come only from bind, which passes a looked-up, non-null value for
   * every argument.
   */
  private ActivityMyCardBinding(@NonNull LinearLayout rootView, @NonNull CardView cardView,
      @NonNull AppCompatImageView headPortrait, @NonNull TextView position,
      @NonNull CustomProgressLayout progressLayout, @NonNull ImageView qrCode,
      @NonNull LinearLayout qrCodeLayout, @NonNull TextView saveTv, @NonNull TextView scanTv,
      @NonNull TextView shareTv, @NonNull TextView tenantName, @NonNull IncludeToolbarBinding toolbar,
      @NonNull ConstraintLayout userInfoContent, @NonNull LinearLayout userInfoLayout,
      @NonNull TextView userName) {
    this.rootView = rootView;
    this.cardView = cardView;
    this.headPortrait = headPortrait;
    this.position = position;
    this.progressLayout = progressLayout;
    this.qrCode = qrCode;
    this.qrCodeLayout = qrCodeLayout;
    this.saveTv = saveTv;
    this.scanTv = scanTv;
    this.shareTv = shareTv;
    this.tenantName = tenantName;
    this.toolbar = toolbar;
    this.userInfoContent = userInfoContent;
    this.userInfoLayout = userInfoLayout;
    this.userName = userName;
  }

  /**
   * Narrows ViewBinding's View return type to LinearLayout, so callers can use the root as a
   * LinearLayout without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach; with a null parent the layout root gets no layout
   * params generated from a container.
   */
  @NonNull
  public static ActivityMyCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMyCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so the inflater returns the layout's own root rather than
    // the parent, which is the view bind needs. The parent is still passed so the root's layout
    // params are generated from it.
    View root = inflater.inflate(R.layout.activity_my_card, parent, false);
    // Attaching is done by hand after inflation, so passing true requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMyCardBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.card_view;
      // findViewById searches rootView and its descendants, and the result is cast to the declared
      // type. A view with this ID but of another class throws ClassCastException here rather than
      // reaching the null check.
      CardView cardView = rootView.findViewById(id);
      if (cardView == null) {
        break missingId;
      }

      id = R.id.head_portrait;
      AppCompatImageView headPortrait = rootView.findViewById(id);
      if (headPortrait == null) {
        break missingId;
      }

      id = R.id.position;
      TextView position = rootView.findViewById(id);
      if (position == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.qr_code;
      ImageView qrCode = rootView.findViewById(id);
      if (qrCode == null) {
        break missingId;
      }

      id = R.id.qr_code_layout;
      LinearLayout qrCodeLayout = rootView.findViewById(id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.save_tv;
      TextView saveTv = rootView.findViewById(id);
      if (saveTv == null) {
        break missingId;
      }

      id = R.id.scan_tv;
      TextView scanTv = rootView.findViewById(id);
      if (scanTv == null) {
        break missingId;
      }

      id = R.id.share_tv;
      TextView shareTv = rootView.findViewById(id);
      if (shareTv == null) {
        break missingId;
      }

      id = R.id.tenant_name;
      TextView tenantName = rootView.findViewById(id);
      if (tenantName == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because only the included layout's binding is kept.
      // IncludeToolbarBinding.bind then resolves that layout's children from this view.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.user_info_content;
      ConstraintLayout userInfoContent = rootView.findViewById(id);
      if (userInfoContent == null) {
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

      // Reached only when all fourteen lookups succeeded. The cast requires the root passed to
      // bind to be a LinearLayout.
      return new ActivityMyCardBinding((LinearLayout) rootView, cardView, headPortrait, position,
          progressLayout, qrCode, qrCodeLayout, saveTv, scanTv, shareTv, tenantName, binding_toolbar,
          userInfoContent, userInfoLayout, userName);
    }
    // id still holds the ID whose lookup failed. For example, if card_view and head_portrait are
    // found but position is not, the block was left with id equal to R.id.position, and the
    // message carries that entry's package-qualified resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

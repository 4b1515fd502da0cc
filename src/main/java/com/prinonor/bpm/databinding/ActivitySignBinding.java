/*
 * Binds R.layout.activity_sign, whose root is a ConstraintLayout, to seven typed fields: a
 * LinearLayout button row, a CustomProgressLayout, a SignView and four TextViews. Both inflate
 * methods delegate to bind after inflating without attaching. bind resolves each id in order and
 * throws on the first one that is absent, so a constructed binding never holds a null view.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.SignView;

/**
 * 签名  界面
 */
public final class ActivitySignBinding implements ViewBinding {
  /**
   * Typed as ConstraintLayout, which bind enforces with a cast, so getRoot can return it with no
   * further check.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout btnLayout;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final SignView signView;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvClear;

  @NonNull
  public final TextView tvCommit;

  @NonNull
  public final TextView tvLastSignature;

  /**
   * Private; bind is the only caller and passes views it has already checked.
   */
  private ActivitySignBinding(@NonNull ConstraintLayout rootView, @NonNull LinearLayout btnLayout,
      @NonNull CustomProgressLayout progressLayout, @NonNull SignView signView,
      @NonNull TextView tvCancel, @NonNull TextView tvClear, @NonNull TextView tvCommit,
      @NonNull TextView tvLastSignature) {
    this.rootView = rootView;
    this.btnLayout = btnLayout;
    this.progressLayout = progressLayout;
    this.signView = signView;
    this.tvCancel = tvCancel;
    this.tvClear = tvClear;
    this.tvCommit = tvCommit;
    this.tvLastSignature = tvLastSignature;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to LayoutInflater here, so the view handed to bind is always the
    // inflated root and not the parent.
    View root = inflater.inflate(R.layout.activity_sign, parent, false);
    // parent must be non-null whenever attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignBinding bind(@NonNull View rootView) {
    // On the first missing view, leave the block and report its id below.
    int id;
    missingId: {
      // Most ids here use underscore names such as btn_layout and sign_view while the fields are
      // camelCase, and progressLayout's id is already camelCase; renaming an id in the layout
      // means changing the matching R.id reference here.
      id = R.id.btn_layout;
      LinearLayout btnLayout = rootView.findViewById(id);
      if (btnLayout == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.sign_view;
      SignView signView = rootView.findViewById(id);
      if (signView == null) {
        break missingId;
      }

      id = R.id.tv_cancel;
      TextView tvCancel = rootView.findViewById(id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tv_clear;
      TextView tvClear = rootView.findViewById(id);
      if (tvClear == null) {
        break missingId;
      }

      id = R.id.tv_commit;
      TextView tvCommit = rootView.findViewById(id);
      if (tvCommit == null) {
        break missingId;
      }

      // Last lookup: if only this view is missing, id still holds R.id.tv_last_signature when the
      // block is left, and that is the name reported.
      id = R.id.tv_last_signature;
      TextView tvLastSignature = rootView.findViewById(id);
      if (tvLastSignature == null) {
        break missingId;
      }

      // Runs only when all seven lookups succeeded; the cast throws ClassCastException if the root
      // is not a ConstraintLayout.
      return new ActivitySignBinding((ConstraintLayout) rootView, btnLayout, progressLayout,
          signView, tvCancel, tvClear, tvCommit, tvLastSignature);
    }
    // Converts the failing id into its resource name so the exception message identifies the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

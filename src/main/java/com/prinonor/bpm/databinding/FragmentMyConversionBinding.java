/*
 * Binds the fragment_my_conversion layout to typed references for its child views. inflate builds
 * the view tree from that layout and passes the root to bind. bind looks up each required child by
 * id, and the private constructor stores the results as final fields. Every lookup must succeed or
 * bind throws, so a returned instance never holds a null view. The toolbar entry is wrapped in its
 * own IncludeToolbarBinding instead of being kept as a plain view.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentMyConversionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout conversationlist;

  @NonNull
  public final RelativeLayout emptyView;

  @NonNull
  public final AppCompatImageView ivImage;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final AppCompatTextView tipsTv;

  /**
   * Nested binding for the included toolbar layout, created by IncludeToolbarBinding.bind from the
   * view whose id is toolbar.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final View toolbarDivider;

  private FragmentMyConversionBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout conversationlist, @NonNull RelativeLayout emptyView,
      @NonNull AppCompatImageView ivImage, @NonNull CustomProgressLayout progressLayout,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull AppCompatTextView tipsTv,
      @NonNull IncludeToolbarBinding toolbar, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.conversationlist = conversationlist;
    this.emptyView = emptyView;
    this.ivImage = ivImage;
    this.progressLayout = progressLayout;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tipsTv = tipsTv;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMyConversionBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument form with no parent, so the root gets no layout params from a
    // container and is never attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMyConversionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach; passing parent still lets it supply layout
    // params. The attach is done separately by addView, so parent must be non-null whenever
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_my_conversion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMyConversionBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id before the lookup. A break out of this labeled block therefore
    // leaves id holding the first missing view in this order, from conversationlist through
    // toolbarDivider.
    missingId: {
      id = R.id.conversationlist;
      FrameLayout conversationlist = (FrameLayout) rootView.findViewById(id);
      if (conversationlist == null) {
        break missingId;
      }

      id = R.id.emptyView;
      RelativeLayout emptyView = (RelativeLayout) rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.iv_image;
      AppCompatImageView ivImage = (AppCompatImageView) rootView.findViewById(id);
      if (ivImage == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = (CustomProgressLayout) rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tipsTv;
      AppCompatTextView tipsTv = (AppCompatTextView) rootView.findViewById(id);
      if (tipsTv == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // Looked up as a plain View because its children are bound by IncludeToolbarBinding.bind on
      // the next line; that call runs before toolbarDivider is checked.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all children are found; a root of another
      // type fails here with ClassCastException.
      return new FragmentMyConversionBinding((RelativeLayout) rootView, conversationlist, emptyView,
          ivImage, progressLayout, smartRefreshLayout, tipsTv, binding_toolbar, toolbarDivider);
    }
    // getResourceName turns the failing integer id into its package-qualified resource name, so
    // the message names the view rather than a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_project_assistant layout to fifteen typed child views, including a
 * RecyclerView, an EmptyView, a CustomProgressLayout and a SmartRefreshLayout. inflate builds the
 * tree and passes its root to bind. bind resolves each id in a fixed order and stops at the first
 * missing one with a NullPointerException naming it. The private constructor only stores what bind
 * found, so every public field of a returned instance is non-null.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentProjectAssistantBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout categoryLayout;

  @NonNull
  public final AppCompatTextView categoryNameTv;

  @NonNull
  public final RecyclerView contentListRv;

  /**
   * Kept as a plain View because bind does no cast for this id, so any view class in the layout is
   * accepted.
   */
  @NonNull
  public final View divider;

  /**
   * Typed as the app's own EmptyView from the customViews package. bind casts to it, so the
   * emptyView id must use that class in this layout.
   */
  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final LinearLayout filterLayout;

  @NonNull
  public final AppCompatImageView moreCategoryIv;

  @NonNull
  public final AppCompatImageView moreProjectIv;

  @NonNull
  public final AppCompatImageView moreStatusIv;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final RelativeLayout projectLayout;

  @NonNull
  public final AppCompatTextView projectNameTv;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final RelativeLayout statusLayout;

  @NonNull
  public final AppCompatTextView statusNameTv;

  /**
   * Reached only from bind after all fifteen lookups succeed. Several neighbouring parameters
   * share a type, such as the three AppCompatImageViews and the RelativeLayouts, so a reordered
   * call would still compile but bind views to the wrong fields.
   */
  private FragmentProjectAssistantBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout categoryLayout, @NonNull AppCompatTextView categoryNameTv,
      @NonNull RecyclerView contentListRv, @NonNull View divider, @NonNull EmptyView emptyView,
      @NonNull LinearLayout filterLayout, @NonNull AppCompatImageView moreCategoryIv,
      @NonNull AppCompatImageView moreProjectIv, @NonNull AppCompatImageView moreStatusIv,
      @NonNull CustomProgressLayout progressLayout, @NonNull RelativeLayout projectLayout,
      @NonNull AppCompatTextView projectNameTv, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull RelativeLayout statusLayout, @NonNull AppCompatTextView statusNameTv) {
    this.rootView = rootView;
    this.categoryLayout = categoryLayout;
    this.categoryNameTv = categoryNameTv;
    this.contentListRv = contentListRv;
    this.divider = divider;
    this.emptyView = emptyView;
    this.filterLayout = filterLayout;
    this.moreCategoryIv = moreCategoryIv;
    this.moreProjectIv = moreProjectIv;
    this.moreStatusIv = moreStatusIv;
    this.progressLayout = progressLayout;
    this.projectLayout = projectLayout;
    this.projectNameTv = projectNameTv;
    this.smartRefreshLayout = smartRefreshLayout;
    this.statusLayout = statusLayout;
    this.statusNameTv = statusNameTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentProjectAssistantBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach: the root is inflated without container layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentProjectAssistantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; addView does it when asked. parent must be non-null if
    // attachToParent is true, or addView throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_project_assistant, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentProjectAssistantBinding bind(@NonNull View rootView) {
    int id;
    // id is set before each lookup, so a break leaves it on the first missing view, checked from
    // categoryLayout through statusNameTv. Views after the failing one are never looked up.
    missingId: {
      id = R.id.categoryLayout;
      RelativeLayout categoryLayout = (RelativeLayout) rootView.findViewById(id);
      if (categoryLayout == null) {
        break missingId;
      }

      id = R.id.categoryNameTv;
      AppCompatTextView categoryNameTv = (AppCompatTextView) rootView.findViewById(id);
      if (categoryNameTv == null) {
        break missingId;
      }

      id = R.id.contentListRv;
      // The cast runs before the null check, so a view with this id of another class throws
      // ClassCastException rather than the missing-id exception. The same applies to each cast
      // lookup in this block.
      RecyclerView contentListRv = (RecyclerView) rootView.findViewById(id);
      if (contentListRv == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = (EmptyView) rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.filterLayout;
      LinearLayout filterLayout = (LinearLayout) rootView.findViewById(id);
      if (filterLayout == null) {
        break missingId;
      }

      id = R.id.moreCategoryIv;
      AppCompatImageView moreCategoryIv = (AppCompatImageView) rootView.findViewById(id);
      if (moreCategoryIv == null) {
        break missingId;
      }

      id = R.id.moreProjectIv;
      AppCompatImageView moreProjectIv = (AppCompatImageView) rootView.findViewById(id);
      if (moreProjectIv == null) {
        break missingId;
      }

      id = R.id.moreStatusIv;
      AppCompatImageView moreStatusIv = (AppCompatImageView) rootView.findViewById(id);
      if (moreStatusIv == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = (CustomProgressLayout) rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.projectLayout;
      RelativeLayout projectLayout = (RelativeLayout) rootView.findViewById(id);
      if (projectLayout == null) {
        break missingId;
      }

      id = R.id.projectNameTv;
      AppCompatTextView projectNameTv = (AppCompatTextView) rootView.findViewById(id);
      if (projectNameTv == null) {
        break missingId;
      }

      // The lookup uses the resource id smart_refresh_layout, not the camelCase field name; that
      // id must exist in the layout.
      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.statusLayout;
      RelativeLayout statusLayout = (RelativeLayout) rootView.findViewById(id);
      if (statusLayout == null) {
        break missingId;
      }

      id = R.id.statusNameTv;
      AppCompatTextView statusNameTv = (AppCompatTextView) rootView.findViewById(id);
      if (statusNameTv == null) {
        break missingId;
      }

      // The root is cast to RelativeLayout only after all children resolve; a root of another type
      // fails here with ClassCastException.
      return new FragmentProjectAssistantBinding((RelativeLayout) rootView, categoryLayout,
          categoryNameTv, contentListRv, divider, emptyView, filterLayout, moreCategoryIv,
          moreProjectIv, moreStatusIv, progressLayout, projectLayout, projectNameTv,
          smartRefreshLayout, statusLayout, statusNameTv);
    }
    // getResourceName maps the failing integer back to its package-qualified name, so the
    // exception message names the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

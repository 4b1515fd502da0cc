/*
 * Gives typed access to the fragment_article layout, whose FrameLayout root holds a RecyclerView,
 * a progress view, a SmartRefreshLayout and a divider. inflate() builds the tree and hands it to
 * bind(), which looks the children up by ID in field order and stops at the first one absent. The
 * container field is not looked up, because it is the root itself.
 */
package com.prinonor.bpm.databinding;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/** A view binding for the {@code fragment_article} layout XML file. */
public final class FragmentArticleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /** The {@code article_list_rv} resource. */
  @NonNull
  public final RecyclerView articleListRv;

  /**
   * Same object as rootView and getRoot(), set in bind() by a cast rather than an ID lookup.
   */
  @NonNull
  public final FrameLayout container;

  /** The {@code progressLayout} resource. */
  @NonNull
  public final CustomProgressLayout progressLayout;

  /** The {@code smart_refresh_layout} resource. */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  /** The {@code toolbarDivider} resource. */
  @NonNull
  public final View toolbarDivider;

  private FragmentArticleBinding(@NonNull FrameLayout rootView,
      @NonNull RecyclerView articleListRv, @NonNull FrameLayout container,
      @NonNull CustomProgressLayout progressLayout, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.articleListRv = articleListRv;
    this.container = container;
    this.progressLayout = progressLayout;
    this.smartRefreshLayout = smartRefreshLayout;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  @SuppressLint("ResourceType")
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  @SuppressLint("ResourceType")
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A given parent only sets the root's layout parameters here. The root is attached below only
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before every lookup, so the code after the block can report which view was
    // missing.
    missingId: {
      id = R.id.article_list_rv;
      RecyclerView articleListRv = rootView.findViewById(id);
      if (articleListRv == null) {
        break missingId;
      }

      // There is no lookup here, so id keeps R.id.article_list_rv, which was found. The next step
      // overwrites it before any break.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // Reached only when all four lookups succeeded. The cast also requires the root to be a
      // FrameLayout.
      return new FragmentArticleBinding((FrameLayout) rootView, articleListRv, container,
          progressLayout, smartRefreshLayout, toolbarDivider);
    }
    // Example: if smart_refresh_layout is absent, id is R.id.smart_refresh_layout and the message
    // names it in the form package:id/smart_refresh_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

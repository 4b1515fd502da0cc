/*
 * Binds the activity_new_friend_search layout, a ConstraintLayout root holding a progress layout,
 * a result list, a search tip area with an icon and text, a right-side image button and a divider.
 * Either inflate method inflates the layout without attaching and then hands the root to bind.
 * bind resolves the seven IDs in order and builds the object through the private constructor. If
 * any ID is absent, bind throws a NullPointerException that names the first missing ID, and no
 * partial binding is returned.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class ActivityNewFriendSearchBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot with its ConstraintLayout type.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CustomProgressLayout progressLayout;

  /**
   * Declared as RecyclerView, so callers can set an adapter and a layout manager on it directly.
   */
  @NonNull
  public final RecyclerView resultListRv;

  @NonNull
  public final AppCompatImageView rightBtn;

  @NonNull
  public final AppCompatTextView searchContentTv;

  @NonNull
  public final AppCompatImageView searchIv;

  @NonNull
  public final ConstraintLayout searchTipLayout;

  @NonNull
  public final View toolbarDivider;

  /**
   * Private so that bind is the only source of instances, and every argument has already passed
   * its null check.
   */
  private ActivityNewFriendSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull CustomProgressLayout progressLayout, @NonNull RecyclerView resultListRv,
      @NonNull AppCompatImageView rightBtn, @NonNull AppCompatTextView searchContentTv,
      @NonNull AppCompatImageView searchIv, @NonNull ConstraintLayout searchTipLayout,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.progressLayout = progressLayout;
    this.resultListRv = resultListRv;
    this.rightBtn = rightBtn;
    this.searchContentTv = searchContentTv;
    this.searchIv = searchIv;
    this.searchTipLayout = searchTipLayout;
    this.toolbarDivider = toolbarDivider;
  }

  /**
   * Narrows ViewBinding's View return type so callers need no cast to reach ConstraintLayout
   * methods.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and does not attach, so the root gets no layout params from a
   * container.
   */
  @NonNull
  public static ActivityNewFriendSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewFriendSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so the inflater returns the layout root rather than the parent,
    // and bind receives the view it expects. The parent is still passed so the root's layout
    // params are generated from it.
    View root = inflater.inflate(R.layout.activity_new_friend_search, parent, false);
    // Attaching by hand means a true flag requires a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewFriendSearchBinding bind(@NonNull View rootView) {
    // Each required view is looked up in turn; the first missing one breaks out and its ID is reported.
    int id;
    missingId: {
      id = R.id.progressLayout;
      // Each lookup casts to the declared type, so an ID on a view of a different class throws
      // ClassCastException rather than reaching the null check.
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.resultListRv;
      RecyclerView resultListRv = rootView.findViewById(id);
      if (resultListRv == null) {
        break missingId;
      }

      id = R.id.rightBtn;
      AppCompatImageView rightBtn = rootView.findViewById(id);
      if (rightBtn == null) {
        break missingId;
      }

      id = R.id.searchContentTv;
      AppCompatTextView searchContentTv = rootView.findViewById(id);
      if (searchContentTv == null) {
        break missingId;
      }

      id = R.id.searchIv;
      AppCompatImageView searchIv = rootView.findViewById(id);
      if (searchIv == null) {
        break missingId;
      }

      id = R.id.searchTipLayout;
      ConstraintLayout searchTipLayout = rootView.findViewById(id);
      if (searchTipLayout == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed. The cast requires the root passed in to be a
      // ConstraintLayout.
      return new ActivityNewFriendSearchBinding((ConstraintLayout) rootView, progressLayout,
          resultListRv, rightBtn, searchContentTv, searchIv, searchTipLayout, toolbarDivider);
    }
    // id is left at the ID that failed. For example, if progressLayout, resultListRv and rightBtn
    // are found but searchContentTv is not, the message names searchContentTv's resource entry.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_experience layout to a RelativeLayout root and five child views. inflate
 * builds the tree detached, adds it to a parent if asked, then defers to bind. bind finds
 * chooseTastePosition, emptyView, productListRv, progressBar and toolbarDivider in that order and
 * throws on the first one absent. The resulting object only holds references and puts no data on
 * the views.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;

public final class ActivityExperienceBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView chooseTastePosition;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final RecyclerView productListRv;

  @NonNull
  public final CustomProgressLayout progressBar;

  /**
   * Typed as plain View, so a view of any class carrying this id satisfies the lookup.
   */
  @NonNull
  public final View toolbarDivider;

  /**
   * Private; instances come only from bind once all five children are found.
   */
  private ActivityExperienceBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView chooseTastePosition, @NonNull EmptyView emptyView,
      @NonNull RecyclerView productListRv, @NonNull CustomProgressLayout progressBar,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.chooseTastePosition = chooseTastePosition;
    this.emptyView = emptyView;
    this.productListRv = productListRv;
    this.progressBar = progressBar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityExperienceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityExperienceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated detached, then added to parent only when attachToParent is true. In
    // that case parent must not be null.
    View root = inflater.inflate(R.layout.activity_experience, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityExperienceBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, so the error can name it.
    int id;
    // id is set before each lookup, so a break leaves it naming the first view that could not be
    // found.
    missingId: {
      id = R.id.chooseTastePosition;
      TextView chooseTastePosition = rootView.findViewById(id);
      if (chooseTastePosition == null) {
        break missingId;
      }

      id = R.id.emptyView;
      EmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.productListRv;
      RecyclerView productListRv = rootView.findViewById(id);
      if (productListRv == null) {
        break missingId;
      }

      id = R.id.progressBar;
      CustomProgressLayout progressBar = rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The cast requires the bound root to be a RelativeLayout; any other root type throws
      // ClassCastException.
      return new ActivityExperienceBinding((RelativeLayout) rootView, chooseTastePosition,
          emptyView, productListRv, progressBar, toolbarDivider);
    }
    // Converts the failing id to its resource name so the exception message identifies the view in
    // the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

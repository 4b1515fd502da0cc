/*
 * Binds the form-list search layout: an EmptyView, a progress layout, a result RecyclerView and a
 * divider View inside a ConstraintLayout root. inflate loads the layout and calls bind. bind
 * resolves the four ids one after another and stores each in a final field. If any id is missing,
 * bind throws a NullPointerException naming that resource instead of returning a partial binding.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;

public final class ActivityFormListSearchBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final RecyclerView resultListRv;

  @NonNull
  public final View toolbarDivider;

  private ActivityFormListSearchBinding(@NonNull ConstraintLayout rootView,
      @NonNull EmptyView emptyView, @NonNull CustomProgressLayout progressLayout,
      @NonNull RecyclerView resultListRv, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.emptyView = emptyView;
    this.progressLayout = progressLayout;
    this.resultListRv = resultListRv;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFormListSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFormListSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand after inflation, and only on request. A null parent together with
    // attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.activity_form_list_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFormListSearchBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first view that is missing.
    int id;
    // Order matters only for which id is reported: if both resultListRv and toolbarDivider are
    // missing, the message names resultListRv, because it is checked first.
    missingId: {
      id = R.id.emptyView;
      EmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.resultListRv;
      RecyclerView resultListRv = rootView.findViewById(id);
      if (resultListRv == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // All four views were found. A root that is not a ConstraintLayout fails this cast.
      return new ActivityFormListSearchBinding((ConstraintLayout) rootView, emptyView,
          progressLayout, resultListRv, toolbarDivider);
    }
    // getResourceName gives the readable name of the missing id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

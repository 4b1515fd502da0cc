/*
 * Binds the activity_server_list layout: a CustomProgressLayout, a ListView of servers and the
 * included toolbar, under a RelativeLayout root. inflate builds the tree, and bind finds the three
 * children in order, wraps the toolbar in IncludeToolbarBinding and returns the instance, or
 * throws naming the first missing ID.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class ActivityServerListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final ListView serverList;

  /**
   * Unlike several sibling layouts, this one has no divider field; only the nested toolbar binding
   * is held.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  private ActivityServerListBinding(@NonNull RelativeLayout rootView,
      @NonNull CustomProgressLayout progressLayout, @NonNull ListView serverList,
      @NonNull IncludeToolbarBinding toolbar) {
    this.rootView = rootView;
    this.progressLayout = progressLayout;
    this.serverList = serverList;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityServerListBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is left detached, and the caller must add getRoot to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityServerListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only lends layout params, so bind always receives this layout's root.
    View root = inflater.inflate(R.layout.activity_server_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityServerListBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID and throws below.
    int id;
    missingId: {
      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.server_list;
      ListView serverList = rootView.findViewById(id);
      if (serverList == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is the last lookup, so once this wrap succeeds, construction follows with no
      // further checks.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      // The cast needs a RelativeLayout root and runs only after all three children have been
      // found.
      return new ActivityServerListBinding((RelativeLayout) rootView, progressLayout, serverList,
          binding_toolbar);
    }
    // Example: if progressLayout is present but server_list is not, id holds R.id.server_list, and
    // the toolbar is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

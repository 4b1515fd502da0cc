/*
 * Wraps the view tree of the activity_search_more_friends layout in one object that holds typed
 * references to a result container, a detail list, a no-results text, the included toolbar and a
 * divider. Both inflate overloads build the tree and pass it to bind. bind finds each child by ID
 * in a fixed order and creates the instance only when every one is present. Callers then read the
 * public final fields and getRoot, and no view is looked up again after construction.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivitySearchMoreFriendsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout acLlFriendListResult;

  @NonNull
  public final ListView acLvFriendListDetailInfo;

  @NonNull
  public final TextView acTvSearchNoResults;

  /**
   * Held as the IncludeToolbarBinding made from the view with ID toolbar, not as the plain View
   * found there.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final View toolbarDivider;

  private ActivitySearchMoreFriendsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout acLlFriendListResult, @NonNull ListView acLvFriendListDetailInfo,
      @NonNull TextView acTvSearchNoResults, @NonNull IncludeToolbarBinding toolbar,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.acLlFriendListResult = acLlFriendListResult;
    this.acLvFriendListDetailInfo = acLvFriendListDetailInfo;
    this.acTvSearchNoResults = acTvSearchNoResults;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySearchMoreFriendsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's XML layout params are not resolved against any container, and the
    // root is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMoreFriendsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so its layout params apply to root, and attaching is left to the
    // next step; so attachToParent true needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_more_friends, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchMoreFriendsBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID and throws below.
    int id;
    missingId: {
      id = R.id.ac_ll_friend_list_result;
      LinearLayout acLlFriendListResult = rootView.findViewById(id);
      if (acLlFriendListResult == null) {
        break missingId;
      }

      id = R.id.ac_lv_friend_list_detail_info;
      ListView acLvFriendListDetailInfo = rootView.findViewById(id);
      if (acLvFriendListDetailInfo == null) {
        break missingId;
      }

      id = R.id.ac_tv_search_no_results;
      TextView acTvSearchNoResults = rootView.findViewById(id);
      if (acTvSearchNoResults == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // This nested binding is built before the divider is checked, so a missing toolbarDivider
      // still throws after this call has run.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The cast needs the layout root to be a LinearLayout, and it runs only after all five
      // lookups have succeeded.
      return new ActivitySearchMoreFriendsBinding((LinearLayout) rootView, acLlFriendListResult,
          acLvFriendListDetailInfo, acTvSearchNoResults, binding_toolbar, toolbarDivider);
    }
    // Example: if the container and list are found but ac_tv_search_no_results is not, id still
    // holds that ID, and the message ends with its resource name in package:id/entry form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

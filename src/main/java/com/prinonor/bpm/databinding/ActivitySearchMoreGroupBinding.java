/*
 * Gives typed access to the activity_search_more_group layout: a group result container, a detail
 * list, a no-results text, the included toolbar and a divider. The inflate overloads create the
 * view tree and hand it to bind. bind checks the children one at a time in declaration order and
 * throws on the first one that is absent. The returned object keeps the root and the found views
 * in final fields for the caller.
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

public final class ActivitySearchMoreGroupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout acLlGroupListResult;

  @NonNull
  public final ListView acLvGroupListDetailInfo;

  @NonNull
  public final TextView acTvSearchNoResults;

  /**
   * The toolbar is exposed through a nested IncludeToolbarBinding built by bind, not as the raw
   * included view.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final View toolbarDivider;

  private ActivitySearchMoreGroupBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout acLlGroupListResult, @NonNull ListView acLvGroupListDetailInfo,
      @NonNull TextView acTvSearchNoResults, @NonNull IncludeToolbarBinding toolbar,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.acLlGroupListResult = acLlGroupListResult;
    this.acLvGroupListDetailInfo = acLvGroupListDetailInfo;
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
  public static ActivitySearchMoreGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the caller must add getRoot to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMoreGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false and attaching by hand below lets bind always receive the
    // layout's own root, whatever parent is given.
    View root = inflater.inflate(R.layout.activity_search_more_group, parent, false);
    if (attachToParent) {
      // This dereferences parent, so a true flag with a null parent fails here before any view is
      // bound.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchMoreGroupBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID and throws below.
    int id;
    missingId: {
      id = R.id.ac_ll_group_list_result;
      LinearLayout acLlGroupListResult = rootView.findViewById(id);
      if (acLlGroupListResult == null) {
        break missingId;
      }

      id = R.id.ac_lv_group_list_detail_info;
      ListView acLvGroupListDetailInfo = rootView.findViewById(id);
      if (acLvGroupListDetailInfo == null) {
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
      // The raw toolbar view is wrapped as soon as it is found, before the divider lookup runs.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a different root type fails here with ClassCastException,
      // and only after every child was found.
      return new ActivitySearchMoreGroupBinding((LinearLayout) rootView, acLlGroupListResult,
          acLvGroupListDetailInfo, acTvSearchNoResults, binding_toolbar, toolbarDivider);
    }
    // Only one ID is ever reported: for example, with both the list and the divider absent, bind
    // stops at ac_lv_group_list_detail_info and names that ID alone.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds a search detail layout with a ListView, two TextViews, an included toolbar and a divider
 * view under a LinearLayout root. Both inflate overloads end in bind, which looks up five ids in
 * order and throws naming the first one missing. The toolbar's view is passed on to
 * IncludeToolbarBinding.bind, and that result, not the raw view, is what the toolbar field holds.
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

public final class ActivitySearchChattingDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView acLvMoreInfoListDetailInfo;

  @NonNull
  public final TextView acTvSealSearchMoreInfoTitle;

  @NonNull
  public final TextView acTvSearchNoResults;

  /**
   * Holds the nested binding for the included toolbar, so its inner views are reached through this
   * object rather than by lookups here.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Kept as a plain View, so widget-specific methods need a cast.
   */
  @NonNull
  public final View toolbarDivider;

  private ActivitySearchChattingDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ListView acLvMoreInfoListDetailInfo, @NonNull TextView acTvSealSearchMoreInfoTitle,
      @NonNull TextView acTvSearchNoResults, @NonNull IncludeToolbarBinding toolbar,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.acLvMoreInfoListDetailInfo = acLvMoreInfoListDetailInfo;
    this.acTvSealSearchMoreInfoTitle = acTvSealSearchMoreInfoTitle;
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
  public static ActivitySearchChattingDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchChattingDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches only through addView below; attachToParent true with a null
    // parent fails there.
    View root = inflater.inflate(R.layout.activity_search_chatting_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchChattingDetailBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // Each lookup sets id before searching, so a break leaves it at the id that failed, which the
    // error path then names.
    missingId: {
      id = R.id.ac_lv_more_info_list_detail_info;
      ListView acLvMoreInfoListDetailInfo = rootView.findViewById(id);
      if (acLvMoreInfoListDetailInfo == null) {
        break missingId;
      }

      id = R.id.ac_tv_seal_search_more_info_title;
      TextView acTvSealSearchMoreInfoTitle = rootView.findViewById(id);
      if (acTvSealSearchMoreInfoTitle == null) {
        break missingId;
      }

      id = R.id.ac_tv_search_no_results;
      TextView acTvSearchNoResults = rootView.findViewById(id);
      if (acTvSearchNoResults == null) {
        break missingId;
      }

      id = R.id.toolbar;
      // The include is found as a plain View by id; its typed children come from the nested
      // binding built next.
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The nested bind runs before toolbarDivider is checked, so if the divider is missing this
      // result is discarded and the error names R.id.toolbarDivider; an exception from this call
      // propagates instead of the message below.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five lookups succeed.
      return new ActivitySearchChattingDetailBinding((LinearLayout) rootView,
          acLvMoreInfoListDetailInfo, acTvSealSearchMoreInfoTitle, acTvSearchNoResults,
          binding_toolbar, toolbarDivider);
    }
    // Reached only through a break, so id is the first required view not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

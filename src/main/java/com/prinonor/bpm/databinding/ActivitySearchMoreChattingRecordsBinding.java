/*
 * Binds the search "more records" layout, which uses the same view ids and types as the search
 * detail binding but inflates its own layout resource. Both inflate overloads hand a detached root
 * to bind. bind checks five ids in order, wraps the toolbar view in IncludeToolbarBinding, and
 * either returns the finished binding or throws a NullPointerException naming the first id it
 * could not find.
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

public final class ActivitySearchMoreChattingRecordsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView acLvMoreInfoListDetailInfo;

  @NonNull
  public final TextView acTvSealSearchMoreInfoTitle;

  @NonNull
  public final TextView acTvSearchNoResults;

  /**
   * The included toolbar is stored as its own binding, so callers reach its inner views through
   * this field.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Held as a plain View; any widget-specific use needs a cast.
   */
  @NonNull
  public final View toolbarDivider;

  private ActivitySearchMoreChattingRecordsBinding(@NonNull LinearLayout rootView,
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
  public static ActivitySearchMoreChattingRecordsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySearchMoreChattingRecordsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only contributes layout parameters during inflation; attaching is done by addView
    // below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_search_more_chatting_records, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySearchMoreChattingRecordsBinding bind(@NonNull View rootView) {
    // id holds the first view id that could not be found, for the error message.
    int id;
    // A break from any check jumps past the return; e.g. with the title TextView missing, id stays
    // at R.id.ac_tv_seal_search_more_info_title and the later ids are never searched.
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
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // This nested bind runs before the divider lookup, so a missing divider discards its result
      // and reports R.id.toolbarDivider; an exception thrown by this call propagates unchanged.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The root is cast only after every view, including the divider, has been found.
      return new ActivitySearchMoreChattingRecordsBinding((LinearLayout) rootView,
          acLvMoreInfoListDetailInfo, acTvSealSearchMoreInfoTitle, acTvSearchNoResults,
          binding_toolbar, toolbarDivider);
    }
    // Only reachable through a break; getResourceName converts the failing id into the name shown
    // in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

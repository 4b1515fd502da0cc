/*
 * Wraps the activity_report_action layout: a close ImageView, its LinearLayout holder and a
 * GridView under a RelativeLayout root that is also exposed as container. inflate creates the view
 * tree and calls bind. bind searches for the three children by ID, takes container from the root
 * itself, and builds the binding only if every search succeeds. A missing child leads to a
 * NullPointerException naming its resource.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;

public final class ActivityReportActionBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView closeBtn;

  @NonNull
  public final LinearLayout closeBtnLayout;

  /**
   * The same object as rootView, since bind passes the cast root for both.
   */
  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final GridView gridView;

  private ActivityReportActionBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView closeBtn, @NonNull LinearLayout closeBtnLayout,
      @NonNull RelativeLayout container, @NonNull GridView gridView) {
    this.rootView = rootView;
    this.closeBtn = closeBtn;
    this.closeBtnLayout = closeBtnLayout;
    this.container = container;
    this.gridView = gridView;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityReportActionBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflation with no parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityReportActionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so that attaching is done only by the addView below, which requires
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_report_action, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityReportActionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block so its ID can be reported.
    int id;
    missingId: {
      // id is set before each search so a break leaves it holding the missing view's ID, for
      // example R.id.gridView when both close views exist but the grid does not.
      id = R.id.closeBtn;
      ImageView closeBtn = rootView.findViewById(id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.closeBtnLayout;
      LinearLayout closeBtnLayout = rootView.findViewById(id);
      if (closeBtnLayout == null) {
        break missingId;
      }

      // The root is cast between lookups and not searched by ID, so a root that is not a
      // RelativeLayout throws ClassCastException after closeBtn and closeBtnLayout are found but
      // before gridView is searched.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.gridView;
      GridView gridView = rootView.findViewById(id);
      if (gridView == null) {
        break missingId;
      }

      // The repeated cast cannot fail, because the same cast already succeeded for container.
      return new ActivityReportActionBinding((RelativeLayout) rootView, closeBtn, closeBtnLayout,
          container, gridView);
    }
    // Converts the stored ID to its resource name for the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

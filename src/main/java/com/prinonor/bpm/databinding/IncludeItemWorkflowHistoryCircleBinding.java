/*
 * Wraps the include_item_workflow_history_circle layout, a RelativeLayout holding an icon circle,
 * a bottom line and a TriangleTopDrawView. The inflate methods inflate without attaching,
 * optionally add the view to a parent, and hand it to bind, which looks up the three children and
 * fails with a NullPointerException naming the first id it cannot find.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;
import com.prinonor.bpm.functionNavigation.workflow.ui.view.TriangleTopDrawView;

public final class IncludeItemWorkflowHistoryCircleBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final JZIconTextView iconCircle;

  @NonNull
  public final RelativeLayout lineBottom;

  @NonNull
  public final TriangleTopDrawView triangleTop;

  private IncludeItemWorkflowHistoryCircleBinding(@NonNull RelativeLayout rootView,
      @NonNull JZIconTextView iconCircle, @NonNull RelativeLayout lineBottom,
      @NonNull TriangleTopDrawView triangleTop) {
    this.rootView = rootView;
    this.iconCircle = iconCircle;
    this.lineBottom = lineBottom;
    this.triangleTop = triangleTop;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IncludeItemWorkflowHistoryCircleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IncludeItemWorkflowHistoryCircleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach false gives correct layout params without attaching;
    // attachToParent is honoured by addView, which needs a non-null parent.
    View root = inflater.inflate(R.layout.include_item_workflow_history_circle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IncludeItemWorkflowHistoryCircleBinding bind(@NonNull View rootView) {
    // On a missing view, breaks out with its id in "id".
    int id;
    missingId: {
      // Setting id before every lookup lets the break report the right view; with icon_circle
      // present but line_bottom missing, the message names line_bottom and triangle_top is never
      // looked up.
      id = R.id.icon_circle;
      JZIconTextView iconCircle = rootView.findViewById(id);
      if (iconCircle == null) {
        break missingId;
      }

      id = R.id.line_bottom;
      RelativeLayout lineBottom = rootView.findViewById(id);
      if (lineBottom == null) {
        break missingId;
      }

      id = R.id.triangle_top;
      TriangleTopDrawView triangleTop = rootView.findViewById(id);
      if (triangleTop == null) {
        break missingId;
      }

      // The root cast to RelativeLayout happens only after all three children were found, so a
      // wrong root type gives ClassCastException rather than the missing-view error.
      return new IncludeItemWorkflowHistoryCircleBinding((RelativeLayout) rootView, iconCircle,
          lineBottom, triangleTop);
    }
    // Only a break reaches here, so id holds the last id tried, the one whose lookup returned
    // null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

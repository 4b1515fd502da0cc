/*
 * Binds the adapter_item_workflow_history layout, whose root is a LinearLayout, to twelve typed
 * child views. Eight of these are TextViews, two are LinearLayouts, and the remaining two are a
 * JZIconTextView and a TriangleDrawView. The inflate overloads create the view hierarchy and pass
 * it to bind. bind resolves every id in a fixed sequence and builds the binding only after all
 * twelve lookups succeed. The first absent id stops the sequence and is turned into a
 * NullPointerException naming that resource.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;
import com.prinonor.bpm.functionNavigation.workflow.ui.view.TriangleDrawView;

public final class AdapterItemWorkflowHistoryBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView actionMemo;

  @NonNull
  public final TextView actionResult;

  @NonNull
  public final TextView actorName;

  @NonNull
  public final TextView actualTime;

  @NonNull
  public final TextView date;

  @NonNull
  public final LinearLayout elapsedTimeLayout;

  @NonNull
  public final TextView elapsedTimeTv;

  @NonNull
  public final JZIconTextView iconResult;

  @NonNull
  public final TextView nodeName;

  @NonNull
  public final TriangleDrawView triangle;

  @NonNull
  public final LinearLayout viewBg;

  @NonNull
  public final TextView week;

  private AdapterItemWorkflowHistoryBinding(@NonNull LinearLayout rootView,
      @NonNull TextView actionMemo, @NonNull TextView actionResult, @NonNull TextView actorName,
      @NonNull TextView actualTime, @NonNull TextView date,
      @NonNull LinearLayout elapsedTimeLayout, @NonNull TextView elapsedTimeTv,
      @NonNull JZIconTextView iconResult, @NonNull TextView nodeName,
      @NonNull TriangleDrawView triangle, @NonNull LinearLayout viewBg, @NonNull TextView week) {
    this.rootView = rootView;
    this.actionMemo = actionMemo;
    this.actionResult = actionResult;
    this.actorName = actorName;
    this.actualTime = actualTime;
    this.date = date;
    this.elapsedTimeLayout = elapsedTimeLayout;
    this.elapsedTimeTv = elapsedTimeTv;
    this.iconResult = iconResult;
    this.nodeName = nodeName;
    this.triangle = triangle;
    this.viewBg = viewBg;
    this.week = week;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterItemWorkflowHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterItemWorkflowHistoryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false means a non-null parent only supplies layout params. The view is attached
    // below when requested, and that step needs parent to be non-null.
    View root = inflater.inflate(R.layout.adapter_item_workflow_history, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterItemWorkflowHistoryBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is reported below.
    int id;
    // The ids are checked top to bottom. If several views are missing, only the first one in this
    // sequence is reported, for example action_memo before week.
    missingId: {
      id = R.id.action_memo;
      TextView actionMemo = rootView.findViewById(id);
      if (actionMemo == null) {
        break missingId;
      }

      id = R.id.action_result;
      TextView actionResult = rootView.findViewById(id);
      if (actionResult == null) {
        break missingId;
      }

      id = R.id.actor_name;
      TextView actorName = rootView.findViewById(id);
      if (actorName == null) {
        break missingId;
      }

      id = R.id.actual_time;
      TextView actualTime = rootView.findViewById(id);
      if (actualTime == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = rootView.findViewById(id);
      if (date == null) {
        break missingId;
      }

      id = R.id.elapsedTimeLayout;
      LinearLayout elapsedTimeLayout = rootView.findViewById(id);
      if (elapsedTimeLayout == null) {
        break missingId;
      }

      id = R.id.elapsedTimeTv;
      TextView elapsedTimeTv = rootView.findViewById(id);
      if (elapsedTimeTv == null) {
        break missingId;
      }

      id = R.id.icon_result;
      // findViewById's result is cast to the declared type. A view with this id that is not a
      // JZIconTextView throws ClassCastException here rather than taking the missing-view path.
      JZIconTextView iconResult = rootView.findViewById(id);
      if (iconResult == null) {
        break missingId;
      }

      id = R.id.node_name;
      TextView nodeName = rootView.findViewById(id);
      if (nodeName == null) {
        break missingId;
      }

      id = R.id.triangle;
      // The same cast rule applies here: the triangle id must belong to a TriangleDrawView or a
      // subclass of it.
      TriangleDrawView triangle = rootView.findViewById(id);
      if (triangle == null) {
        break missingId;
      }

      id = R.id.view_bg;
      LinearLayout viewBg = rootView.findViewById(id);
      if (viewBg == null) {
        break missingId;
      }

      id = R.id.week;
      TextView week = rootView.findViewById(id);
      if (week == null) {
        break missingId;
      }

      // This cast requires the layout's top-level view to be a LinearLayout.
      return new AdapterItemWorkflowHistoryBinding((LinearLayout) rootView, actionMemo,
          actionResult, actorName, actualTime, date, elapsedTimeLayout, elapsedTimeTv, iconResult,
          nodeName, triangle, viewBg, week);
    }
    // For example, if every lookup up to view_bg succeeded but week failed, id equals R.id.week,
    // and getResourceName returns its full package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_task_tag layout. inflate creates the view tree and passes it to bind, and
 * bind can also wrap a tree that already exists. bind finds each required view by id and casts it.
 * It then either returns a binding that holds all of them or throws a NullPointerException naming
 * the first id it did not find. The included toolbar is exposed as its own binding rather than as
 * a plain view.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;

/**
 * Only bind can create instances, so each public field is non-null on any instance a caller holds.
 */
public final class ActivityTaskTagBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView createTaskTag;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final View toolbarDivider;

  private ActivityTaskTagBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView createTaskTag, @NonNull EmptyView emptyView,
      @NonNull CustomProgressLayout progressLayout, @NonNull RecyclerView recycleView,
      @NonNull IncludeToolbarBinding toolbar, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.createTaskTag = createTaskTag;
    this.emptyView = emptyView;
    this.progressLayout = progressLayout;
    this.recycleView = recycleView;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskTagBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskTagBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout root for bind, and the root is added
    // afterwards. attachToParent true with a null parent therefore fails at addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_task_tag, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskTagBinding bind(@NonNull View rootView) {
    // Stops at the first missing view and reports its id.
    int id;
    // id always holds the value of the lookup that just ran, so a break leaves the absent view's
    // id for the message after the block.
    missingId: {
      id = R.id.create_task_tag;
      TextView createTaskTag = (TextView) rootView.findViewById(id);
      if (createTaskTag == null) {
        break missingId;
      }

      id = R.id.empty_view;
      EmptyView emptyView = (EmptyView) rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = (CustomProgressLayout) rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = (RecyclerView) rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // The toolbar is wrapped before toolbarDivider is looked up, so an exception from this call
      // comes before any report of a missing divider.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      return new ActivityTaskTagBinding((ConstraintLayout) rootView, createTaskTag, emptyView,
          progressLayout, recycleView, binding_toolbar, toolbarDivider);
    }
    // For instance, if empty_view were absent, the block exits right after create_task_tag passes,
    // and the exception names the empty_view resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

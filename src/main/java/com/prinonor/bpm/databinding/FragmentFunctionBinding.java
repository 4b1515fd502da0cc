/*
 * Binds fragment_function: a FrameLayout root that also serves as the container field, plus a
 * RecyclerView, a SmartRefreshLayout and two included layouts, rl_position and toolbar, each
 * wrapped in its own nested binding. bind casts the root first, then looks up the remaining ids in
 * order, building each nested binding as soon as its include's view is found. The first missing id
 * ends in a NullPointerException naming it.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentFunctionBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final RecyclerView functionRv;

  /**
   * Nested binding for the included position layout; its inner views are reached through this
   * object, not through fields here.
   */
  @NonNull
  public final IncludePositionBinding rlPosition;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  private FragmentFunctionBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull RecyclerView functionRv, @NonNull IncludePositionBinding rlPosition,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull IncludeToolbarBinding toolbar) {
    this.rootView = rootView;
    this.container = container;
    this.functionRv = functionRv;
    this.rlPosition = rlPosition;
    this.smartRefreshLayout = smartRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with a null parent and no attachment.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFunctionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is deferred to addView below, so bind always sees the inflated root.
    View root = inflater.inflate(R.layout.fragment_function, parent, false);
    // A null parent with attachToParent true fails on this call.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFunctionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id still set.
    int id;
    missingId: {
      // The root cast comes before any lookup, so a root that is not a FrameLayout throws
      // ClassCastException even if children are also missing; id is first set on the next lookup.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.function_rv;
      RecyclerView functionRv = rootView.findViewById(id);
      if (functionRv == null) {
        break missingId;
      }

      id = R.id.rl_position;
      View rlPosition = rootView.findViewById(id);
      if (rlPosition == null) {
        break missingId;
      }
      // Built before smart_refresh_layout and toolbar are checked, so this nested bind runs even
      // when a later view turns out to be missing.
      IncludePositionBinding binding_rlPosition = IncludePositionBinding.bind(rlPosition);

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Made only after the three earlier lookups passed; the toolbar is the last id checked here.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      // Every required view was found; container and the cast root are the same object, so
      // getRoot() and container match.
      return new FragmentFunctionBinding((FrameLayout) rootView, container, functionRv,
          binding_rlPosition, smartRefreshLayout, binding_toolbar);
    }
    // Names the first absent view in lookup order, e.g. "com.prinonor.bpm:id/toolbar".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

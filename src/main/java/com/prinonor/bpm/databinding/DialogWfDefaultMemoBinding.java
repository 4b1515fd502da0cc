/*
 * Binds the dialog_wf_default_memo layout: a divider view, the memoListRv list, a
 * CustomProgressLayout, a SmartRefreshLayout and an included toolbar. The toolbar is held as a
 * nested IncludeToolbarBinding, not a plain view. Both inflate overloads inflate the layout and
 * hand the root to bind. bind finds each child in a fixed order and throws on the first absent
 * one; it wraps the toolbar's root through IncludeToolbarBinding.bind before building this
 * binding. Callers reach the toolbar's own children through the toolbar field.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class DialogWfDefaultMemoBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final View divider;

  @NonNull
  public final RecyclerView memoListRv;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  private DialogWfDefaultMemoBinding(@NonNull RelativeLayout rootView, @NonNull View divider,
      @NonNull RecyclerView memoListRv, @NonNull CustomProgressLayout progressLayout,
      @NonNull SmartRefreshLayout smartRefreshLayout, @NonNull IncludeToolbarBinding toolbar) {
    this.rootView = rootView;
    this.divider = divider;
    this.memoListRv = memoListRv;
    this.progressLayout = progressLayout;
    this.smartRefreshLayout = smartRefreshLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogWfDefaultMemoBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds a root with no parent, so the root carries no container layout parameters and the
    // caller must add it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogWfDefaultMemoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches by itself; attachment happens only through the addView call when
    // requested, which requires a non-null parent.
    View root = inflater.inflate(R.layout.dialog_wf_default_memo, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogWfDefaultMemoBinding bind(@NonNull View rootView) {
    // id always holds the view being looked up, so a missing one can be reported by name.
    int id;
    // For example, if smart_refresh_layout is absent, the block exits with id holding
    // R.id.smart_refresh_layout. The divider, list and progress views were found first, and the
    // toolbar is never looked up.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.memoListRv;
      RecyclerView memoListRv = rootView.findViewById(id);
      if (memoListRv == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      // The toolbar is fetched as a plain View because its own binding does the typed lookups
      // inside it.
      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }
      // Runs only after the toolbar view exists. Any failure inside IncludeToolbarBinding.bind
      // propagates from that call, not from this method's message below.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      // The cast requires the root to be a RelativeLayout; any other root type throws
      // ClassCastException here after all lookups succeed.
      return new DialogWfDefaultMemoBinding((RelativeLayout) rootView, divider, memoListRv,
          progressLayout, smartRefreshLayout, binding_toolbar);
    }
    // id still holds the ID at which the block was left, so the message names exactly that view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_wftplist layout to typed fields. inflate builds the view tree and hands its
 * root to bind. bind looks up each required child by ID, stops at the first one not found and
 * throws an exception naming it. Otherwise it builds a binding holding the root RelativeLayout and
 * five child views. Callers use getRoot for the view to display and the public fields to reach
 * children without further lookups.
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
import com.prinonor.bpm.customViews.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentWftplistBinding implements ViewBinding {
  /**
   * Root of the inflated tree, kept private and exposed only through getRoot; bind casts it to
   * RelativeLayout, so binding a view of another type fails with ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EmptyView ivEmpty;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final RecyclerView wftpRv;

  private FragmentWftplistBinding(@NonNull RelativeLayout rootView, @NonNull EmptyView ivEmpty,
      @NonNull CustomProgressLayout progressLayout, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull View toolbarDivider, @NonNull RecyclerView wftpRv) {
    this.rootView = rootView;
    this.ivEmpty = ivEmpty;
    this.progressLayout = progressLayout;
    this.smartRefreshLayout = smartRefreshLayout;
    this.toolbarDivider = toolbarDivider;
    this.wftpRv = wftpRv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the root gets no layout params from a container and is not
   * attached; the caller must add getRoot to a hierarchy itself.
   */
  @NonNull
  public static FragmentWftplistBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is passed to inflate with attach set to false so the root's layout params can be
   * resolved against it; the root is then added by addView only when attachToParent is true, which
   * dereferences parent, so attachToParent true with a null parent throws NullPointerException.
   */
  @NonNull
  public static FragmentWftplistBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_wftplist, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWftplistBinding bind(@NonNull View rootView) {
    // id keeps the last ID looked up, so each break leaves the labeled block with id naming the
    // view not found. For example, if iv_empty exists but progressLayout does not, the block stops
    // at the second lookup and the message names progressLayout's resource.
    int id;
    missingId: {
      id = R.id.iv_empty;
      EmptyView ivEmpty = (EmptyView) rootView.findViewById(id);
      if (ivEmpty == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = (CustomProgressLayout) rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.wftp_rv;
      RecyclerView wftpRv = (RecyclerView) rootView.findViewById(id);
      if (wftpRv == null) {
        break missingId;
      }

      return new FragmentWftplistBinding((RelativeLayout) rootView, ivEmpty, progressLayout,
          smartRefreshLayout, toolbarDivider, wftpRv);
    }
    // getResourceName gives the full package:type/entry name, so the exception message identifies
    // the exact missing view; lookups run in a fixed order, so when several are missing only the
    // first is reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed access to the activity_select_default_tenant layout: an empty-state text, a
 * CustomProgressLayout, a RecyclerView and a login button under a ConstraintLayout root. Both
 * inflate overloads end in bind. bind looks up the four children in order and stops at the first
 * one it cannot find, reporting that ID by name. On success the views are kept in final fields,
 * next to the root returned by getRoot.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class ActivitySelectDefaultTenantBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView noDefaultTenant;

  /**
   * The lookup is by ID only; the declared type comes from the assignment, so a view of another
   * class with this ID would fail with ClassCastException, not with the missing-view error.
   */
  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final AppCompatButton tenantLoginBtn;

  private ActivitySelectDefaultTenantBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView noDefaultTenant, @NonNull CustomProgressLayout progressLayout,
      @NonNull RecyclerView recycleView, @NonNull AppCompatButton tenantLoginBtn) {
    this.rootView = rootView;
    this.noDefaultTenant = noDefaultTenant;
    this.progressLayout = progressLayout;
    this.recycleView = recycleView;
    this.tenantLoginBtn = tenantLoginBtn;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySelectDefaultTenantBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and no attaching; the root is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySelectDefaultTenantBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false applies the parent's layout params without attaching, so the root
    // that bind receives is always this layout's own root.
    View root = inflater.inflate(R.layout.activity_select_default_tenant, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySelectDefaultTenantBinding bind(@NonNull View rootView) {
    // On the first missing view, breaks out with its ID and throws below.
    int id;
    missingId: {
      id = R.id.no_default_tenant;
      TextView noDefaultTenant = rootView.findViewById(id);
      if (noDefaultTenant == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.recycle_view;
      RecyclerView recycleView = rootView.findViewById(id);
      if (recycleView == null) {
        break missingId;
      }

      id = R.id.tenantLoginBtn;
      AppCompatButton tenantLoginBtn = rootView.findViewById(id);
      if (tenantLoginBtn == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root and is reached only once all four lookups have
      // succeeded.
      return new ActivitySelectDefaultTenantBinding((ConstraintLayout) rootView, noDefaultTenant,
          progressLayout, recycleView, tenantLoginBtn);
    }
    // Example: if no_default_tenant and progressLayout are found but recycle_view is not, the last
    // ID assigned was recycle_view, and the message ends with its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

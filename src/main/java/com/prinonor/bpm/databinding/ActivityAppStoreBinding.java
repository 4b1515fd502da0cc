/*
 * Binds the activity_app_store layout, whose root is a DrawerLayout, to typed fields for its
 * grids, list, refresh container, buttons and included toolbar. inflate builds the tree and passes
 * the root to bind. bind looks up each required id in order and throws on the first one that is
 * missing; otherwise it calls the private constructor. The root is stored twice, as rootView and
 * as drawerLayout, so both refer to the same object.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.EmptyView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Every public field is non-null once bind returns, because bind only constructs the object after
 * each lookup has succeeded.
 */
public final class ActivityAppStoreBinding implements ViewBinding {
  @NonNull
  private final DrawerLayout rootView;

  @NonNull
  public final TextView confirmBtn;

  /**
   * Not a child view: bind fills it by casting the root, so it is the same instance that getRoot
   * returns.
   */
  @NonNull
  public final DrawerLayout drawerLayout;

  @NonNull
  public final EmptyView emptyView;

  @NonNull
  public final GridView industryGridView;

  @NonNull
  public final TextView industryText;

  @NonNull
  public final ConstraintLayout navView;

  @NonNull
  public final GridView productGridView;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final TextView resetBtn;

  /**
   * Typed as the library's SmartRefreshLayout; a view with this id of any other class causes a
   * ClassCastException at lookup rather than a missing-id report.
   */
  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final IncludeToolbarBinding toolbar;

  /**
   * Only its presence is required, so it is kept as a plain View.
   */
  @NonNull
  public final View toolbarDivider;

  private ActivityAppStoreBinding(@NonNull DrawerLayout rootView, @NonNull TextView confirmBtn,
      @NonNull DrawerLayout drawerLayout, @NonNull EmptyView emptyView,
      @NonNull GridView industryGridView, @NonNull TextView industryText,
      @NonNull ConstraintLayout navView, @NonNull GridView productGridView,
      @NonNull CustomProgressLayout progressLayout, @NonNull RecyclerView recycleView,
      @NonNull TextView resetBtn, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull IncludeToolbarBinding toolbar, @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.confirmBtn = confirmBtn;
    this.drawerLayout = drawerLayout;
    this.emptyView = emptyView;
    this.industryGridView = industryGridView;
    this.industryText = industryText;
    this.navView = navView;
    this.productGridView = productGridView;
    this.progressLayout = progressLayout;
    this.recycleView = recycleView;
    this.resetBtn = resetBtn;
    this.smartRefreshLayout = smartRefreshLayout;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public DrawerLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityAppStoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityAppStoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToParent false lets the inflater size the root for parent without
    // attaching it; attaching with a null parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.activity_app_store, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in field order and the first null stops the method, so a layout missing several
   * ids reports only the earliest one, for example confirm_btn before emptyView.
   */
  @NonNull
  public static ActivityAppStoreBinding bind(@NonNull View rootView) {
    // Each missing view breaks out with its id, which is reported below.
    int id;
    missingId: {
      id = R.id.confirm_btn;
      TextView confirmBtn = rootView.findViewById(id);
      if (confirmBtn == null) {
        break missingId;
      }

      // The root cast happens partway through, before most lookups, so a root that is not a
      // DrawerLayout fails with ClassCastException even if later ids would be missing; no id is
      // assigned here because no lookup takes place.
      DrawerLayout drawerLayout = (DrawerLayout) rootView;

      id = R.id.emptyView;
      EmptyView emptyView = rootView.findViewById(id);
      if (emptyView == null) {
        break missingId;
      }

      id = R.id.industry_grid_view;
      GridView industryGridView = rootView.findViewById(id);
      if (industryGridView == null) {
        break missingId;
      }

      id = R.id.industry_text;
      TextView industryText = rootView.findViewById(id);
      if (industryText == null) {
        break missingId;
      }

      id = R.id.nav_view;
      ConstraintLayout navView = rootView.findViewById(id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.product_grid_view;
      GridView productGridView = rootView.findViewById(id);
      if (productGridView == null) {
        break missingId;
      }

      // This id and emptyView use camelCase, unlike the other ids; each is matched exactly as
      // declared.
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

      id = R.id.reset_btn;
      TextView resetBtn = rootView.findViewById(id);
      if (resetBtn == null) {
        break missingId;
      }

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
      // Wraps the included toolbar before toolbarDivider is checked, so any exception thrown
      // inside IncludeToolbarBinding.bind propagates first.
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // The root is cast again here and passed both as rootView and, through drawerLayout, as the
      // drawer field.
      return new ActivityAppStoreBinding((DrawerLayout) rootView, confirmBtn, drawerLayout,
          emptyView, industryGridView, industryText, navView, productGridView, progressLayout,
          recycleView, resetBtn, smartRefreshLayout, binding_toolbar, toolbarDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the fragment_work_center layout to eleven typed references: the root FrameLayout, the same
 * root again as container, and nine children found by ID. inflate builds the tree and defers to
 * bind. bind checks each child in a fixed order and throws a NullPointerException naming the first
 * ID it cannot find. A successful bind yields a holder whose fields are all final. getRoot returns
 * the view to display, and the public fields reach the header, list, refresh and progress views
 * directly.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.facebook.drawee.view.SimpleDraweeView;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.start.views.MarqueeTextView;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public final class FragmentWorkCenterBinding implements ViewBinding {
  /**
   * Returned by getRoot; typed as FrameLayout because bind casts the passed view to that type.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout changeTenantLayout;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final MarqueeTextView currentPosition;

  @NonNull
  public final SimpleDraweeView headImageView;

  @NonNull
  public final ConstraintLayout headerContainer;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final RecyclerView recycleView;

  @NonNull
  public final SmartRefreshLayout smartRefreshLayout;

  @NonNull
  public final TextView tenantNameTv;

  @NonNull
  public final TextView titleTv;

  private FragmentWorkCenterBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout changeTenantLayout, @NonNull FrameLayout container,
      @NonNull MarqueeTextView currentPosition, @NonNull SimpleDraweeView headImageView,
      @NonNull ConstraintLayout headerContainer, @NonNull CustomProgressLayout progressLayout,
      @NonNull RecyclerView recycleView, @NonNull SmartRefreshLayout smartRefreshLayout,
      @NonNull TextView tenantNameTv, @NonNull TextView titleTv) {
    this.rootView = rootView;
    this.changeTenantLayout = changeTenantLayout;
    this.container = container;
    this.currentPosition = currentPosition;
    this.headImageView = headImageView;
    this.headerContainer = headerContainer;
    this.progressLayout = progressLayout;
    this.recycleView = recycleView;
    this.smartRefreshLayout = smartRefreshLayout;
    this.tenantNameTv = tenantNameTv;
    this.titleTv = titleTv;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  /**
   * Convenience form with no parent and no attachment, so the root gets no layout params from a
   * container and the caller must attach getRoot.
   */
  @NonNull
  public static FragmentWorkCenterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWorkCenterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the layout's own root rather than the
    // parent; any attachment happens through addView below, and bind therefore always receives the
    // layout root.
    View root = inflater.inflate(R.layout.fragment_work_center, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWorkCenterBinding bind(@NonNull View rootView) {
    // Each lookup first stores its ID here, so a break leaves the ID of the missing view for the
    // error message below.
    int id;
    missingId: {
      id = R.id.changeTenantLayout;
      RelativeLayout changeTenantLayout = (RelativeLayout) rootView.findViewById(id);
      if (changeTenantLayout == null) {
        break missingId;
      }

      // Not looked up: the root itself serves as container, and this step leaves id unchanged, so
      // a later failure still names a child ID.
      FrameLayout container = (FrameLayout) rootView;

      id = R.id.current_position;
      // Cast to MarqueeTextView; a view with this ID but of another class would throw
      // ClassCastException rather than the missing-view error.
      MarqueeTextView currentPosition = (MarqueeTextView) rootView.findViewById(id);
      if (currentPosition == null) {
        break missingId;
      }

      id = R.id.head_image_view;
      SimpleDraweeView headImageView = (SimpleDraweeView) rootView.findViewById(id);
      if (headImageView == null) {
        break missingId;
      }

      id = R.id.header_container;
      ConstraintLayout headerContainer = (ConstraintLayout) rootView.findViewById(id);
      if (headerContainer == null) {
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

      id = R.id.smart_refresh_layout;
      SmartRefreshLayout smartRefreshLayout = (SmartRefreshLayout) rootView.findViewById(id);
      if (smartRefreshLayout == null) {
        break missingId;
      }

      id = R.id.tenant_name_tv;
      TextView tenantNameTv = (TextView) rootView.findViewById(id);
      if (tenantNameTv == null) {
        break missingId;
      }

      // Last check; the constructor runs only when all nine lookups succeed, so a returned binding
      // never holds a null field.
      id = R.id.titleTv;
      TextView titleTv = (TextView) rootView.findViewById(id);
      if (titleTv == null) {
        break missingId;
      }

      return new FragmentWorkCenterBinding((FrameLayout) rootView, changeTenantLayout, container,
          currentPosition, headImageView, headerContainer, progressLayout, recycleView,
          smartRefreshLayout, tenantNameTv, titleTv);
    }
    // Example: if every child exists except tenant_name_tv, the block breaks after eight lookups
    // with id set to that ID, and the exception names its full resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Gives typed, non-null access to the views of the activity_task layout: a ConstraintLayout
 * holding a TabLayout, a ViewPager, a CustomProgressLayout and an included toolbar, among others.
 * inflate builds the tree and passes the root to bind, which checks eleven ids in a fixed order.
 * bind throws a NullPointerException naming the first one absent. The toolbar view is wrapped in
 * its own IncludeToolbarBinding, and only a complete set of lookups reaches the private
 * constructor.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class ActivityTaskBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  /**
   * divider and toolbarDivider are plain Views, so any view class under those ids satisfies the
   * lookup.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final ImageView iconLeft;

  @NonNull
  public final ImageView iconRight;

  @NonNull
  public final ImageView moreBtn;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final TextView projectName;

  @NonNull
  public final RelativeLayout projectNameLayout;

  /**
   * bind only stores tab and viewPager. It sets no adapter or listener and does not link the two
   * to each other.
   */
  @NonNull
  public final TabLayout tab;

  /**
   * A nested binding built by IncludeToolbarBinding.bind from the view under the toolbar id. The
   * raw view itself is not kept in a field here.
   */
  @NonNull
  public final IncludeToolbarBinding toolbar;

  @NonNull
  public final View toolbarDivider;

  @NonNull
  public final ViewPager viewPager;

  private ActivityTaskBinding(@NonNull ConstraintLayout rootView, @NonNull View divider,
      @NonNull ImageView iconLeft, @NonNull ImageView iconRight, @NonNull ImageView moreBtn,
      @NonNull CustomProgressLayout progressLayout, @NonNull TextView projectName,
      @NonNull RelativeLayout projectNameLayout, @NonNull TabLayout tab,
      @NonNull IncludeToolbarBinding toolbar, @NonNull View toolbarDivider,
      @NonNull ViewPager viewPager) {
    this.rootView = rootView;
    this.divider = divider;
    this.iconLeft = iconLeft;
    this.iconRight = iconRight;
    this.moreBtn = moreBtn;
    this.progressLayout = progressLayout;
    this.projectName = projectName;
    this.projectNameLayout = projectNameLayout;
    this.tab = tab;
    this.toolbar = toolbar;
    this.toolbarDivider = toolbarDivider;
    this.viewPager = viewPager;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the parent's layout params apply, then added by hand. attachToParent
    // true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_task, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskBinding bind(@NonNull View rootView) {
    // Any missing view breaks out of the block and is reported by its ID.
    int id;
    // With no view under tab, the seven lookups from divider to projectNameLayout pass, id is left
    // at R.id.tab, and the message carries its resource name.
    missingId: {
      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.icon_left;
      ImageView iconLeft = rootView.findViewById(id);
      if (iconLeft == null) {
        break missingId;
      }

      id = R.id.icon_right;
      ImageView iconRight = rootView.findViewById(id);
      if (iconRight == null) {
        break missingId;
      }

      id = R.id.moreBtn;
      ImageView moreBtn = rootView.findViewById(id);
      if (moreBtn == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.project_name;
      TextView projectName = rootView.findViewById(id);
      if (projectName == null) {
        break missingId;
      }

      id = R.id.projectNameLayout;
      RelativeLayout projectNameLayout = rootView.findViewById(id);
      if (projectNameLayout == null) {
        break missingId;
      }

      id = R.id.tab;
      TabLayout tab = rootView.findViewById(id);
      if (tab == null) {
        break missingId;
      }

      id = R.id.toolbar;
      View toolbar = rootView.findViewById(id);
      // Checked for null before the nested bind, so IncludeToolbarBinding.bind never receives a
      // missing view.
      if (toolbar == null) {
        break missingId;
      }
      IncludeToolbarBinding binding_toolbar = IncludeToolbarBinding.bind(toolbar);

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      // The root cast to ConstraintLayout runs only after every child is found, so a root of
      // another class throws a ClassCastException at this point.
      return new ActivityTaskBinding((ConstraintLayout) rootView, divider, iconLeft, iconRight,
          moreBtn, progressLayout, projectName, projectNameLayout, tab, binding_toolbar,
          toolbarDivider, viewPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

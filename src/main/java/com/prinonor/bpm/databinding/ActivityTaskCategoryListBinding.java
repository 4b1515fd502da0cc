/*
 * Binds the activity_task_category_list layout to typed fields: inflate builds the view tree and
 * passes its root to bind, which looks up four views by id and hands them to the private
 * constructor. Because bind is the only way to get an instance and it refuses to build one while
 * any lookup returns null, every field is non-null on a finished binding. A layout lacking one of
 * the ids makes bind throw instead.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prinonor.bpm.R;

public final class ActivityTaskCategoryListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ViewPager contentViewPager;

  @NonNull
  public final View divider;

  @NonNull
  public final TabLayout tabLayout;

  @NonNull
  public final View toolbarDivider;

  private ActivityTaskCategoryListBinding(@NonNull RelativeLayout rootView,
      @NonNull ViewPager contentViewPager, @NonNull View divider, @NonNull TabLayout tabLayout,
      @NonNull View toolbarDivider) {
    this.rootView = rootView;
    this.contentViewPager = contentViewPager;
    this.divider = divider;
    this.tabLayout = tabLayout;
    this.toolbarDivider = toolbarDivider;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTaskCategoryListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTaskCategoryListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent goes to the inflater only so the root can get layout params from it; attaching is
    // left to the addView below, so passing true with a null parent fails there with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.activity_task_category_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTaskCategoryListBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then names that view.
    int id;
    // Labels and local variables use separate Java namespaces, so this label and the later String
    // missingId don't clash.
    missingId: {
      id = R.id.contentViewPager;
      ViewPager contentViewPager = rootView.findViewById(id);
      if (contentViewPager == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = rootView.findViewById(id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.tabLayout;
      TabLayout tabLayout = rootView.findViewById(id);
      if (tabLayout == null) {
        break missingId;
      }

      id = R.id.toolbarDivider;
      View toolbarDivider = rootView.findViewById(id);
      if (toolbarDivider == null) {
        break missingId;
      }

      // Reached only when all four lookups found a view; the cast then requires the layout's root
      // to be a RelativeLayout.
      return new ActivityTaskCategoryListBinding((RelativeLayout) rootView, contentViewPager,
          divider, tabLayout, toolbarDivider);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

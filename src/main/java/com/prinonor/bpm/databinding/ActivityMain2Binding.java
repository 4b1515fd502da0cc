/*
 * Binds the activity_main2 layout, a bottom TabLayout, a ViewPager, a progress layout, an exit
 * text view and an included line, to typed fields. inflate builds the layout and passes its root
 * to bind. bind looks up the five views by id in a fixed order, binds the included line through
 * IncludeLineBinding, and throws a NullPointerException naming the first id it cannot find. The
 * root is cast to RelativeLayout, so a returned binding has non-null fields and a RelativeLayout
 * root.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;
import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public final class ActivityMain2Binding implements ViewBinding {
  private final RelativeLayout rootView;

  public final TabLayout bottomTabLayout;

  /**
   * Declared as a TextView although its id is exit_experience_btn, so casts elsewhere must use
   * TextView or a superclass.
   */
  public final TextView exitExperienceBtn;

  public final CustomProgressLayout progressLayout;

  /**
   * Nested binding for the included line layout found under R.id.v_line.
   */
  public final IncludeLineBinding vLine;

  public final ViewPager viewPager;

  private ActivityMain2Binding(RelativeLayout rootView, TabLayout bottomTabLayout,
      TextView exitExperienceBtn, CustomProgressLayout progressLayout, IncludeLineBinding vLine,
      ViewPager viewPager) {
    this.rootView = rootView;
    this.bottomTabLayout = bottomTabLayout;
    this.exitExperienceBtn = exitExperienceBtn;
    this.progressLayout = progressLayout;
    this.vLine = vLine;
    this.viewPager = viewPager;
  }

  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  public static ActivityMain2Binding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMain2Binding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // The inflater never attaches; attachToParent is applied below and needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMain2Binding bind(View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // A break carries the current id to the throw; e.g. if v_line is absent, id is R.id.v_line and
    // viewPager is never looked up.
    missingId: {
      id = R.id.bottomTabLayout;
      TabLayout bottomTabLayout = rootView.findViewById(id);
      if (bottomTabLayout == null) {
        break missingId;
      }

      id = R.id.exit_experience_btn;
      TextView exitExperienceBtn = rootView.findViewById(id);
      if (exitExperienceBtn == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = rootView.findViewById(id);
      if (vLine == null) {
        break missingId;
      }
      // Called only after the include root is found; a failure inside IncludeLineBinding.bind
      // throws from there with its own message.
      IncludeLineBinding binding_vLine = IncludeLineBinding.bind(vLine);

      id = R.id.viewPager;
      ViewPager viewPager = rootView.findViewById(id);
      if (viewPager == null) {
        break missingId;
      }

      return new ActivityMain2Binding((RelativeLayout) rootView, bottomTabLayout, exitExperienceBtn,
          progressLayout, binding_vLine, viewPager);
    }
    // Reached only by a break from the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

/*
 * Binds the activity_detail_discussion layout, whose LinearLayout root holds a MyGridView, two
 * SwitchButton toggles, two Buttons, two TextViews and three nested LinearLayouts. inflate creates
 * the tree and hands its root to bind. bind resolves the ten children by id in a fixed order and
 * builds the binding through the private constructor, or throws naming the first id it could not
 * find.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.ui.widget.MyGridView;
import com.prinonor.bpm.chat.ui.widget.switchbutton.SwitchButton;

public final class ActivityDetailDiscussionBinding implements ViewBinding {
  /**
   * Kept private and reached through getRoot, typed as the LinearLayout that bind casts from its
   * argument.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout addMember;

  @NonNull
  public final LinearLayout discuClean;

  /**
   * MyGridView and SwitchButton come from the app's chat widget packages. bind only finds these
   * views and assigns them with those types.
   */
  @NonNull
  public final MyGridView discuGridview;

  @NonNull
  public final Button discuQuit;

  @NonNull
  public final Button groupDismiss;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final LinearLayout llGroupName;

  /**
   * Both switches have the same SwitchButton type, so nothing but argument order in bind decides
   * which field receives which view.
   */
  @NonNull
  public final SwitchButton swDiscuNotfaction;

  @NonNull
  public final SwitchButton swDiscuTop;

  @NonNull
  public final TextView tvMemberSize;

  /**
   * Parameters repeat types: two Buttons, two SwitchButtons, two TextViews and three
   * LinearLayouts. A swap between same-typed arguments would compile, so the order in bind must
   * match this list.
   */
  private ActivityDetailDiscussionBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout addMember, @NonNull LinearLayout discuClean,
      @NonNull MyGridView discuGridview, @NonNull Button discuQuit, @NonNull Button groupDismiss,
      @NonNull TextView groupName, @NonNull LinearLayout llGroupName,
      @NonNull SwitchButton swDiscuNotfaction, @NonNull SwitchButton swDiscuTop,
      @NonNull TextView tvMemberSize) {
    this.rootView = rootView;
    this.addMember = addMember;
    this.discuClean = discuClean;
    this.discuGridview = discuGridview;
    this.discuQuit = discuQuit;
    this.groupDismiss = groupDismiss;
    this.groupName = groupName;
    this.llGroupName = llGroupName;
    this.swDiscuNotfaction = swDiscuNotfaction;
    this.swDiscuTop = swDiscuTop;
    this.tvMemberSize = tvMemberSize;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailDiscussionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent leaves the root's layout_ attributes unresolved against any container, and no
    // attaching takes place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailDiscussionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only provides layout params here. The addView below attaches the root and needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_detail_discussion, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDetailDiscussionBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // The labeled block lets any failed lookup jump to the error path with id still set to the
    // failing id.
    missingId: {
      // id is set before each lookup so the error path can name the exact view that failed.
      id = R.id.add_member;
      LinearLayout addMember = rootView.findViewById(id);
      if (addMember == null) {
        break missingId;
      }

      id = R.id.discu_clean;
      LinearLayout discuClean = rootView.findViewById(id);
      if (discuClean == null) {
        break missingId;
      }

      id = R.id.discu_gridview;
      MyGridView discuGridview = rootView.findViewById(id);
      if (discuGridview == null) {
        break missingId;
      }

      id = R.id.discu_quit;
      Button discuQuit = rootView.findViewById(id);
      if (discuQuit == null) {
        break missingId;
      }

      id = R.id.group_dismiss;
      Button groupDismiss = rootView.findViewById(id);
      if (groupDismiss == null) {
        break missingId;
      }

      id = R.id.group_name;
      TextView groupName = rootView.findViewById(id);
      if (groupName == null) {
        break missingId;
      }

      id = R.id.ll_group_name;
      LinearLayout llGroupName = rootView.findViewById(id);
      if (llGroupName == null) {
        break missingId;
      }

      id = R.id.sw_discu_notfaction;
      SwitchButton swDiscuNotfaction = rootView.findViewById(id);
      if (swDiscuNotfaction == null) {
        break missingId;
      }

      id = R.id.sw_discu_top;
      SwitchButton swDiscuTop = rootView.findViewById(id);
      if (swDiscuTop == null) {
        break missingId;
      }

      id = R.id.tv_member_size;
      TextView tvMemberSize = rootView.findViewById(id);
      if (tvMemberSize == null) {
        break missingId;
      }

      // The root is cast rather than looked up, so a root of another type fails with
      // ClassCastException.
      return new ActivityDetailDiscussionBinding((LinearLayout) rootView, addMember, discuClean,
          discuGridview, discuQuit, groupDismiss, groupName, llGroupName, swDiscuNotfaction,
          swDiscuTop, tvMemberSize);
    }
    // Example: if only sw_discu_top is missing, the eight earlier lookups pass and id holds
    // R.id.sw_discu_top. tv_member_size is never checked, and getResourceName supplies the full
    // name shown in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

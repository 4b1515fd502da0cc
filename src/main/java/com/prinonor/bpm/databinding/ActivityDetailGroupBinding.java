/*
 * Binds the activity_detail_group layout to typed view references. inflate builds the view tree
 * from that layout and hands the root to bind. bind looks up each required child by id, in a fixed
 * order, and packs them into one immutable holder, with the root cast to FrameLayout. Callers
 * reach the top view through getRoot and the children through the public final fields. The first
 * absent id stops the lookups and is reported by its resource name in a NullPointerException, so a
 * partly filled binding can never be returned.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.chat.ui.widget.MyGridView;
import com.prinonor.bpm.chat.ui.widget.switchbutton.SwitchButton;
import com.prinonor.bpm.customViews.CustomProgressLayout;

/**
 * Holds only view references and sets no text, listeners or state on them, so all behaviour comes
 * from whoever uses the fields.
 */
public final class ActivityDetailGroupBinding implements ViewBinding {
  /**
   * Top view of the bound tree, kept private and exposed through getRoot with the FrameLayout type
   * that bind casts it to.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final LinearLayout addGroupMemberLayout;

  @NonNull
  public final MyGridView gridview;

  @NonNull
  public final TextView groupBulletin;

  @NonNull
  public final LinearLayout groupBulletinLayout;

  @NonNull
  public final LinearLayout groupClean;

  @NonNull
  public final Button groupDismiss;

  @NonNull
  public final TextView groupName;

  @NonNull
  public final Button groupQuit;

  @NonNull
  public final LinearLayout informLayout;

  @NonNull
  public final LinearLayout line;

  @NonNull
  public final LinearLayout llGroupName;

  @NonNull
  public final LinearLayout llNickName;

  @NonNull
  public final TextView memberSizeInfo;

  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final SwitchButton swGroupNotfaction;

  @NonNull
  public final SwitchButton swGroupTop;

  @NonNull
  public final TextView tvNickName;

  /**
   * Private, so the only way to get an instance is bind, and only after all seventeen lookups have
   * returned non-null views.
   */
  private ActivityDetailGroupBinding(@NonNull FrameLayout rootView,
      @NonNull LinearLayout addGroupMemberLayout, @NonNull MyGridView gridview,
      @NonNull TextView groupBulletin, @NonNull LinearLayout groupBulletinLayout,
      @NonNull LinearLayout groupClean, @NonNull Button groupDismiss, @NonNull TextView groupName,
      @NonNull Button groupQuit, @NonNull LinearLayout informLayout, @NonNull LinearLayout line,
      @NonNull LinearLayout llGroupName, @NonNull LinearLayout llNickName,
      @NonNull TextView memberSizeInfo, @NonNull CustomProgressLayout progressLayout,
      @NonNull SwitchButton swGroupNotfaction, @NonNull SwitchButton swGroupTop,
      @NonNull TextView tvNickName) {
    this.rootView = rootView;
    this.addGroupMemberLayout = addGroupMemberLayout;
    this.gridview = gridview;
    this.groupBulletin = groupBulletin;
    this.groupBulletinLayout = groupBulletinLayout;
    this.groupClean = groupClean;
    this.groupDismiss = groupDismiss;
    this.groupName = groupName;
    this.groupQuit = groupQuit;
    this.informLayout = informLayout;
    this.line = line;
    this.llGroupName = llGroupName;
    this.llNickName = llNickName;
    this.memberSizeInfo = memberSizeInfo;
    this.progressLayout = progressLayout;
    this.swGroupNotfaction = swGroupNotfaction;
    this.swGroupTop = swGroupTop;
    this.tvNickName = tvNickName;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDetailGroupBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the root's XML layout params are not resolved against any
    // container and the view is left detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDetailGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches by hand afterwards. Passing parent still lets the
    // inflater build layout params suited to it. When attachToParent is true, parent must be
    // non-null, or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.activity_detail_group, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attachment, so the lookups see the same tree whether or not it was
    // added to parent.
    return bind(root);
  }

  /**
   * Accepts any view whose subtree holds all the ids, not only one made by inflate. findViewById
   * searches the whole subtree below rootView, so a child may be nested at any depth. rootView
   * itself must be a FrameLayout, or the final cast throws ClassCastException.
   */
  @NonNull
  public static ActivityDetailGroupBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id, so the error can name it.
    int id;
    // Each step sets id before calling findViewById. When a step breaks out of the block, id
    // therefore still names the view that failed, and the lookups after it are skipped.
    missingId: {
      id = R.id.add_group_member_layout;
      LinearLayout addGroupMemberLayout = rootView.findViewById(id);
      if (addGroupMemberLayout == null) {
        break missingId;
      }

      id = R.id.gridview;
      MyGridView gridview = rootView.findViewById(id);
      if (gridview == null) {
        break missingId;
      }

      id = R.id.group_bulletin;
      TextView groupBulletin = rootView.findViewById(id);
      if (groupBulletin == null) {
        break missingId;
      }

      id = R.id.group_bulletin_layout;
      LinearLayout groupBulletinLayout = rootView.findViewById(id);
      if (groupBulletinLayout == null) {
        break missingId;
      }

      id = R.id.group_clean;
      LinearLayout groupClean = rootView.findViewById(id);
      if (groupClean == null) {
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

      id = R.id.group_quit;
      Button groupQuit = rootView.findViewById(id);
      if (groupQuit == null) {
        break missingId;
      }

      id = R.id.informLayout;
      LinearLayout informLayout = rootView.findViewById(id);
      if (informLayout == null) {
        break missingId;
      }

      id = R.id.line;
      LinearLayout line = rootView.findViewById(id);
      if (line == null) {
        break missingId;
      }

      id = R.id.ll_group_name;
      LinearLayout llGroupName = rootView.findViewById(id);
      if (llGroupName == null) {
        break missingId;
      }

      id = R.id.ll_nick_name;
      LinearLayout llNickName = rootView.findViewById(id);
      if (llNickName == null) {
        break missingId;
      }

      id = R.id.member_size_info;
      TextView memberSizeInfo = rootView.findViewById(id);
      if (memberSizeInfo == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.sw_group_notfaction;
      SwitchButton swGroupNotfaction = rootView.findViewById(id);
      if (swGroupNotfaction == null) {
        break missingId;
      }

      id = R.id.sw_group_top;
      SwitchButton swGroupTop = rootView.findViewById(id);
      if (swGroupTop == null) {
        break missingId;
      }

      id = R.id.tv_nick_name;
      TextView tvNickName = rootView.findViewById(id);
      if (tvNickName == null) {
        break missingId;
      }

      // Reached only when every lookup in the block succeeded; the argument order must match the
      // constructor's parameter order.
      return new ActivityDetailGroupBinding((FrameLayout) rootView, addGroupMemberLayout, gridview,
          groupBulletin, groupBulletinLayout, groupClean, groupDismiss, groupName, groupQuit,
          informLayout, line, llGroupName, llNickName, memberSizeInfo, progressLayout,
          swGroupNotfaction, swGroupTop, tvNickName);
    }
    // getResourceName turns the numeric id into its readable package:type/entry form. For example,
    // a failure at the group_quit step reports the name of R.id.group_quit rather than an integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

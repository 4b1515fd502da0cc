/*
 * Wires MeFragment2 to its inflated layout: the constructor looks up each view by id under the
 * given root, casts it to the field's declared type and stores it straight into the fragment's
 * fields. It also attaches a shared click handler to five of those views. The bound views are
 * remembered here because unbind() clears the fragment's fields first and still needs the views to
 * detach their listeners. The binding is meant to be unbound exactly once, after which the
 * fragment holds no view references.
 */
package com.prinonor.bpm.personalCenter.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

/**
 * Fills MeFragment2's view fields from the inflated layout and routes its five clickable views to
 * the fragment's onClick. unbind() undoes both.
 */
public class MeFragment2_ViewBinding implements Unbinder {
  /**
   * Non-null while bound; unbind() sets it to null and uses that as its "already unbound" check.
   */
  private MeFragment2 target;

  /**
   * This field and the four like it below keep the clickable views so unbind() can remove their
   * listeners after the fragment's own fields are nulled.
   */
  private View headPortraitView;

  private View scanLayoutView;

  private View settingLayoutView;

  private View userInfoLayoutView;

  private View cardLayoutView;

  public MeFragment2_ViewBinding(final MeFragment2 target, View source) {
    this.target = target;

    View view;
    // Fails with an error quoting this description when the layout has no view with this id, so a
    // renamed id in the XML surfaces at bind time rather than as a later null.
    view = Utils.findRequiredView(source, R.id.head_portrait, "field 'headPortrait' and method 'onClick'");
    target.headPortrait = Utils.castView(view, R.id.head_portrait, "field 'headPortrait'", AppCompatImageView.class);
    headPortraitView = view;
    // ButterKnife's debouncing listener drops a rapid second tap, so a double tap reaches onClick
    // once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // userName and appMarketLayout (below) only get their field set; they get no click handling
    // and no saved view.
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.scanLayout, "field 'scanLayout' and method 'onClick'");
    target.scanLayout = Utils.castView(view, R.id.scanLayout, "field 'scanLayout'", RelativeLayout.class);
    scanLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.settingLayout, "field 'settingLayout' and method 'onClick'");
    target.settingLayout = Utils.castView(view, R.id.settingLayout, "field 'settingLayout'", RelativeLayout.class);
    settingLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.user_info_layout, "field 'userInfoLayout' and method 'onClick'");
    target.userInfoLayout = Utils.castView(view, R.id.user_info_layout, "field 'userInfoLayout'", LinearLayout.class);
    userInfoLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.card_layout, "field 'cardLayout' and method 'onClick'");
    target.cardLayout = Utils.castView(view, R.id.card_layout, "field 'cardLayout'", LinearLayout.class);
    cardLayoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.appMarketLayout = Utils.findRequiredViewAsType(source, R.id.appMarketLayout, "field 'appMarketLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    MeFragment2 target = this.target;
    // A second unbind() call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.headPortrait = null;
    target.userName = null;
    target.scanLayout = null;
    target.settingLayout = null;
    target.userInfoLayout = null;
    target.cardLayout = null;
    target.appMarketLayout = null;

    // Detaching the listeners stops any later tap on these views from calling into a fragment
    // whose views were released.
    headPortraitView.setOnClickListener(null);
    headPortraitView = null;
    scanLayoutView.setOnClickListener(null);
    scanLayoutView = null;
    settingLayoutView.setOnClickListener(null);
    settingLayoutView = null;
    userInfoLayoutView.setOnClickListener(null);
    userInfoLayoutView = null;
    cardLayoutView.setOnClickListener(null);
    cardLayoutView = null;
  }
}

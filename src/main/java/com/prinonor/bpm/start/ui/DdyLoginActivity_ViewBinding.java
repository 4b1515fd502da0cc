/*
 * Binds DdyLoginActivity's view fields to views found under a root view, and sends clicks on seven
 * of those views to the activity's single onViewClicked method through ButterKnife's debouncing
 * listener. The constructor looks up each required view by id and casts it to the field's type. It
 * also keeps the clickable views in private fields so that unbind can detach their listeners
 * later. unbind nulls the activity's fields and the listeners, and calling it a second time
 * throws.
 */
package com.prinonor.bpm.start.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.JZIconTextView;

public class DdyLoginActivity_ViewBinding implements Unbinder {
  /**
   * Holds the activity until unbind runs and is null afterwards, which is how unbind detects a
   * repeated call.
   */
  private DdyLoginActivity target;

  /**
   * Each private View field keeps one clickable view only so that unbind can remove its listener;
   * the activity's own fields are cleared separately.
   */
  private View forgetPasswordView;

  private View loginBtnView;

  private View settingBtnView;

  private View moreCorporationView;

  private View moreUsernameView;

  private View morePhoneView;

  private View switchLogonView;

  /**
   * Searches from the window's decor view, so setContentView must already have inflated the layout
   * before this constructor runs.
   */
  public DdyLoginActivity_ViewBinding(DdyLoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * findRequiredView and findRequiredViewAsType throw if an id is missing under source, and
   * castView throws if the view has a different type. Every id listed here must therefore exist in
   * the layout with the stated class. The quoted strings only name the field or method in those
   * error messages.
   */
  public DdyLoginActivity_ViewBinding(final DdyLoginActivity target, View source) {
    this.target = target;

    // Reused for each clickable view: the view is found once, cast into the activity field,
    // remembered in a private field and given a listener.
    View view;
    target.ddyLogo = Utils.findRequiredViewAsType(source, R.id.ddy_logo, "field 'ddyLogo'", ImageView.class);
    target.tenantName = Utils.findRequiredViewAsType(source, R.id.tenant_name, "field 'tenantName'", EditText.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.username, "field 'userName'", EditText.class);
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.forget_password, "field 'forgetPassword' and method 'onViewClicked'");
    target.forgetPassword = Utils.castView(view, R.id.forget_password, "field 'forgetPassword'", TextView.class);
    forgetPasswordView = view;
    // The debouncing listener ignores clicks that follow too soon after one it has just handled,
    // so a fast double tap reaches onViewClicked once. All seven listeners call that same method,
    // so it must tell the views apart by the View it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.login_Btn, "field 'loginBtn' and method 'onViewClicked'");
    target.loginBtn = Utils.castView(view, R.id.login_Btn, "field 'loginBtn'", Button.class);
    loginBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting_btn, "field 'settingBtn' and method 'onViewClicked'");
    target.settingBtn = Utils.castView(view, R.id.setting_btn, "field 'settingBtn'", ImageView.class);
    settingBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreCorporationTv, "field 'moreCorporationTv' and method 'onViewClicked'");
    target.moreCorporationTv = Utils.castView(view, R.id.moreCorporationTv, "field 'moreCorporationTv'", JZIconTextView.class);
    moreCorporationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.moreUsernameTv, "field 'moreUsernameTv' and method 'onViewClicked'");
    target.moreUsernameTv = Utils.castView(view, R.id.moreUsernameTv, "field 'moreUsernameTv'", JZIconTextView.class);
    moreUsernameView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // Non-clickable views are bound by type only; they get no listener and no private field.
    target.accountLayout = Utils.findRequiredViewAsType(source, R.id.account_layout, "field 'accountLayout'", LinearLayout.class);
    target.usernameLayout = Utils.findRequiredViewAsType(source, R.id.username_layout, "field 'usernameLayout'", LinearLayout.class);
    target.passwordLayout = Utils.findRequiredViewAsType(source, R.id.password_layout, "field 'passwordLayout'", LinearLayout.class);
    target.freeExperienceBtn = Utils.findRequiredViewAsType(source, R.id.free_experience, "field 'freeExperienceBtn'", TextView.class);
    target.phoneNumber = Utils.findRequiredViewAsType(source, R.id.phone_number, "field 'phoneNumber'", EditText.class);
    view = Utils.findRequiredView(source, R.id.more_phone_tv, "field 'morePhoneTv' and method 'onViewClicked'");
    target.morePhoneTv = Utils.castView(view, R.id.more_phone_tv, "field 'morePhoneTv'", JZIconTextView.class);
    morePhoneView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.phoneNumberLayout = Utils.findRequiredViewAsType(source, R.id.phone_number_layout, "field 'phoneNumberLayout'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.switch_logon_btn, "field 'switchLogonBtn' and method 'onViewClicked'");
    target.switchLogonBtn = Utils.castView(view, R.id.switch_logon_btn, "field 'switchLogonBtn'", TextView.class);
    switchLogonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.resetPhoneBtn = Utils.findRequiredViewAsType(source, R.id.reset_phone_btn, "field 'resetPhoneBtn'", ImageView.class);
    target.resetTenantBtn = Utils.findRequiredViewAsType(source, R.id.reset_tenant_btn, "field 'resetTenantBtn'", ImageView.class);
    target.resetUsernameBtn = Utils.findRequiredViewAsType(source, R.id.reset_username_btn, "field 'resetUsernameBtn'", ImageView.class);
    target.resetPasswordBtn = Utils.findRequiredViewAsType(source, R.id.reset_password_btn, "field 'resetPasswordBtn'", ImageView.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
  }

  @Override
  public void unbind() {
    // Copies the target to a local before clearing the field, so the field assignments below still
    // reach the activity while this binding drops its own reference.
    DdyLoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // After these assignments any use of these fields inside the activity will meet null, so later
    // code must check them first.
    target.ddyLogo = null;
    target.tenantName = null;
    target.userName = null;
    target.password = null;
    target.forgetPassword = null;
    target.loginBtn = null;
    target.settingBtn = null;
    target.moreCorporationTv = null;
    target.moreUsernameTv = null;
    target.accountLayout = null;
    target.usernameLayout = null;
    target.passwordLayout = null;
    target.freeExperienceBtn = null;
    target.phoneNumber = null;
    target.morePhoneTv = null;
    target.phoneNumberLayout = null;
    target.switchLogonBtn = null;
    target.resetPhoneBtn = null;
    target.resetTenantBtn = null;
    target.resetUsernameBtn = null;
    target.resetPasswordBtn = null;
    target.progressLayout = null;

    // Listeners are removed before the references are dropped, so the views stop holding anonymous
    // listeners that point back to the activity.
    forgetPasswordView.setOnClickListener(null);
    forgetPasswordView = null;
    loginBtnView.setOnClickListener(null);
    loginBtnView = null;
    settingBtnView.setOnClickListener(null);
    settingBtnView = null;
    moreCorporationView.setOnClickListener(null);
    moreCorporationView = null;
    moreUsernameView.setOnClickListener(null);
    moreUsernameView = null;
    morePhoneView.setOnClickListener(null);
    morePhoneView = null;
    switchLogonView.setOnClickListener(null);
    switchLogonView = null;
  }
}

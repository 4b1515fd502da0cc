/*
 * Binds the activity_ddy_login layout: a RelativeLayout root whose descendants include four
 * AppCompatEditText inputs, four LinearLayouts, six ImageViews, three JZIconTextView items, a
 * Barrier and a CustomProgressLayout. inflate produces the view tree and delegates to bind. bind
 * checks twenty-four ids in a fixed order and either passes every resolved view to the private
 * constructor or throws naming the first one it could not find. There is no included sub-binding
 * here, so every field is a plain view reference taken from the one tree.
 */
package com.prinonor.bpm.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.Barrier;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.customViews.JZIconTextView;

public final class ActivityDdyLoginBinding implements ViewBinding {
  /**
   * Kept private. getRoot returns it as a RelativeLayout, a type bind obtains by casting the view
   * it was given.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout accountLayout;

  @NonNull
  public final ImageView ddyLogo;

  @NonNull
  public final TextView forgetPassword;

  @NonNull
  public final TextView freeExperience;

  @NonNull
  public final Button loginBtn;

  /**
   * A ConstraintLayout nested inside the RelativeLayout root. It is looked up by id like the other
   * children rather than used as the root.
   */
  @NonNull
  public final ConstraintLayout loginContentLayout;

  /**
   * The three JZIconTextView fields share one custom type from the app's customViews package. bind
   * assigns them by id and does no further setup.
   */
  @NonNull
  public final JZIconTextView moreCorporationTv;

  @NonNull
  public final JZIconTextView morePhoneTv;

  @NonNull
  public final JZIconTextView moreUsernameTv;

  /**
   * password, phoneNumber, tenantName and username are the four AppCompatEditText inputs. The
   * reset ImageView fields further down carry the same names.
   */
  @NonNull
  public final AppCompatEditText password;

  @NonNull
  public final LinearLayout passwordLayout;

  @NonNull
  public final AppCompatEditText phoneNumber;

  @NonNull
  public final LinearLayout phoneNumberLayout;

  /**
   * Found like any other view. This class neither shows nor hides it.
   */
  @NonNull
  public final CustomProgressLayout progressLayout;

  @NonNull
  public final ImageView resetPasswordBtn;

  @NonNull
  public final ImageView resetPhoneBtn;

  @NonNull
  public final ImageView resetTenantBtn;

  @NonNull
  public final ImageView resetUsernameBtn;

  @NonNull
  public final ImageView settingBtn;

  @NonNull
  public final TextView switchLogonBtn;

  @NonNull
  public final AppCompatEditText tenantName;

  /**
   * A Barrier is a ConstraintLayout helper rather than a drawn widget. bind still treats it as
   * required, so a layout without topBarrier makes bind throw.
   */
  @NonNull
  public final Barrier topBarrier;

  @NonNull
  public final AppCompatEditText username;

  @NonNull
  public final LinearLayout usernameLayout;

  /**
   * Private, so instances come only from bind, which has already checked all twenty-four
   * references. Several parameters share a type, such as the four AppCompatEditText and six
   * ImageView arguments. A swapped argument in the call from bind would still compile, so the
   * order here and there must stay aligned.
   */
  private ActivityDdyLoginBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout accountLayout, @NonNull ImageView ddyLogo,
      @NonNull TextView forgetPassword, @NonNull TextView freeExperience,
      @NonNull Button loginBtn, @NonNull ConstraintLayout loginContentLayout,
      @NonNull JZIconTextView moreCorporationTv, @NonNull JZIconTextView morePhoneTv,
      @NonNull JZIconTextView moreUsernameTv, @NonNull AppCompatEditText password,
      @NonNull LinearLayout passwordLayout, @NonNull AppCompatEditText phoneNumber,
      @NonNull LinearLayout phoneNumberLayout, @NonNull CustomProgressLayout progressLayout,
      @NonNull ImageView resetPasswordBtn, @NonNull ImageView resetPhoneBtn,
      @NonNull ImageView resetTenantBtn, @NonNull ImageView resetUsernameBtn,
      @NonNull ImageView settingBtn, @NonNull TextView switchLogonBtn,
      @NonNull AppCompatEditText tenantName, @NonNull Barrier topBarrier,
      @NonNull AppCompatEditText username, @NonNull LinearLayout usernameLayout) {
    // Each field is assigned once here and is final afterwards, so later changes to the view tree
    // are not reflected in this object.
    this.rootView = rootView;
    this.accountLayout = accountLayout;
    this.ddyLogo = ddyLogo;
    this.forgetPassword = forgetPassword;
    this.freeExperience = freeExperience;
    this.loginBtn = loginBtn;
    this.loginContentLayout = loginContentLayout;
    this.moreCorporationTv = moreCorporationTv;
    this.morePhoneTv = morePhoneTv;
    this.moreUsernameTv = moreUsernameTv;
    this.password = password;
    this.passwordLayout = passwordLayout;
    this.phoneNumber = phoneNumber;
    this.phoneNumberLayout = phoneNumberLayout;
    this.progressLayout = progressLayout;
    this.resetPasswordBtn = resetPasswordBtn;
    this.resetPhoneBtn = resetPhoneBtn;
    this.resetTenantBtn = resetTenantBtn;
    this.resetUsernameBtn = resetUsernameBtn;
    this.settingBtn = settingBtn;
    this.switchLogonBtn = switchLogonBtn;
    this.tenantName = tenantName;
    this.topBarrier = topBarrier;
    this.username = username;
    this.usernameLayout = usernameLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDdyLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root's layout_ attributes are not applied against any container and
    // nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDdyLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params, with attachToRoot false. Attaching happens in
    // the addView below, which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_ddy_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whichever inflate overload is used, the result always goes through bind, so a missing view
    // fails at inflation time rather than later on first use.
    return bind(root);
  }

  @NonNull
  public static ActivityDdyLoginBinding bind(@NonNull View rootView) {
    // Any missing view breaks out with its id, which is reported below.
    int id;
    // A failed lookup breaks out of this block with id set to that view's id. Falling through to
    // the return means all twenty-four lookups found a view.
    missingId: {
      // id is updated before each findViewById so that the error message names the view that was
      // actually missing.
      id = R.id.account_layout;
      LinearLayout accountLayout = rootView.findViewById(id);
      if (accountLayout == null) {
        break missingId;
      }

      id = R.id.ddy_logo;
      ImageView ddyLogo = rootView.findViewById(id);
      if (ddyLogo == null) {
        break missingId;
      }

      id = R.id.forget_password;
      TextView forgetPassword = rootView.findViewById(id);
      if (forgetPassword == null) {
        break missingId;
      }

      id = R.id.free_experience;
      TextView freeExperience = rootView.findViewById(id);
      if (freeExperience == null) {
        break missingId;
      }

      id = R.id.login_Btn;
      Button loginBtn = rootView.findViewById(id);
      if (loginBtn == null) {
        break missingId;
      }

      id = R.id.loginContentLayout;
      ConstraintLayout loginContentLayout = rootView.findViewById(id);
      if (loginContentLayout == null) {
        break missingId;
      }

      id = R.id.moreCorporationTv;
      JZIconTextView moreCorporationTv = rootView.findViewById(id);
      if (moreCorporationTv == null) {
        break missingId;
      }

      id = R.id.more_phone_tv;
      JZIconTextView morePhoneTv = rootView.findViewById(id);
      if (morePhoneTv == null) {
        break missingId;
      }

      id = R.id.moreUsernameTv;
      JZIconTextView moreUsernameTv = rootView.findViewById(id);
      if (moreUsernameTv == null) {
        break missingId;
      }

      id = R.id.password;
      // findViewById returns the first match among the root and its descendants. If the layout
      // reused the id password in two places, this field would get only the first one found.
      AppCompatEditText password = rootView.findViewById(id);
      if (password == null) {
        break missingId;
      }

      id = R.id.password_layout;
      LinearLayout passwordLayout = rootView.findViewById(id);
      if (passwordLayout == null) {
        break missingId;
      }

      id = R.id.phone_number;
      AppCompatEditText phoneNumber = rootView.findViewById(id);
      if (phoneNumber == null) {
        break missingId;
      }

      id = R.id.phone_number_layout;
      LinearLayout phoneNumberLayout = rootView.findViewById(id);
      if (phoneNumberLayout == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      CustomProgressLayout progressLayout = rootView.findViewById(id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.reset_password_btn;
      ImageView resetPasswordBtn = rootView.findViewById(id);
      if (resetPasswordBtn == null) {
        break missingId;
      }

      id = R.id.reset_phone_btn;
      ImageView resetPhoneBtn = rootView.findViewById(id);
      if (resetPhoneBtn == null) {
        break missingId;
      }

      id = R.id.reset_tenant_btn;
      ImageView resetTenantBtn = rootView.findViewById(id);
      if (resetTenantBtn == null) {
        break missingId;
      }

      id = R.id.reset_username_btn;
      ImageView resetUsernameBtn = rootView.findViewById(id);
      if (resetUsernameBtn == null) {
        break missingId;
      }

      id = R.id.setting_btn;
      ImageView settingBtn = rootView.findViewById(id);
      if (settingBtn == null) {
        break missingId;
      }

      id = R.id.switch_logon_btn;
      TextView switchLogonBtn = rootView.findViewById(id);
      if (switchLogonBtn == null) {
        break missingId;
      }

      id = R.id.tenant_name;
      AppCompatEditText tenantName = rootView.findViewById(id);
      if (tenantName == null) {
        break missingId;
      }

      // A null here skips the remaining lookups for username and username_layout, so only
      // topBarrier is reported even if those are missing too.
      id = R.id.topBarrier;
      Barrier topBarrier = rootView.findViewById(id);
      if (topBarrier == null) {
        break missingId;
      }

      id = R.id.username;
      AppCompatEditText username = rootView.findViewById(id);
      if (username == null) {
        break missingId;
      }

      id = R.id.username_layout;
      LinearLayout usernameLayout = rootView.findViewById(id);
      if (usernameLayout == null) {
        break missingId;
      }

      // The root is cast, not found by id. A root that is not a RelativeLayout fails with
      // ClassCastException instead of the missing-view error.
      return new ActivityDdyLoginBinding((RelativeLayout) rootView, accountLayout, ddyLogo,
          forgetPassword, freeExperience, loginBtn, loginContentLayout, moreCorporationTv,
          morePhoneTv, moreUsernameTv, password, passwordLayout, phoneNumber, phoneNumberLayout,
          progressLayout, resetPasswordBtn, resetPhoneBtn, resetTenantBtn, resetUsernameBtn,
          settingBtn, switchLogonBtn, tenantName, topBarrier, username, usernameLayout);
    }
    // Example: if only username_layout is absent, the twenty-three prior lookups succeed and id
    // holds R.id.username_layout. The message then ends with its full resource name, for instance
    // com.prinonor.bpm:id/username_layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}

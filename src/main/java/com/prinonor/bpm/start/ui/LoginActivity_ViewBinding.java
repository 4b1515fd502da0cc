/*
 * Connects LoginActivity's login-screen fields to their views, found by ID under a root view, and
 * clears those fields again when unbinding. Create it once per activity view and call unbind once.
 */
package com.prinonor.bpm.start.ui;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.JZIconTextView;

public class LoginActivity_ViewBinding implements Unbinder {
    private LoginActivity target;

    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target) {
        // Uses the window's decor view as the root, so every ID is looked up across the whole
        // activity window.
        this(target, target.getWindow().getDecorView());
    }

    /**
     * Each lookup throws if its ID is missing under source. The quoted field description appears
     * in that error.
     */
    @UiThread
    public LoginActivity_ViewBinding(LoginActivity target, View source) {
        this.target = target;

        // This field is bound as a plain View, so no type check is made.
        target.tenantNameLayout = Utils.findRequiredView(source, R.id.tenantNameLayout, "field 'tenantNameLayout'");
        // The AsType variant also casts the found view to the given class, so a layout change that
        // swaps a widget's type fails here rather than at first use.
        target.tenantNameEt = Utils.findRequiredViewAsType(source, R.id.corporation_name_ET, "field 'tenantNameEt'", EditText.class);
        target.moreTenantNameBtn = Utils.findRequiredViewAsType(source, R.id.moreCorporationTv, "field 'moreTenantNameBtn'", JZIconTextView.class);
        target.userNameLayout = Utils.findRequiredView(source, R.id.userNameLayout, "field 'userNameLayout'");
        target.usernameEt = Utils.findRequiredViewAsType(source, R.id.username_ET, "field 'usernameEt'", EditText.class);
        target.moreUsernameTv = Utils.findRequiredViewAsType(source, R.id.moreUsernameTv, "field 'moreUsernameTv'", JZIconTextView.class);
        target.passwordEt = Utils.findRequiredViewAsType(source, R.id.password_ET, "field 'passwordEt'", EditText.class);
        target.rememberMeCb = Utils.findRequiredViewAsType(source, R.id.remember_me_CB, "field 'rememberMeCb'", CheckBox.class);
        target.autoLoginCb = Utils.findRequiredViewAsType(source, R.id.login_auto_CB, "field 'autoLoginCb'", CheckBox.class);
        target.loginBtn = Utils.findRequiredViewAsType(source, R.id.login_Btn, "field 'loginBtn'", Button.class);
        target.experienceBtn = Utils.findRequiredViewAsType(source, R.id.experience_btn, "field 'experienceBtn'", Button.class);

        // Bound the same way as the fields above. Any new field added here must also be nulled in
        // unbind.
        target.choose_server_current = Utils.findRequiredViewAsType(source, R.id.choose_server_current, "field 'choose_server_current'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        LoginActivity target = this.target;
        // A second unbind throws because target was set to null by the first one.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target before the fields marks the binding as used even if a later step fails.
        this.target = null;

        // Nulling every bound field stops the activity from holding its views after unbinding.
        // Touching these fields afterwards gives null.
        target.tenantNameLayout = null;
        target.tenantNameEt = null;
        target.moreTenantNameBtn = null;
        target.userNameLayout = null;
        target.usernameEt = null;
        target.moreUsernameTv = null;
        target.passwordEt = null;
        target.rememberMeCb = null;
        target.autoLoginCb = null;
        target.loginBtn = null;
        target.experienceBtn = null;

        target.choose_server_current = null;
    }
}

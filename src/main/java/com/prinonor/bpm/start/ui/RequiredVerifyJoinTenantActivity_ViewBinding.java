/*
 * Assigns RequiredVerifyJoinTenantActivity's nine view fields from the layout and clears them
 * again. The one-argument constructor searches the activity's decor view, while the two-argument
 * one searches any given root. Each lookup requires the id to exist with the stated type, and the
 * quoted field name labels the failure. unbind nulls every field and the stored target; calling it
 * a second time throws IllegalStateException.
 */
package com.prinonor.bpm.start.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class RequiredVerifyJoinTenantActivity_ViewBinding implements Unbinder {
  /**
   * Becomes null in unbind, which is how a repeated unbind is detected.
   */
  private RequiredVerifyJoinTenantActivity target;

  public RequiredVerifyJoinTenantActivity_ViewBinding(RequiredVerifyJoinTenantActivity target) {
    // The decor view is the window's root, so this works only after setContentView has inflated
    // the layout, as onCreate does before binding.
    this(target, target.getWindow().getDecorView());
  }

  public RequiredVerifyJoinTenantActivity_ViewBinding(RequiredVerifyJoinTenantActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    // Looked up as TextView to match the field's declared type, so the layout may use a TextView
    // or any subclass of it for this id.
    target.phoneNumberEt = Utils.findRequiredViewAsType(source, R.id.phone_number_et, "field 'phoneNumberEt'", TextView.class);
    target.nameEt = Utils.findRequiredViewAsType(source, R.id.name_et, "field 'nameEt'", EditText.class);
    target.resetNameBtn = Utils.findRequiredViewAsType(source, R.id.reset_name_btn, "field 'resetNameBtn'", LinearLayout.class);
    target.resetPhoneBtn = Utils.findRequiredViewAsType(source, R.id.reset_phone_btn, "field 'resetPhoneBtn'", LinearLayout.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
    target.verifyContent = Utils.findRequiredViewAsType(source, R.id.verify_content, "field 'verifyContent'", ConstraintLayout.class);
    target.joinedContent = Utils.findRequiredViewAsType(source, R.id.joined_content, "field 'joinedContent'", ConstraintLayout.class);
  }

  @Override
  public void unbind() {
    RequiredVerifyJoinTenantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so even a partial unbind cannot be repeated.
    this.target = null;

    target.titleTv = null;
    target.toolbar = null;
    target.phoneNumberEt = null;
    target.nameEt = null;
    target.resetNameBtn = null;
    target.resetPhoneBtn = null;
    target.submitBtn = null;
    target.verifyContent = null;
    target.joinedContent = null;
  }
}

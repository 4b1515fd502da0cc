/*
 * Fills the view fields of AddServerActivity by resource id and clears them again. The constructor
 * looks up each view in the given root and assigns it to the matching field; unbind sets those
 * fields to null and drops the target, so a second unbind throws.
 */
package com.prinonor.bpm.start.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public class AddServerActivity_ViewBinding implements Unbinder {
  private AddServerActivity target;

  public AddServerActivity_ViewBinding(AddServerActivity target) {
    // Searches the whole decor view, so the activity's layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  public AddServerActivity_ViewBinding(AddServerActivity target, View source) {
    this.target = target;

    // A view that is missing or of another type makes the lookup fail with this field description
    // in the message.
    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.serverNameEt = Utils.findRequiredViewAsType(source, R.id.server_name, "field 'serverNameEt'", EditText.class);
    target.serverAddress = Utils.findRequiredViewAsType(source, R.id.server_address, "field 'serverAddress'", EditText.class);
    target.authCodeEt = Utils.findRequiredViewAsType(source, R.id.authCodeEt, "field 'authCodeEt'", EditText.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.submit_btn, "field 'submitBtn'", Button.class);
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
  }

  @Override
  public void unbind() {
    AddServerActivity target = this.target;
    // target is cleared on the first call, so this guard fails any second unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleTv = null;
    target.toolbar = null;
    target.serverNameEt = null;
    target.serverAddress = null;
    target.authCodeEt = null;
    target.submitBtn = null;
    target.progressLayout = null;
  }
}

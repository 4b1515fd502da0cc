/*
 * Fills the enterprise user fragment's view fields. The constructor looks up each required view by
 * id under the given root and assigns it to the matching field, failing if a view is missing or
 * has the wrong type. unbind sets those same fields to null, can run only once and throws on a
 * second call. After that, code in the fragment must expect null views.
 */
package com.prinonor.bpm.personalCenter.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class EnterpriseUserFragment_ViewBinding implements Unbinder {
  private EnterpriseUserFragment target;

  public EnterpriseUserFragment_ViewBinding(EnterpriseUserFragment target, View source) {
    this.target = target;

    // The quoted field name is used only in the error message when the lookup fails.
    target.tenantName = Utils.findRequiredViewAsType(source, R.id.tenant_name, "field 'tenantName'", TextView.class);
    target.userName = Utils.findRequiredViewAsType(source, R.id.user_name, "field 'userName'", TextView.class);
    target.position = Utils.findRequiredViewAsType(source, R.id.position, "field 'position'", TextView.class);
    target.headPortrait = Utils.findRequiredViewAsType(source, R.id.head_portrait, "field 'headPortrait'", ImageView.class);
    target.signInLayout = Utils.findRequiredViewAsType(source, R.id.signInLayout, "field 'signInLayout'", RelativeLayout.class);
    target.scanLayout = Utils.findRequiredViewAsType(source, R.id.scanLayout, "field 'scanLayout'", RelativeLayout.class);
    target.settingLayout = Utils.findRequiredViewAsType(source, R.id.settingLayout, "field 'settingLayout'", RelativeLayout.class);
    target.userInfoLayout = Utils.findRequiredViewAsType(source, R.id.user_info_layout, "field 'userInfoLayout'", LinearLayout.class);
    target.cardLayout = Utils.findRequiredViewAsType(source, R.id.card_layout, "field 'cardLayout'", LinearLayout.class);
    target.appMarketLayout = Utils.findRequiredViewAsType(source, R.id.appMarketLayout, "field 'appMarketLayout'", RelativeLayout.class);
  }

  @Override
  public void unbind() {
    EnterpriseUserFragment target = this.target;
    // Because target is cleared just below, a second unbind call fails here at once instead of
    // quietly repeating the work.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tenantName = null;
    target.userName = null;
    target.position = null;
    target.headPortrait = null;
    target.signInLayout = null;
    target.scanLayout = null;
    target.settingLayout = null;
    target.userInfoLayout = null;
    target.cardLayout = null;
    target.appMarketLayout = null;
  }
}

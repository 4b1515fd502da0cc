/*
 * Assigns SelectDefaultTenantActivity's six view fields by id and clears them again. It follows
 * the same pattern: the decor view or a given root is searched, each lookup requires the stated
 * type, and a second unbind throws IllegalStateException.
 */
package com.prinonor.bpm.start.ui;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public class SelectDefaultTenantActivity_ViewBinding implements Unbinder {
  private SelectDefaultTenantActivity target;

  public SelectDefaultTenantActivity_ViewBinding(SelectDefaultTenantActivity target) {
    // Depends on setContentView having run first, as it does in onCreate before binding.
    this(target, target.getWindow().getDecorView());
  }

  public SelectDefaultTenantActivity_ViewBinding(SelectDefaultTenantActivity target, View source) {
    this.target = target;

    target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
    target.recycleView = Utils.findRequiredViewAsType(source, R.id.recycle_view, "field 'recycleView'", RecyclerView.class);
    // Must be a CustomProgressLayout, because the activity's showLoading and hideLoading call its
    // show and hide methods.
    target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
    target.noDefaultTenant = Utils.findRequiredViewAsType(source, R.id.no_default_tenant, "field 'noDefaultTenant'", TextView.class);
    target.tenantLoginBtn = Utils.findRequiredViewAsType(source, R.id.tenantLoginBtn, "field 'tenantLoginBtn'", AppCompatButton.class);
  }

  @Override
  public void unbind() {
    SelectDefaultTenantActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulled first, so any later unbind trips the guard above before touching the fields.
    this.target = null;

    target.titleTv = null;
    target.toolbar = null;
    target.recycleView = null;
    target.progressLayout = null;
    target.noDefaultTenant = null;
    target.tenantLoginBtn = null;
  }
}

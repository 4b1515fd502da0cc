/*
 * Finds each view that JZSelectPersonActivity's bound fields need by id under a root view, checks
 * its type, and assigns it to the field. unbind sets every field back to null and can succeed only
 * once.
 */
package com.prinonor.bpm.conversation.ui.activity;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.viewpager.widget.ViewPager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class JZSelectPersonActivity_ViewBinding implements Unbinder {
  private JZSelectPersonActivity target;

  @UiThread
  public JZSelectPersonActivity_ViewBinding(JZSelectPersonActivity target) {
    // Uses the window's decor view as the root, so any view in the activity's layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public JZSelectPersonActivity_ViewBinding(JZSelectPersonActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another class. The quoted
    // field name goes into that error message.
    target.vp_pager = Utils.findRequiredViewAsType(source, R.id.vp_pager, "field 'vp_pager'", ViewPager.class);
    target.iv_back = Utils.findRequiredViewAsType(source, R.id.iv_back, "field 'iv_back'", ImageView.class);
    target.rv_list = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'rv_list'", RecyclerView.class);
    target.reportBtn = Utils.findRequiredViewAsType(source, R.id.reportTv, "field 'reportBtn'", RadioButton.class);
    target.chartBtn = Utils.findRequiredViewAsType(source, R.id.charTv, "field 'chartBtn'", RadioButton.class);
    target.tv_sure = Utils.findRequiredViewAsType(source, R.id.tv_sure, "field 'tv_sure'", TextView.class);
    target.iv_search = Utils.findRequiredViewAsType(source, R.id.iv_search, "field 'iv_search'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    JZSelectPersonActivity target = this.target;
    // target is cleared on the first call, so a second unbind throws instead of clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.vp_pager = null;
    target.iv_back = null;
    target.rv_list = null;
    target.reportBtn = null;
    target.chartBtn = null;
    target.tv_sure = null;
    target.iv_search = null;
  }
}

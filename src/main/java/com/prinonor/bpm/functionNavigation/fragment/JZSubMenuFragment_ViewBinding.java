/*
 * Fills JZSubMenuFragment's @BindView fields from a root view by id and clears them again on
 * unbind. The constructor has to run before the fragment's initData, which reads these fields.
 */
package com.prinonor.bpm.functionNavigation.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.UiThread;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;

public class JZSubMenuFragment_ViewBinding implements Unbinder {
    private JZSubMenuFragment target;

    @UiThread
    public JZSubMenuFragment_ViewBinding(JZSubMenuFragment target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException naming the field when the id is
        // missing or the view has another type, so a layout without these views fails at bind
        // time.
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.subMenuListRv = Utils.findRequiredViewAsType(source, R.id.sub_menu_list_rv, "field 'subMenuListRv'", RecyclerView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
        // emptyView only needs to be a View, so no type is checked.
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
    }

    @Override
    public void unbind() {
        JZSubMenuFragment target = this.target;
        // A second unbind throws, because target is cleared on the first.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the fragment's references to the unbound views.
        target.titleTv = null;
        target.toolbar = null;
        target.subMenuListRv = null;
        target.progressLayout = null;
        target.emptyView = null;
    }
}

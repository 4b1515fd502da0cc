/*
 * Binds the view fields of MyConversationListFragment through Butterknife. The constructor finds
 * six views by id in the source view and assigns them to the target's fields, and unbind sets
 * those fields back to null. Each binding object serves one target, and it can be unbound once.
 */
package com.prinonor.bpm.chat.ui.fragment;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

public class MyConversationListFragment_ViewBinding implements Unbinder {
    private MyConversationListFragment target;

    @UiThread
    public MyConversationListFragment_ViewBinding(MyConversationListFragment target, View source) {
        this.target = target;

        // The description string names the field in the error raised when the view is missing.
        target.emptyView = Utils.findRequiredView(source, R.id.emptyView, "field 'emptyView'");
        // The typed lookup also casts the found view to the given class.
        target.tipsTv = Utils.findRequiredViewAsType(source, R.id.tipsTv, "field 'tipsTv'", AppCompatTextView.class);
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.progressLayout = Utils.findRequiredViewAsType(source, R.id.progressLayout, "field 'progressLayout'", CustomProgressLayout.class);
        target.refreshLayout = Utils.findRequiredViewAsType(source, R.id.smart_refresh_layout, "field 'refreshLayout'", SmartRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        MyConversationListFragment target = this.target;
        // A second unbind call throws because the target has already been cleared.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer holds
        // the fragment.
        this.target = null;

        target.emptyView = null;
        target.tipsTv = null;
        target.toolbar = null;
        target.titleTv = null;
        target.progressLayout = null;
        target.refreshLayout = null;
    }
}

/*
 * Butter Knife binding for WFHistoryFragment. It looks up the three views by id in the inflated
 * source and clears those fields on unbind. unbind may run only once; a second call finds the
 * target already cleared and throws IllegalStateException.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class WFHistoryFragment_ViewBinding implements Unbinder {
    private WFHistoryFragment target;

    @UiThread
    public WFHistoryFragment_ViewBinding(WFHistoryFragment target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is of another type, so the layout
        // must contain all three views.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.rv_list, "field 'recyclerView'", RecyclerView.class);
        target.tv_no_history = Utils.findRequiredViewAsType(source, R.id.tv_no_history, "field 'tv_no_history'", TextView.class);
        target.totalElapsedTimeTv = Utils.findRequiredViewAsType(source, R.id.totalElapsedTimeTv, "field 'totalElapsedTimeTv'", AppCompatTextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        WFHistoryFragment target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.tv_no_history = null;
        target.totalElapsedTimeTv = null;
    }
}

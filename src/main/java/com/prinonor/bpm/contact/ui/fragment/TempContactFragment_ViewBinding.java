/*
 * Connects TempContactFragment to its layout. The constructor looks up each required view under
 * source and stores it in the fragment's fields. It also wires the add button and the batch text
 * view to the fragment's onViewClicked. unbind reverses this by nulling those fields and detaching
 * both click listeners. It may run only once per binding, since a second call finds target already
 * null and throws.
 */
package com.prinonor.bpm.contact.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class TempContactFragment_ViewBinding implements Unbinder {
    /**
     * Held only so unbind can reach the fragment; unbind sets it to null to mark the binding as
     * cleared.
     */
    private TempContactFragment target;

    /**
     * Kept so unbind can remove the click listener from the add button.
     */
    private View view7f0900ac;

    /**
     * Kept so unbind can remove the click listener from the batch text view.
     */
    private View view7f09058f;

    public TempContactFragment_ViewBinding(final TempContactFragment target, View source) {
        this.target = target;

        View view;
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.etName = Utils.findRequiredViewAsType(source, R.id.et_name, "field 'etName'", android.widget.EditText.class);
        target.etPhone = Utils.findRequiredViewAsType(source, R.id.et_phone, "field 'etPhone'", android.widget.EditText.class);
        view = Utils.findRequiredView(source, R.id.bt_add, "field 'btAdd' and method 'onViewClicked'");
        target.btAdd = Utils.castView(view, R.id.bt_add, "field 'btAdd'", AppCompatButton.class);
        view7f0900ac = view;
        // Both listeners forward to the same onViewClicked with the clicked view, so the fragment
        // must tell them apart by id. The debouncing base class drops rapid repeat taps.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.tv_batch, "field 'tvBatch' and method 'onViewClicked'");
        target.tvBatch = Utils.castView(view, R.id.tv_batch, "field 'tvBatch'", TextView.class);
        view7f09058f = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked(p0);
            }
        });
        target.tvInfo2 = Utils.findRequiredViewAsType(source, R.id.tv_info_2, "field 'tvInfo2'", TextView.class);
        target.rvList = Utils.findRequiredViewAsType(source, R.id.rv_List, "field 'rvList'", RecyclerView.class);
        target.rl_empty = Utils.findRequiredViewAsType(source, R.id.rl_empty, "field 'rl_empty'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        TempContactFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.toolbar = null;
        target.titleTv = null;
        target.etName = null;
        target.etPhone = null;
        target.btAdd = null;
        target.tvBatch = null;
        target.tvInfo2 = null;
        target.rvList = null;
        target.rl_empty = null;

        // The anonymous listeners capture the constructor's target parameter, so removing them is
        // what releases the views' hold on the fragment.
        view7f0900ac.setOnClickListener(null);
        view7f0900ac = null;
        view7f09058f.setOnClickListener(null);
        view7f09058f = null;
    }
}

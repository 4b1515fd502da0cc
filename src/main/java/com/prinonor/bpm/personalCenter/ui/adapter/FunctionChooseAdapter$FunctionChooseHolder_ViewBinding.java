/*
 * Sets the holder's chooseName label from the row view and nulls it on unbind. Clearing target
 * first makes any second unbind throw IllegalStateException.
 */
package com.prinonor.bpm.personalCenter.ui.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class FunctionChooseAdapter$FunctionChooseHolder_ViewBinding implements Unbinder {
    private FunctionChooseAdapter.FunctionChooseHolder target;

    public FunctionChooseAdapter$FunctionChooseHolder_ViewBinding(
            FunctionChooseAdapter.FunctionChooseHolder target, View source) {
        this.target = target;

        // If the row layout lacks R.id.choose_name or it is not a TextView, holder construction
        // throws here.
        target.chooseName = Utils.findRequiredViewAsType(source, R.id.choose_name, "field 'chooseName'", TextView.class);
    }

    @Override
    public void unbind() {
        FunctionChooseAdapter.FunctionChooseHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chooseName = null;
    }
}

/*
 * Connects a FunctionChooseHolder to its row view through ButterKnife's Unbinder contract. The
 * constructor fills the holder's chooseName from the inflated row, and unbind later clears it
 * again.
 */
package com.prinonor.bpm.signIn.adapter;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class FunctionChooseAdapter$FunctionChooseHolder_ViewBinding implements Unbinder {
    /**
     * Holds the holder only until unbind; a null value here marks the binding as already released.
     */
    private FunctionChooseAdapter.FunctionChooseHolder target;

    public FunctionChooseAdapter$FunctionChooseHolder_ViewBinding(FunctionChooseAdapter.FunctionChooseHolder target, View source) {
        this.target = target;

        // Looks up the choose_name view in the row and checks that it is a TextView. ButterKnife
        // throws if the view is missing, and the quoted field name is used in that error message.
        target.chooseName = Utils.findRequiredViewAsType(source, R.id.choose_name, "field 'chooseName'", TextView.class);
    }

    @Override
    public void unbind() {
        // Copies the target locally so that this.target can be nulled first, which makes a second
        // unbind call hit the guard below.
        FunctionChooseAdapter.FunctionChooseHolder target = this.target;
        // A repeated unbind fails here instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.chooseName = null;
    }
}

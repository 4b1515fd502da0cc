/*
 * Fills a location row holder's name, address, content container and divider from the row view,
 * and nulls them on unbind. A second unbind throws because target is cleared first.
 */
package com.prinonor.bpm.personalCenter.ui.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

public class JZBDLocationAmendAdapter$BDLocationHolder_ViewBinding implements Unbinder {
    private JZBDLocationAmendAdapter.BDLocationHolder target;

    public JZBDLocationAmendAdapter$BDLocationHolder_ViewBinding(
            JZBDLocationAmendAdapter.BDLocationHolder target, View source) {
        this.target = target;

        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", TextView.class);
        target.itemContent = Utils.findRequiredViewAsType(source, R.id.item_content, "field 'itemContent'", LinearLayout.class);
        target.address = Utils.findRequiredViewAsType(source, R.id.address, "field 'address'", TextView.class);
        // vLine is declared as a plain View, so it is fetched with the untyped lookup rather than
        // a type-checked one.
        target.vLine = Utils.findRequiredView(source, R.id.v_line, "field 'vLine'");
    }

    @Override
    public void unbind() {
        JZBDLocationAmendAdapter.BDLocationHolder target = this.target;
        // Clearing target before the fields is what makes a repeated unbind fail fast.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.name = null;
        target.itemContent = null;
        target.address = null;
        target.vLine = null;
    }
}

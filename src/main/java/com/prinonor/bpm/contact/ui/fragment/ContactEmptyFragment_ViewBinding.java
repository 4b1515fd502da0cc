package com.prinonor.bpm.contact.ui.fragment;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

/**
 * Binds ContactEmptyFragment's title by id.
 */
public class ContactEmptyFragment_ViewBinding implements Unbinder {
    private ContactEmptyFragment target;

    public ContactEmptyFragment_ViewBinding(ContactEmptyFragment target, View source) {
        this.target = target;

        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
    }

    @Override
    public void unbind() {
        ContactEmptyFragment target = this.target;
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        target.titleTv = null;
    }
}

/*
 * Assigns TempBatchAddContactFragment's toolbar, title and content views from the inflated layout,
 * and releases them in unbind.
 */
package com.prinonor.bpm.contact.ui.fragment;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.prinonor.bpm.R;

/**
 * Binds TempBatchAddContactFragment's toolbar, title and content field by id.
 */
public class TempBatchAddContactFragment_ViewBinding implements Unbinder {
    private TempBatchAddContactFragment target;

    public TempBatchAddContactFragment_ViewBinding(TempBatchAddContactFragment target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or has another view type, so binding fails at
        // once instead of leaving a null field.
        target.toolbar = Utils.findRequiredViewAsType(source, R.id.toolbar, "field 'toolbar'", Toolbar.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.titleTv, "field 'titleTv'", TextView.class);
        target.etContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'etContent'", EditText.class);
    }

    @Override
    public void unbind() {
        TempBatchAddContactFragment target = this.target;
        // A second unbind throws, because the target was already cleared by the first.
        if (target == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;

        // Clears the fragment's view fields so they no longer point at the released layout.
        target.toolbar = null;
        target.titleTv = null;
        target.etContent = null;
    }
}

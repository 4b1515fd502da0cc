/*
 * A LinearLayout that fills itself from sub_form_line_item and exposes that layout's caption and
 * value text views, so callers can set a label and its content on one row. Every constructor ends
 * in init(), so the two getters return the views however the view is built, in code or from XML.
 */
package com.prinonor.bpm.functionNavigation.form.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.prinonor.bpm.R;

public class SubFormItemLineLayout extends LinearLayout {

    private TextView captionTv;
    private TextView contentTv;

    public SubFormItemLineLayout(Context context) {
        super(context);
        init();
    }

    public SubFormItemLineLayout(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SubFormItemLineLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SubFormItemLineLayout(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        // attachToRoot true adds the inflated views as children of this layout; the findViewById
        // lookups below depend on that.
        LayoutInflater.from(getContext()).inflate(R.layout.sub_form_line_item,this,true);
        captionTv = (TextView)findViewById(R.id.captionTv);
        contentTv = (TextView) findViewById(R.id.valueTv);
    }

    public TextView getCaptionTv() {
        return captionTv;
    }

    public TextView getContentTv() {
        return contentTv;
    }

}

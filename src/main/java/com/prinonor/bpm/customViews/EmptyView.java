/*
 * Empty-state view that inflates its layout into itself and exposes the tip text view so callers
 * can set the message.
 */
package com.prinonor.bpm.customViews;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prinonor.bpm.R;

public class EmptyView  extends ConstraintLayout {
    private AppCompatTextView tipTv;

    public EmptyView(Context context)
    {
        super(context);
        init();
    }

    public EmptyView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public EmptyView(Context context, AttributeSet attrs,
                     int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){
        // Attaching to this makes inflate return this layout, so the lookup below searches its
        // newly added children.
        View contentView = LayoutInflater.from(getContext()).inflate(R.layout.empty_view, this, true);
        tipTv = contentView.findViewById(R.id.tipTv);

    }

    /**
     * Returns the view itself, so callers can change its text or style directly.
     */
    public AppCompatTextView getTipView(){
        return tipTv;
    }

}

/*
 * Shows a centered loading box with optional tip text and three indicator dots that advance every
 * 300 ms while it is visible. show starts a java.util.Timer whose ticks post indicator updates
 * onto the UI thread. hide and detaching from the window cancel the timer. At most one timer runs,
 * because show cancels any existing one before it creates the next.
 */
package com.prinonor.bpm.customViews;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.DisplayUtil;

import java.util.Timer;
import java.util.TimerTask;

public class CustomProgressLayout extends RelativeLayout
{

    private View contentView;
    private AppCompatTextView tipsTv;
    /**
     * Non-null only while the dots are animating; hide and onDetachedFromWindow clear it.
     */
    private Timer timer;
    private RadioGroup indicator;

    public CustomProgressLayout(Context context)
    {
        super(context);
        init();
    }

    public CustomProgressLayout(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public CustomProgressLayout(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init();
    }

    public CustomProgressLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes)
    {
        super(context, attrs, defStyleAttr, defStyleRes);
        init();
    }

    private void init(){
        addProgressBar();
    }

    private void addProgressBar()
    {
        // Inflated with a null root, so the size set on the layout's own root is ignored and
        // replaced by the fixed 96 by 84 dp params set below.
        contentView = LayoutInflater.from(getContext()).inflate(R.layout.progress_layout, null);
        indicator = contentView.findViewById(R.id.indicator);
        tipsTv = contentView.findViewById(R.id.tipsTv);
        int height = DisplayUtil.dp2px(getContext(), 84);
        int width = DisplayUtil.dp2px(getContext(), 96);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
        params.addRule(CENTER_IN_PARENT, TRUE);
        contentView.setLayoutParams(params);
        addView(contentView);
    }



    public void show(){
        setVisibility(VISIBLE);
        if(contentView==null){
            addProgressBar();
        }
        if(!contentView.isShown()) {
            contentView.setVisibility(VISIBLE);
        }
        // A Timer cannot be rescheduled after cancel, so a fresh one is created on each call.
        // Cancelling first keeps a repeated show from running two timers at once.
        if(timer!=null){
            timer.cancel();
        }
        timer = new Timer();
        // A zero delay moves the first dot at once, and it then moves every 300 ms on the timer's
        // background thread.
        timer.schedule(new TimerTask()
        {
            @Override
            public void run()
            {
                refreshIndicator();
            }
        }, 0, 300);
    }

    private void refreshIndicator()
    {
        // Timer ticks run off the UI thread, so the change is posted to the indicator instead of
        // applied directly.
        indicator.post(new Runnable()
        {
            @Override
            public void run()
            {
                // advance the checked dot cyclically over the three indicators
                int checkedRadio = indicator.getCheckedRadioButtonId();
                View currentCheckedView = indicator.findViewById(checkedRadio);
                int index = indicator.indexOfChild(currentCheckedView);
                // An unchecked group gives index -1 and starts at the first dot; otherwise, for
                // example, index 2 becomes (2+1)%3 = 0.
                index = index == -1 ? 0 : (index+1)%3;
                indicator.check(indicator.getChildAt(index).getId());
            }
        });
    }

    public void show(String tips){
        hide();
        // Null or empty tips leave the previous text in place; the hide call first stops the old
        // timer before show starts a new one.
        if(tipsTv!=null && !TextUtils.isEmpty(tips)){
            tipsTv.setText(tips);
        }
        show();
    }

    public void hide(){
        setVisibility(GONE);
        if(contentView!=null){
            contentView.setVisibility(GONE);
        }
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if(timer!=null){
            timer.cancel();
            timer = null;
        }
    }
}

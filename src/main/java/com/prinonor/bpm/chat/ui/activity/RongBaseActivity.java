/*
 * Base activity that places every subclass layout inside a shared frame with a toolbar, a main
 * title and an extra title. onCreate inflates that frame through the superclass's setContentView
 * and finds the ViewFlipper. The overriding setContentView methods then add subclass views into
 * that flipper, so a subclass must call super.onCreate before setting its content. A title
 * containing "@" is split between the two title views.
 */
package com.prinonor.bpm.chat.ui.activity;

import android.content.Context;
import android.media.AudioManager;
import android.os.Bundle;
import androidx.appcompat.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.utils.DisplayUtil;

/**
 * Base activity with a shared toolbar and title; subclass content views are added to a ViewFlipper.
 */
public abstract class RongBaseActivity extends BaseActivity {

    /**
     * Set to this activity in onCreate.
     */
    protected Context mContext;

    public TextView mTitle;
    public TextView mTitle_extra;
    protected Button mBtnRight;
    protected Toolbar toolbar;

    // View Flipper
    private ViewFlipper mContentView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Calls the superclass version directly, because the overrides below add to mContentView,
        // which is still null at this point.
        super.setContentView(R.layout.layout_base);
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.inflateMenu(R.menu.rong_base_menu);
        DisplayUtil.setStatusBarColor(this,android.R.color.white);
        // Volume keys adjust the music stream while this screen is in front.
        this.setVolumeControlStream(AudioManager.STREAM_MUSIC);
        mContext = this;
        mContentView = (ViewFlipper) super.findViewById(R.id.layout_container);
        mTitle = (TextView)super.findViewById(R.id.tv_title);
        mTitle_extra = (TextView)super.findViewById(R.id.tv_title_extra);
        // The navigation icon only finishes the activity.
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    /**
     *  add this layout to content view flipper
     */
    @Override
    public void setContentView(View view) {
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT,
                1);
        // Views accumulate: a second setContentView call adds another child to the flipper instead
        // of replacing the first.
        mContentView.addView(view, params);
    }

    @Override
    public void setContentView(int layoutResId) {
        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with a null root drops the layout root's own layout params, so the params from
        // setContentView(View) apply instead.
        View view = inflater.inflate(layoutResId, null);
        this.setContentView(view);
    }


    @Override
    public void setTitle(int titleId) {
        this.setTitle(this.getString(titleId), false);
    }
    public void setTitle(int titleId, boolean extra) {
        String title = this.getString(titleId);
        this.setTitle(title, extra);
    }

    public void setTitle(String title) {
        if(title.contains("@")){
            String target = title.substring(0, title.indexOf("@"));
            String TA = title.substring(title.lastIndexOf("@"), title.length());
            this.setTitle(target, false);
            this.setExtraTitle(TA);
        }else
            this.setTitle(title, false);


    }

    public void setTitle(String title, boolean extra) {
        mTitle.setText(title);
    }
    public void setExtraTitle(String title) {
        mTitle_extra.setVisibility(View.VISIBLE);
        mTitle_extra.setText(title);
    }

    public Toolbar getToolbar() {
        return toolbar;
    }

    protected void onResume() {
        super.onResume();
    }


    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }


    /**
     * While a view has focus, a touch reaching the activity hides the soft keyboard and returns
     * that call's result, without passing the event to the superclass.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (this.getCurrentFocus() != null) {
            InputMethodManager mInputMethodManager = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
            return mInputMethodManager.hideSoftInputFromWindow(this.getCurrentFocus().getWindowToken(), 0);
        }
        return super.onTouchEvent(event);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();

    }



}

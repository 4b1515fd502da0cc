package com.prinonor.bpm.conversation.ui.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

/**
 * The chat screens' base with a head: the shared toolbar and title of chat's RongBaseActivity,
 * whose back button calls onHeadLeftButtonClick, and a right head button (hidden until a screen
 * asks for it with getHeadRightButton).
 */
public abstract class RongBaseActivity extends com.prinonor.bpm.chat.ui.activity.RongBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onHeadLeftButtonClick(v);
            }
        });
        mBtnRight = new Button(this);
        mBtnRight.setVisibility(View.GONE);
        Toolbar.LayoutParams params = new Toolbar.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.END | Gravity.CENTER_VERTICAL);
        toolbar.addView(mBtnRight, params);
    }

    /**
     * Shows the right head button and returns it; the screen sets its look, click and visibility.
     */
    public Button getHeadRightButton() {
        mBtnRight.setVisibility(View.VISIBLE);
        return mBtnRight;
    }

    /**
     * The head's back button: closes the screen.
     */
    public void onHeadLeftButtonClick(View view) {
        finish();
    }
}

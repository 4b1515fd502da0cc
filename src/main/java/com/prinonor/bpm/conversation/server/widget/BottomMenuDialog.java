/*
 * Builds its menu in code, as three full-width buttons stacked in a bottom-anchored window, with
 * no layout file. The two action listeners are read only when the views are built in onCreate,
 * which runs on first show, so setConfirmListener and setMiddleListener must be called before
 * that. A setter called after the dialog has been built changes the field but not the button that
 * is already showing.
 */
package com.prinonor.bpm.conversation.server.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

/**
 * The photo menu at the bottom of the screen: "拍照" (the confirm listener), "从相册选择" (the middle
 * listener) and "取消", which closes it.
 */
public class BottomMenuDialog extends Dialog {

    private View.OnClickListener confirmListener;
    private View.OnClickListener middleListener;

    public BottomMenuDialog(Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before any content is set, so this comes ahead of
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        LinearLayout layout = new LinearLayout(getContext());
        layout.setOrientation(LinearLayout.VERTICAL);
        // A null listener leaves the button doing nothing. Neither action button closes the
        // dialog, so the caller's listener must dismiss it if needed.
        layout.addView(menuButton("拍照", confirmListener));
        layout.addView(menuButton("从相册选择", middleListener));
        layout.addView(menuButton("取消", new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        }));
        setContentView(layout);
        Window window = getWindow();
        if (window != null) {
            // Width is set to fill the screen so the menu spans the bottom edge rather than
            // sitting as a centred box.
            window.setGravity(Gravity.BOTTOM);
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    private Button menuButton(String text, View.OnClickListener listener) {
        Button button = new Button(getContext());
        button.setText(text);
        button.setOnClickListener(listener);
        button.setLayoutParams(new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        return button;
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener = confirmListener;
    }

    public void setMiddleListener(View.OnClickListener middleListener) {
        this.middleListener = middleListener;
    }
}

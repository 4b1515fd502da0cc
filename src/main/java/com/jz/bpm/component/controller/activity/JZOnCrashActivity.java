/*
 * Builds the crash screen in code without a layout file: a vertical column with a message, one
 * button and, optionally, the error details. CustomActivityOnCrash passes its settings in the
 * launch intent, and each part of the screen is chosen from that intent.
 */
package com.jz.bpm.component.controller.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import cat.ereza.customactivityoncrash.CustomActivityOnCrash;

/**
 * 程序崩溃后显示的页面（CustomActivityOnCrash 的错误页）：提示出错，可重新启动或关闭程序；
 * 打开了错误详情时显示错误堆栈。
 */
public class JZOnCrashActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 16dp of padding converted by hand; at density 3 this is 48px.
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        LinearLayout layout = new LinearLayout(this);
        layout.setOrientation(LinearLayout.VERTICAL);
        layout.setGravity(Gravity.CENTER_HORIZONTAL);
        layout.setPadding(padding, padding, padding, padding);

        TextView message = new TextView(this);
        message.setText("程序出现错误，请重新启动");
        layout.addView(message);

        Button restart = new Button(this);
        // Null when no restart activity is set up for the crash handler; in that case the button
        // closes the app instead of restarting it.
        final Class<? extends Activity> restartClass = CustomActivityOnCrash.getRestartActivityClassFromIntent(getIntent());
        if (restartClass != null) {
            restart.setText("重新启动");
            restart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The library relaunches the app with this intent, opening the restart
                    // activity.
                    CustomActivityOnCrash.restartApplicationWithIntent(JZOnCrashActivity.this,
                            new android.content.Intent(JZOnCrashActivity.this, restartClass));
                }
            });
        } else {
            restart.setText("关闭程序");
            restart.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    CustomActivityOnCrash.closeApplication(JZOnCrashActivity.this);
                }
            });
        }
        layout.addView(restart);

        // Details are shown only when the crash setup enables them, and the scroll view lets a
        // long stack trace be read in full.
        if (CustomActivityOnCrash.isShowErrorDetailsFromIntent(getIntent())) {
            TextView details = new TextView(this);
            details.setText(CustomActivityOnCrash.getAllErrorDetailsFromIntent(this, getIntent()));
            ScrollView scrollView = new ScrollView(this);
            scrollView.addView(details);
            layout.addView(scrollView);
        }
        setContentView(layout);
    }
}

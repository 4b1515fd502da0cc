/*
 * Debug screen whose onCreate inflates activity_test_newwork and looks up the TextView with id
 * textView, holding it only as a local.
 */
package com.jz.bpm.util.Debug.activity;

import android.os.Bundle;
import android.widget.TextView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.activity.JZBaseActivity;

public class NetDataActivity extends JZBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_test_newwork);

        TextView textView = (TextView) findViewById(R.id.textView);
    }

}

/*
 * Debug screen that inflates activity_debug and attaches a ReportQueryAdapter, built with this
 * activity, to the layout's RecyclerView. It keeps no state beyond the view setup done in
 * onCreate.
 */
package com.jz.bpm.util.Debug.activity;

import android.os.Bundle;
import androidx.recyclerview.widget.RecyclerView;

import com.jz.bpm.R;
import com.jz.bpm.common.base.activity.JZBaseActivity;
import com.jz.bpm.module.report.ui.adapters.ReportQueryAdapter;

public class DebugActivity extends JZBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_debug);
        RecyclerView recyclerView = (RecyclerView)findViewById(R.id.recyclerView);
        ReportQueryAdapter mAdapter=new ReportQueryAdapter(this);
        recyclerView.setAdapter(mAdapter);

        for (int i=0;i<10;i++){

        }
    }
}

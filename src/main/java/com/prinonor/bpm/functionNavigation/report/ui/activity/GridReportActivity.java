/*
 * Hosts LandscapeReportFragment2 in the content layout and passes it the title and reportTplId
 * extras from the launching intent as fragment arguments.
 */
package com.prinonor.bpm.functionNavigation.report.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.report.ui.fragment.LandscapeReportFragment2;

public class GridReportActivity extends BaseActivity {
    private String reportTplId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_grid_report);
        Intent intent = getIntent();
        // A missing extra comes back null and is passed on as null.
        String title = intent.getStringExtra("title");
        reportTplId = intent.getStringExtra("reportTplId");
        LandscapeReportFragment2 fragment = new LandscapeReportFragment2();
        Bundle arguments = new Bundle();
        arguments.putString("reportTplId", reportTplId);
        arguments.putString("title", title);
        fragment.setArguments(arguments);
        // The fragment is added only on first creation. After recreation the fragment manager
        // restores the existing one, and adding the new instance would stack a duplicate; that new
        // instance is then simply unused.
        if (savedInstanceState == null) {
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(R.id.contentLayout, fragment)
                    .commit();
        }
    }
}

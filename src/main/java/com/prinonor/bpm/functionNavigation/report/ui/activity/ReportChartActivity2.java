package com.prinonor.bpm.functionNavigation.report.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportDataProcessor;
import com.prinonor.bpm.functionNavigation.report.ui.fragment.ReportChartFragment;

/**
 * Charts of one report ("reportTplId") for the current query ("queryString"), drawn by the
 * server's chart page in ReportChartFragment. Titled by "title".
 */
public class ReportChartActivity2 extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report);

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(getIntent().getStringExtra("title"));
        }

        String reportTplId = getIntent().getStringExtra("reportTplId");
        // The chart page reads the query from the report's processor, which the fragment looks
        // up by template id; without one, a processor for this template and query is registered.
        JZReportDataProcessor dataProcessor = GlobalVariable.reportDataProcessorMap.get(reportTplId);
        if (dataProcessor == null) {
            dataProcessor = new JZReportDataProcessor();
            dataProcessor.setReportTplId(reportTplId);
            dataProcessor.setQueryString(getIntent().getStringExtra("queryString"));
            GlobalVariable.reportDataProcessorMap.put(reportTplId, dataProcessor);
        }

        if (savedInstanceState != null) {
            return;
        }
        Bundle args = new Bundle();
        args.putString("reportTplId", reportTplId);
        ReportChartFragment fragment = new ReportChartFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.fragment_content, fragment).commit();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}

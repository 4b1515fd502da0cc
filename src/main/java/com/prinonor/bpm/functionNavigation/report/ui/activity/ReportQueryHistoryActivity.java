/*
 * Hosts one ReportQueryHistoryFragment and passes it the template id from the intent. The fragment
 * is made only when the manager hasn't already restored one. The activity never sets a result
 * itself, and the up button just finishes. Back goes to the fragment first and closes the screen
 * only when the fragment doesn't consume it.
 */
package com.prinonor.bpm.functionNavigation.report.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.databinding.ActivityReportQueryHistoryBinding;
import com.prinonor.bpm.functionNavigation.report.ui.fragment.ReportQueryHistoryFragment;

/**
 * Saved queries of one report ("reportTplId"; its processor is in
 * GlobalVariable.reportDataProcessorMap). Picking one puts its conditions on the processor and
 * returns RESULT_OK, so the caller reloads.
 */
public class ReportQueryHistoryActivity extends BaseActivity {

    private ReportQueryHistoryFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityReportQueryHistoryBinding binding = ActivityReportQueryHistoryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle("查询历史");
        }

        // A fragment restored after recreation is reused rather than a second one being added to
        // the same container.
        fragment = (ReportQueryHistoryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putString("reportTplId", getIntent().getStringExtra("reportTplId"));
            fragment = new ReportQueryHistoryFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // A true return means the fragment handled back, so the activity stays open.
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}

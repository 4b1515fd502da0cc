/*
 * Hosts one ReportQueryFragment in R.id.fragment and passes it the template id from the intent.
 * The fragment is added only when the manager doesn't already hold one. An OK item appears only
 * when the "isGon" extra is true; choosing it sets RESULT_OK with no intent and finishes. The up
 * button finishes without a result, and back goes to the fragment first.
 */
package com.prinonor.bpm.functionNavigation.report.ui.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.databinding.ActivityReportQueryBinding;
import com.prinonor.bpm.functionNavigation.report.ui.fragment.ReportQueryFragment;

/**
 * Query conditions of one report ("reportTplId"; its processor is in
 * GlobalVariable.reportDataProcessorMap). The conditions are edited on that processor; confirming
 * returns RESULT_OK so the caller runs the query. With "isGon" the fragment's own buttons are
 * hidden and the action bar's OK confirms.
 */
public class ReportQueryActivity extends BaseActivity {

    private ReportQueryFragment fragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityReportQueryBinding binding = ActivityReportQueryBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.query);
        }

        // After recreation the fragment manager has already restored the fragment, so it is looked
        // up before a new one is made. Adding another would stack two copies in the same
        // container.
        fragment = (ReportQueryFragment) getSupportFragmentManager().findFragmentById(R.id.fragment);
        if (fragment == null) {
            Bundle args = new Bundle();
            args.putString("reportTplId", getIntent().getStringExtra("reportTplId"));
            fragment = new ReportQueryFragment();
            fragment.setArguments(args);
            getSupportFragmentManager().beginTransaction().add(R.id.fragment, fragment).commit();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Without the extra no menu is inflated, so action_ok can only be chosen in the "isGon"
        // mode.
        if (getIntent().getBooleanExtra("isGon", false)) {
            getMenuInflater().inflate(R.menu.sure_menu, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_ok) {
            setResult(Activity.RESULT_OK);
            finish();
            return true;
        } else if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onBackPressed() {
        // When the fragment's onBackPressed returns true, it has handled back itself and the
        // activity stays open. Otherwise the default back closes the screen.
        if (fragment != null && fragment.onBackPressed()) {
            return;
        }
        super.onBackPressed();
    }
}

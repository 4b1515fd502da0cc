/*
 * Builds a two-page tab screen over a ViewPager. Both fragments are created up front, and each
 * gets its own Bundle holding the same template id from the intent. A FragmentPagerAdapter hands
 * the fragments and their titles to the pager, and TabLayout makes one tab per page. The up button
 * finishes without this activity setting a result itself.
 */
package com.prinonor.bpm.functionNavigation.report.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentPagerAdapter;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.databinding.ActivityReportFilterBinding;
import com.prinonor.bpm.functionNavigation.report.ui.fragment.ReportQueryFragment;
import com.prinonor.bpm.functionNavigation.report.ui.fragment.ReportQueryHistoryFragment;

/**
 * Filter of one report ("reportTplId"; its processor is in GlobalVariable.reportDataProcessorMap)
 * in two tabs: the query conditions and the saved queries. Running a query or picking a saved one
 * returns RESULT_OK, so the caller runs the processor's query.
 */
public class ReportFilterActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityReportFilterBinding binding = ActivityReportFilterBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setTitle(R.string.query);
        }

        // Both pages look the processor up by the same template id.
        final Fragment[] fragments = {new ReportQueryFragment(), new ReportQueryHistoryFragment()};
        // Titles match fragments by index, and getPageTitle reads them by position, so both arrays
        // must keep the same length and order.
        final String[] titles = {getString(R.string.query), "查询历史"};
        for (Fragment fragment : fragments) {
            Bundle args = new Bundle();
            args.putString("reportTplId", getIntent().getStringExtra("reportTplId"));
            fragment.setArguments(args);
        }

        // BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT keeps only the visible page resumed. After
        // recreation, FragmentPagerAdapter first looks for a fragment the manager has already
        // restored under its tag and calls getItem only when none is found.
        binding.viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager(), FragmentPagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {
            @NonNull
            @Override
            public Fragment getItem(int position) {
                return fragments[position];
            }

            @Override
            public int getCount() {
                return fragments.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles[position];
            }
        });
        // setupWithViewPager makes one tab per page, labels it from getPageTitle, and keeps the
        // selected tab and the selected page in step.
        binding.tabLayout.setupWithViewPager(binding.viewPager);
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

package com.prinonor.bpm.functionNavigation.workflow.ui.activity;

import android.os.Bundle;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.databinding.ActivityWorkFlowListBinding;
import com.prinonor.bpm.functionNavigation.workflow.ui.fragment.WorkFlowListFragment;

/**
 * Hosts a WorkFlowListFragment outside the home screen (opened from report buttons). The intent
 * extras ("title", "WFTplId", optionally "defaultQueryKey") become the fragment's arguments; the
 * fragment's back arrow closes this activity.
 */
public class WorkFlowListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivityWorkFlowListBinding binding = ActivityWorkFlowListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // the fragment restores itself after a configuration change
        if (savedInstanceState == null) {
            Bundle arguments = getIntent().getExtras();
            WorkFlowListFragment fragment = new WorkFlowListFragment();
            fragment.setArguments(arguments != null ? arguments : new Bundle());
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(binding.container.getId(), fragment)
                    .commit();
        }
    }
}

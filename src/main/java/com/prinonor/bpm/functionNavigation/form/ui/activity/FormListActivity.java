package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.content.Intent;
import android.os.Bundle;

import androidx.fragment.app.Fragment;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.databinding.ActivityFormListBinding;
import com.prinonor.bpm.functionNavigation.form.ui.fragment.FormListFragment;

/**
 * Hosts a FormListFragment outside the home screen: linked form lists of reports and form
 * buttons, the object lists of a report, and picking an instance to copy from. The intent extras
 * ("formListTitle", "formTplId", optionally "isForChoose", "isForDelete", "defaultQueryKey")
 * become the fragment's arguments; the fragment's back arrow closes this activity, and in choose
 * mode the fragment sets the result ("instanceId") before it closes it.
 */
public class FormListActivity extends BaseActivity {

    /**
     * Request code with which the fragment starts the keyword search from this activity.
     */
    private static final int REQUEST_SEARCH = 128;

    private ActivityFormListBinding binding;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityFormListBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        // the fragment restores itself after a configuration change
        if (savedInstanceState == null) {
            Bundle arguments = getIntent().getExtras();
            FormListFragment fragment = new FormListFragment();
            fragment.setArguments(arguments != null ? arguments : new Bundle());
            getSupportFragmentManager()
                    .beginTransaction()
                    .add(binding.container.getId(), fragment)
                    .commit();
        }
    }

    /**
     * The search screen is started from this activity, so its result is passed on to the list.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SEARCH) {
            Fragment fragment = getSupportFragmentManager().findFragmentById(binding.container.getId());
            if (fragment instanceof FormListFragment) {
                fragment.onActivityResult(requestCode, resultCode, data);
            }
        }
    }
}

package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.databinding.ActivitySubFormBinding;
import com.prinonor.bpm.functionNavigation.form.ui.fragment.SubFormFragment;

/**
 * Hosts a SubFormFragment: one row of a detail table, to add, view or edit, or to fill by
 * scanning ("isScanInput"). The row and its parent field come through
 * GlobalVariable.subFormCellModel and GlobalVariable.fatherFieldModel; the extras ("title",
 * "isScanInput", "position") become the fragment's arguments. The fragment sets the result and
 * closes this activity.
 */
public class SubFormActivity extends BaseActivity {

    /**
     * Request code of the scanner, which the fragment starts from this activity.
     */
    private static final int REQUEST_SCAN = 133;

    private SubFormFragment subFormFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ActivitySubFormBinding binding = ActivitySubFormBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        subFormFragment = (SubFormFragment) getSupportFragmentManager()
                .findFragmentById(binding.subFormFragment.getId());
        if (subFormFragment != null) {
            return;
        }
        Bundle arguments = getIntent().getExtras();
        subFormFragment = SubFormFragment.newInstance(arguments != null ? arguments : new Bundle());
        getSupportFragmentManager()
                .beginTransaction()
                .add(binding.subFormFragment.getId(), subFormFragment)
                .commit();
    }

    /**
     * Back is handed to the fragment, which asks before dropping changes and closes the screen.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (subFormFragment != null) {
                subFormFragment.onBackPressed();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * The scanner is started from this activity, so its result is passed on to the fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_SCAN && subFormFragment != null) {
            subFormFragment.onActivityResult(requestCode, resultCode, data);
        }
    }
}

/*
 * Hosts a single TempFolderFragment. It sets its own layout, passes the launching intent's extras
 * unchanged as the fragment's arguments, and adds the fragment into the fragment_content
 * container.
 */
package com.prinonor.bpm.functionNavigation.report.ui.activity;

import android.os.Bundle;

import butterknife.Unbinder;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.report.ui.fragment.TempFolderFragment;

/**
 * 类型 ：TempFolderActivity 
 * 功能 ：暂存夹管理
 */
@Deprecated
public class TempFolderActivity extends BaseActivity
{
    private Unbinder bind;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.temp_folder_activity);

        Bundle bundle = getIntent().getExtras();
        TempFolderFragment fragment = TempFolderFragment.newInstance(bundle);

        // The layout must be set before this transaction, because R.id.fragment_content has to
        // exist in it.
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.fragment_content, fragment)
                .commit();
    }
}

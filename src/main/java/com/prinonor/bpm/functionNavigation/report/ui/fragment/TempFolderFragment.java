/*
 * Fragment created through newInstance with the caller's bundle as its arguments; it supplies
 * temp_folder_fragment as its layout and does no data setup.
 */
package com.prinonor.bpm.functionNavigation.report.ui.fragment;

import android.os.Bundle;
import android.view.View;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;

@Deprecated
public class TempFolderFragment extends BaseFragment
{
    /**
     * The bundle may be null when the launching intent had no extras.
     */
    public static TempFolderFragment newInstance(Bundle bundle) {
        TempFolderFragment fragment = new TempFolderFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.temp_folder_fragment;
    }

    @Override
    protected void initData(View contentView) {

    }
}

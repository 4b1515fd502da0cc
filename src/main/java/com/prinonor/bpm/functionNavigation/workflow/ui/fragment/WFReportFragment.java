/*
 * Supplies the fragment_article layout to the base fragment through getLayoutResId. initData does
 * nothing, so the view shows only what that layout itself holds.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.fragment;

import android.view.View;

import com.prinonor.bpm.BaseFragment;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataInstanceModel;

public class WFReportFragment extends BaseFragment {

    private JZWFDataInstanceModel dataInstanceModel;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_article;
    }

    @Override
    protected void initData(View view) {

    }
}

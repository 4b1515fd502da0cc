/*
 * Hosts two tabs for one report template: the query form and its query history. newData looks up
 * the shared JZReportBusiness from the "id" argument and sets the module type to REPORT. getPages
 * then passes that business's mId to both tab fragments, and each of them looks up the same object
 * in GlobalVariable.findBusinessById. onResume refreshes the view each time the screen comes back.
 */
package com.jz.bpm.module.report.ui.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.jz.bpm.R;
import com.jz.bpm.common.base.fragment.JZBaseTabViewPagerFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.report.JZReportBusiness;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItem;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentPagerItems;

import java.util.ArrayList;

public class ReportQueryTabFragment extends JZBaseTabViewPagerFragment {

    JZReportBusiness mReportBusiness;

    public static ReportQueryTabFragment newInstance(String reportTplId) {
        ReportQueryTabFragment fragment=new ReportQueryTabFragment();
        Bundle bundle=new Bundle();
        bundle.putString("id",reportTplId);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected FragmentPagerItems getPages() {
        FragmentPagerItems pages=new FragmentPagerItems(getActivity());
        // Reads mReportBusiness, so newData must already have set it before the pages are built.
        pages.add(FragmentPagerItem.of("查询", ReportQueryFragment.class,ReportQueryFragment.getArgs(mReportBusiness.mId)));
        pages.add(FragmentPagerItem.of("查询历史", ReportQueryHistoryFragment.class,ReportQueryHistoryFragment.getArgs(mReportBusiness.mId)));
        return pages;
    }

    @Override
    protected String getTitleName() {
        return getActivity().getResources().getString(R.string.query);
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {

    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    public void newData() {
        mReportBusiness= (JZReportBusiness) GlobalVariable.findBusinessById.get(getArguments().getString("id"));
        type= EModuleType.REPORT;
    }

    @Override
    public String setHeaderColor() {
        // The header and bar colour both come from the REPORT module colour.
        return getBarColorType(EModuleType.REPORT);
    }

    @Override
    protected String getBarColor() {
        return getBarColorType(EModuleType.REPORT);
    }

    @Override
    protected void setLocation() {

    }

    @Override
    protected void update() {
        updataView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // Runs after super.onCreateView, which produces mView and the tab strip that this line
        // recolours.
        viewPagerTab.setSelectedIndicatorColors(getResources().getColor(R.color.text_drawable_6));
        return mView;
    }

    @Override
    protected void changeUIMode(int tpye) {

    }

    @Override
    protected void changeNightMode(boolean isNight) {

    }

    @Override
    public ArrayList<String> setBarMenuList() {
        return null;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after the base resume work, so each return to the screen redraws through
        // updataView.
        update();
    }
}

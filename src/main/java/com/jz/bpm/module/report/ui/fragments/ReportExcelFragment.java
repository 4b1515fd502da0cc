/*
 * Toolbar-based report fragment whose only work is in newData: it looks up the report in the
 * global registry by the "id" argument, keeps its title in actionName, and creates the add, cancel
 * and check follow models with itself as listener. The remaining overrides return null or do
 * nothing, and that includes onDownLoadComplete, so follow responses change nothing here.
 */
package com.jz.bpm.module.report.ui.fragments;

import android.os.Bundle;

import com.jz.bpm.common.base.fragment.JZBaseToolbarFragment;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.model.FocusAddPositionModel;
import com.jz.bpm.component.model.FocusCancelPositionModel;
import com.jz.bpm.component.model.FocusCheckIsModel;
import com.jz.bpm.module.report.JZReportBusiness;

import java.util.ArrayList;

public class ReportExcelFragment extends JZBaseToolbarFragment implements JZNetRequestListener {


    FocusAddPositionModel mFocusAddPositionModel;
    FocusCancelPositionModel mFocusCancelPositionModel;

    JZReportBusiness mReportBusiness;
    String actionName;
    boolean isFocus;
    FocusCheckIsModel mFocusCheckIsModel;

    /**
     * The id is stored under "id", the key that newData reads back.
     */
    public static ReportExcelFragment newInstance(String reportTplID) {
        ReportExcelFragment fragment = new ReportExcelFragment();
        Bundle bundle = new Bundle();
        bundle.putString("id", reportTplID);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected String getTitleName() {
        return null;
    }

    @Override
    public ArrayList<String> setBarMenuList() {
        return null;
    }

    @Override
    public void defaultCallback(String callback, EventOrder order) {

    }

    @Override
    public void newData() {
        // Reads the registry through its getter, and uses the result without a null check, so an
        // id with no entry fails on the next line.
        mReportBusiness = (JZReportBusiness) GlobalVariable.getFindBusinessById().get(getArguments().getString("id"));
        actionName = mReportBusiness.getTitleName();
        mFocusAddPositionModel = new FocusAddPositionModel(getActivity(), this);
        mFocusCancelPositionModel = new FocusCancelPositionModel(getActivity(), this);
        mFocusCheckIsModel = new FocusCheckIsModel(getActivity(), this);
    }

    @Override
    public String getTAG() {
        return null;
    }

    @Override
    protected void setLocation() {

    }

    @Override
    protected void changeUIMode(final int tpye) {

    }

    @Override
    protected void changeNightMode(final boolean isNight) {

    }

    /**
     * Left empty, so no follow response reaches any state in this class.
     */
    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {

    }
}

/*
 * Contract a report query history screen implements so the code driving it can show errors, a
 * loading indicator and toasts, obtain a Context, and hand over the list of saved query cells to
 * display.
 */
package com.prinonor.bpm.functionNavigation.report.ui.view_interface;

import android.content.Context;

import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportListCellModel;

import java.util.List;

public interface ReportQueryHistoryView {

    /**
     * 展示空数据
     * @param title
     * @param msg
     */
    public void showErrorMsg(String title, String msg);

    /**
     * 加载状态
     * @param msg
     */
    public void showLoading(String msg);
    /**
     * 取消加载
     */
    public void hideLoading();

    void showMessage(String msg);
    Context context();

    /**
     * 设置方案数据
     * @param mData
     */
    void setData(List<JZReportListCellModel> mData);
}

/*
 * Contract between a report screen and the code that drives it. The first part is general UI
 * control: errors, loading, toasts, title, menu, draft count, the input dialog and the search box.
 * The block marked start and end holds result callbacks that the driving code invokes when
 * initialisation, focus checks, data loads, refreshes, uploads and paging finish. Several of them
 * carry the offline-mode flag, so the screen can tell whether it is working in offline mode.
 */
package com.prinonor.bpm.functionNavigation.report.ui.view_interface;

import android.app.Activity;
import android.content.Context;

import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportLineModel;

import java.util.ArrayList;
import java.util.List;

public interface ReportView {

    //展示空数据
    public void showErrorMsg(String title, String msg);

    //加载状态
    public void showLoading(String msg);
    //取消加载
    public void hideLoading();
    //展示toast
    void showMessage(String msg);


    Context context();
    void setData(ArrayList<JZReportLineModel> data);

    //导航设置标题
    void setTitle(String title);

    //导航设置菜单
    void setMenu();

    //设置草稿箱未发送的数量
    void setDraftNum(int num);

    //展示键盘
    void showInputDialog();

    //展示搜索框
    void showSearchView(String text, String placeHolder);

    ///////////////////////////////////////////////////////////////////////////
    // start
    // 表单处理结果回调接口
    ///////////////////////////////////////////////////////////////////////////
    /**
     *  初始化完成回调
     * @param canFocus
     */
    void onInitCompleted(boolean canFocus);

    //选人选组织完成回调
    void onInitCompletedForSelectMode(boolean success);

    // 展示临时文件夹数据
    void tempFolderDataChange(int count, String name);

    //展示清除Temp完成后的数据
    void tempFolderCleared();

    //判断能否可焦
    void onCheckFocusCompleted(boolean canFocus);

    //载入数据
    void onLoadReportDataCompleted(boolean isOffline, List<JZReportLineModel> pageData);

    /**
     * 表单数据刷新
     * @param reportLineModels
     */
    void onReportDataChange(List<JZReportLineModel> reportLineModels);

    /**
     * 上传数据变更完成
     * @param isOffline       是否离线模式
     * @param msg             消息
     */
    void onUpdateFormDataCompleted(boolean isOffline, String msg);
    /**
     * Unlike onLoadReportDataCompleted, which accepts any List, this paging callback receives an
     * ArrayList and also passes the focus state.
     */
    void onGetMoreDataCompleted(boolean isOffline, boolean isFocus, ArrayList<JZReportLineModel> pageData);



    // end
    ///////////////////////////////////////////////////////////////////////////
    Activity getActivity();
}

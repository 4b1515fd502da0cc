package com.prinonor.bpm.myJobsActions.fragment.view_interface;

import android.content.Context;

import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;

import java.util.List;

/**
 * Callbacks from MyJobPresenter. In onGetTodoListCompleted, dataSources is the whole list loaded
 * so far, not just the newest page.
 */
public interface MyJobView {

    void showLoading();

    void hideLoading();

    Context context();

    /**
     * 获取门镇后台配置回调
     * @param success		是否成功
     * @param objectType	类型，4：待办列表
     * @param html			网页地址或者HTML源码
     * @param dataSources	objectType为4时的代办列表返回的数据，其他类型时为null
     * @param hasMore		是否有更多数据
     * @param message		失败时的提示信息
     */
    void onGetPortalConfigurationCompleted(boolean success, int objectType, String html, List<JZWFListCellModel> dataSources, boolean hasMore, String message);

    /**
     * 获取待办列表回调
     */
    void onGetTodoListCompleted(boolean success, boolean hasMore, List<JZWFListCellModel> dataSources, String message);

    /**
     * 刷新代办数量回调
     */
    void refreshTodoCount(int length);

    void onGetHeadImageCompleted(String imageUrl);
}

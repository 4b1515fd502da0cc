package com.prinonor.bpm.myJobsActions.fragment.view_interface;

import android.content.Context;

import com.prinonor.bpm.functionNavigation.dataModels.JZMenuCellModel;

import java.util.List;

/**
 * Callbacks for the list of items that can be created; hasMore tells the view whether another page
 * can be requested.
 */
public interface WFTplListView {

    void showLoading();

    void hideLoading();

    Context context();

    /**
     * 获取新建列表回调
     * @param success		是否成功
     * @param hasMore		是否有更多数据
     * @param dataSources	数据
     * @param message		提示信息
     */
    void onGetWFTplListCompleted(boolean success, boolean hasMore, List<JZMenuCellModel> dataSources, String message);
}

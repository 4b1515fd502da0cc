/*
 * Contract for the workflow list screen. It supplies a Context, shows titled loading, reports
 * whether it is in search mode and redraws its menu from that mode and whether data exists. It
 * receives a completion callback with a success flag for each focus check, focus add, focus
 * remove, first page, next page and instance delete.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.view_interface;

import android.content.Context;

import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;

import java.util.List;

public interface WorkFlowListView {


    Context context();
    void showLoading(String title);
    void hideLoading();
    Boolean isSearchModel();
    void refreshMenu(boolean isSearchModel,boolean isHasData);
    void onCheckFocusCompleted(boolean isFocus);
    void onAddFocusCompleted(boolean isSuccess);
    void onRemoveFocusCompleted(boolean isSuccess);
    /**
     * The first-page and next-page callbacks also pass whether the page just returned is the final
     * one.
     */
    void onGetWFListDataCompleted(boolean isSuccess,boolean isFinalPage,List<JZWFListCellModel> wfList);
    void onGetMoreListDataCompleted(boolean isSuccess,boolean isFinalPage,List<JZWFListCellModel> wfList);
    void onDeleteInstanceCompleted(boolean isSuccess);
}

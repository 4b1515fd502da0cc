/*
 * Loads the list of workflow templates from the server and hands it to a WFTplListView as menu
 * cell models. refresh clears the held list and sends one request, and the listener turns each
 * returned map into a JZMenuCellModel before reporting success, or a fixed failure message, to the
 * view. The view must be set before refresh, and isStart decides which templates are requested
 * unless the notify variant is asked for. After onDestroy, every later callback returns without
 * touching the view.
 */
package com.prinonor.bpm.myJobsActions.presenter;

import android.util.Log;

import com.prinonor.bpm.functionNavigation.dataModels.JZMenuCellModel;
import com.prinonor.bpm.myJobsActions.fragment.view_interface.WFTplListView;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import lombok.Setter;

public class WFTplListPresenter {


    @Setter
    private WFTplListView wfTplListView;

    private List<JZMenuCellModel> dataSourceArray = new ArrayList<>();

    @Setter
    private boolean isStart;

    /**
     * Set by onDestroy and checked first in each callback, so a response that arrives after the
     * screen is gone is dropped.
     */
    private boolean isDestory;

    public void onDestroy() {
        isDestory = true;
    }

    public void init() {

    }

    public void refresh(boolean isNotify, boolean showIndicator) {
        // Replaced before each request, so results replace the previous list instead of being
        // appended to it.
        dataSourceArray = new ArrayList<>();
        getWFTplListData(isNotify, showIndicator);
    }

    private void getWFTplListData(boolean isNotify, boolean showIndicator) {
        // The loading indicator is shown only on request, but every callback hides it whether or
        // not it was shown.
        if (showIndicator) {
            wfTplListView.showLoading();
        }
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetStartOrActorWFTemplate);
        // Notify requests send the result type and leave out the isStart flag; other requests send
        // isStart instead.
        if (isNotify) {
            params.put(JZNetContacts.KEY_RESULT_TYPE, "notify");
        } else {
            params.put(JZNetContacts.KEY_IsStart, isStart);
        }
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params,
                new DisposeDataHandle(new DisposeDataListener() {
                    @Override
                    public void successBlock(Object o, String rawData) {
                        if (isDestory) return;
                        JZNetDataModel netDataModel = (JZNetDataModel) o;
                        // One map is reused for all rows, but every key is overwritten on each
                        // pass before conversion, so no value carries over from the previous row.
                        Map<String, Object> hashMap = new HashMap<>();
                        List<JZMenuCellModel> resultArray = new ArrayList<>();
                        for (Map map : ((ArrayList<Map>) netDataModel.getData())) {
                            hashMap.put("Leaf", 1);
                            hashMap.put("ObjType", 4);
                            hashMap.put("InternationalName", map.get("Name"));
                            hashMap.put("Id", map.get("Id"));
                            // The row's Url is filled with its Id, not with a separate field.
                            hashMap.put("Url", map.get("Id"));
                            hashMap.put("HasNewMsg", map.get("HasNewMsg"));
                            Object todoCount = map.get("TodoCount");
                            hashMap.put("todoCount", todoCount != null ? (int) Double.parseDouble(todoCount.toString()) : 0);
                            JZMenuCellModel cellModel = JZCommonUtil.convertMap2Object(JZCommonUtil.getGson(), hashMap, JZMenuCellModel.class);
                            resultArray.add(cellModel);
                        }
                        dataSourceArray = resultArray;
                        // The view receives a list built for this response, which the next
                        // refresh does not modify.
                        wfTplListView.onGetWFTplListCompleted(true, false, resultArray, null);
                        wfTplListView.hideLoading();
                    }

                    @Override
                    public void requestErrorBlock(Exception e) {
                        if (isDestory) return;
                        JZLogUtils.e(e);
                        Log.e("WFTplListPresenter", "获取数据失败");
                        // Unlike the success path, loading is hidden before the view is told of
                        // the failure; both error kinds report the same message and no list.
                        wfTplListView.hideLoading();
                        wfTplListView.onGetWFTplListCompleted(false, false, null, "获取数据失败");
                    }

                    @Override
                    public void networkErrorBlock(Exception e) {
                        if (isDestory) return;
                        JZLogUtils.e(e);
                        Log.e("WFTplListPresenter", "获取数据失败");
                        wfTplListView.hideLoading();
                        wfTplListView.onGetWFTplListCompleted(false, false, null, "获取数据失败");
                    }
                }));
    }

}

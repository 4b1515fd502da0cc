/*
 * Drives a workflow-instance list screen by forwarding load, reload, page-append, search and
 * delete requests to a JZWFDataProcessor and relaying each asynchronous result to the
 * WorkFlowListView. Callers set the view, template id and optional default query keys, then call
 * init, which registers with EventBus and creates the processor. Methods that dereference
 * processor therefore need init to have run first. Most callbacks copy the returned rows into a
 * fresh list and tell the view whether another page may exist. While registered, a matching
 * WFDataSavedDone notification triggers refresh unless the view is in search mode, and onDestory
 * unregisters.
 */
package com.prinonor.bpm.functionNavigation.workflow.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataProcessor;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFInfo;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.functionNavigation.workflow.ui.view_interface.WorkFlowListView;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkFlowListPresenter {
    private WorkFlowListView workFlowListView;
    private JZWFDataProcessor processor;
    /**
     * Handed to the processor once in init, so setting it after init does not reach an existing
     * processor.
     */
    private String WFTplId;
    /**
     * Optional default filters; while null, init passes nothing to the processor.
     */
    private List<Map> defaultQueryKey;

    public void setWFTplId(String WFTplId) {
        this.WFTplId = WFTplId;
    }

    public String getWFTplId() {
        return WFTplId;
    }

    public void setWorkFlowListView(WorkFlowListView workFlowListView) {
        this.workFlowListView = workFlowListView;
    }

    public void setDefaultQueryKey(List<Map> defaultQueryKey) {
        this.defaultQueryKey = defaultQueryKey;
    }

    public JZWFDataProcessor getProcessor() {
        return processor;
    }

    public void init(){
        // Pairs with the unregister in onDestory; EventBus throws if the same object is registered
        // twice.
        EventBus.getDefault().register(this);
        processor = new JZWFDataProcessor();
        // Menu actions start disabled and are enabled in getData once the processor has role
        // information.
        workFlowListView.refreshMenu(false,false);
        processor.setWFTplId(WFTplId);
        if(defaultQueryKey != null){
            processor.setDefaultQueryKey(defaultQueryKey);
        }
    }

    public void getData() {
        // Returns quietly before a view is attached; processor is not checked here, so init must
        // already have run.
        if (workFlowListView == null) {
            return;
        }
        workFlowListView.showLoading("加载中");
        processor.loadWFInstanceListDataWithFinishedBlock(new JZWFDataProcessor.WFDataProcessDoneBlock() {
            @Override
            public void doneBlock(Object object, boolean isSuccess) {
                ArrayList<JZWFListCellModel> wfListCellModels = new ArrayList<>();
                // A null or non-collection result yields an empty list instead of an error.
                if (object instanceof Collection) {
                    wfListCellModels.addAll((Collection<? extends JZWFListCellModel>) object);
                }
                // Whether more pages exist is inferred from page fill: exactly kListPageSize rows
                // means another page may follow. If the page size were 20, 20 rows give true and
                // 19 give false.
                workFlowListView.onGetWFListDataCompleted(isSuccess, wfListCellModels.size() == JZNetContacts.kListPageSize, wfListCellModels);
                JZRoleActionModel roleActionModel = processor.getRoleActionModel();
                // The first flag needs the C right, and the second is true with either D or C. A
                // null role model turns both off, as in init.
                workFlowListView.refreshMenu(roleActionModel != null && roleActionModel.isC(),
                        roleActionModel != null && (roleActionModel.isD() || roleActionModel.isC()));
            }
        });
    }

    public void refresh() {
        // Same result handling as getData, but with no loading indicator and no menu update; the
        // notification handler calls this after a save.
        processor.reloadWFInstanceListDataWithFinishedBlock(new JZWFDataProcessor.WFDataProcessDoneBlock() {
            @Override
            public void doneBlock(Object object, boolean isSuccess) {
                ArrayList<JZWFListCellModel> wfListCellModels = new ArrayList<>();
                if (object instanceof Collection) {
                    wfListCellModels.addAll((Collection<? extends JZWFListCellModel>) object);
                }
                workFlowListView.onGetWFListDataCompleted(isSuccess, wfListCellModels.size() == JZNetContacts.kListPageSize, wfListCellModels);
            }
        });
    }


    public void getMoreData() {
        processor.appendWFInstanceListDataWithFinishedBlock(new JZWFDataProcessor.WFDataProcessDoneBlock() {
            @Override
            public void doneBlock(Object object, boolean isSuccess) {
                ArrayList<JZWFListCellModel> wfListCellModels = new ArrayList<>();
                if (object instanceof Collection) {
                    wfListCellModels.addAll((Collection<? extends JZWFListCellModel>) object);
                }
                // Here whether more pages exist compares the processor's total against what it
                // already holds. For example, a total of 45 with 40 loaded gives true, and 45 of
                // 45 gives false.
                workFlowListView.onGetMoreListDataCompleted(isSuccess,processor.getListTotalNum()>processor.getListDataCount(), wfListCellModels);
            }
        });
    }

    public void commonQuery(String searchContent) {
        workFlowListView.showLoading("查询中");
        ArrayList<Map> queryKeys = new ArrayList<>();
        // Builds a single condition on the title field with value2 left empty; an empty
        // searchContent is still sent as is.
        Map queryKey = new HashMap();
        queryKey.put("id", "title");
        queryKey.put("value1", searchContent);
        queryKey.put("value2", "");
        queryKeys.add(queryKey);
        processor.searchWFInstanceListDataWithQueryKeys(queryKeys, new JZWFDataProcessor.WFDataProcessDoneBlock() {
            @Override
            public void doneBlock(Object object, boolean isSuccess) {
                // Loading is hidden first, a toast reports the outcome, and on failure the view
                // receives an empty list.
                workFlowListView.hideLoading();
                List<JZWFListCellModel> wfListCellModels = new ArrayList<>();
                if (isSuccess) {
                    // Rows are read from the processor's search-result array, not from the
                    // callback object.
                    ArrayList<JZWFListCellModel> listSearchResult = processor.getListSearchResultArray();
                    ToastControl.showToast(workFlowListView.context(), "查询完成");
                    wfListCellModels.addAll(listSearchResult);

                } else {
                    ToastControl.showToast(workFlowListView.context(), "查询失败");
                }
                workFlowListView.onGetWFListDataCompleted(isSuccess, wfListCellModels.size() == JZNetContacts.kListPageSize, wfListCellModels);
            }
        });
    }

    public void searchFormInstanceListDataWithQueryKeys(ArrayList<Map> queryKeys) {
        workFlowListView.showLoading("查询中");
        // Query keys come fully built from the caller. On failure only a toast is shown and
        // onGetWFListDataCompleted is not called.
        getProcessor().searchWFInstanceListDataWithQueryKeys(queryKeys, new JZWFDataProcessor.WFDataProcessDoneBlock() {
            @Override
            public void doneBlock(Object object, boolean isSuccess) {
                if (isSuccess) {
                    ArrayList<JZWFListCellModel> listSearchResult = getProcessor().getListSearchResultArray();
                    workFlowListView.onGetWFListDataCompleted(isSuccess, listSearchResult.size() == JZNetContacts.kListPageSize, listSearchResult);
                } else {
                    ToastControl.showToast(workFlowListView.context(), "查询失败");
                }
                // Runs on both branches, after the view has been updated.
                workFlowListView.hideLoading();
            }
        });
    }

    /**
     * 检查这个表单的删除权限
     *
     * @param formListModel 一个单独的列表项模型
     * @return 返回是否有删除权限
     */
    public boolean checkDeletePermission(JZWFListCellModel formListModel) {
        // Deletion is allowed by the D right, or for any item still in STATUS_CREATE whatever the
        // rights. A null role model leaves only the status test.
        JZRoleActionModel roleActionModel = processor.getRoleActionModel();
        return (roleActionModel != null && roleActionModel.getD())
                || formListModel.getStatus() == JZWFInfo.Status.STATUS_CREATE;
    }


    /**
     * Removes the item only from the processor's local search-result list. It returns true
     * whenever that list exists, even if the item was not in it, and false when processor or the
     * list is null.
     */
    public boolean removeData(JZWFListCellModel formListCellModel) {
        if (processor != null) {
            ArrayList<JZWFListCellModel> wfListCellModels = processor.getListSearchResultArray();
            if (wfListCellModels != null) {
                wfListCellModels.remove(formListCellModel);
                return true;
            }
        }
        return false;
    }

    public void deleteData(String ids) {
        // The view receives only the success flag, not the response object.
        processor.deleteWFInstanceListDataWithIds(ids, new JZWFDataProcessor.WFDataProcessDoneBlock() {
            @Override
            public void doneBlock(Object responseObject, boolean isSuccess) {
                workFlowListView.onDeleteInstanceCompleted(isSuccess);
            }
        });
    }

    public void onDestory() {
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so the handler calls the view directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification notification) {
        String messageUUID = notification.getMessageUUID();
        String notificationName = notification.getName();
        if (TextUtils.isEmpty(notificationName)) {
            return;
        }
        // Focus-change notifications never trigger a reload here.
        if("positionFocusChange".equals(notificationName)){
            return;
        }
        // A null UUID passes this filter and counts as addressed to this list. Only a different
        // non-null UUID is dropped.
        if (messageUUID != null && !messageUUID.equals(processor.getMessageUUID())) {
            //不是同一个处理器发送的通知，忽略
            return;
        }

        if (workFlowListView.isSearchModel()) {
            //如果是查询模式，就不自动刷新了
            return;
        }

        // WFDataSavedDone is the only name acted on, and it reloads the first page through
        // refresh.
        switch (notificationName) {
            case "WFDataSavedDone":
                refresh();
                break;
            default:
                break;
        }

    }


    /**
     * Same title query as commonQuery but without toasts, and failure yields an empty result with
     * no further pages.
     */
    public void search(String searchContent) {
        workFlowListView.showLoading("加载中");
        ArrayList<Map> queryKeys = new ArrayList<>();
        Map queryKey = new HashMap();
        queryKey.put("id", "title");
        queryKey.put("value1", searchContent);
        queryKey.put("value2", "");
        queryKeys.add(queryKey);
        processor.searchWFInstanceListDataWithQueryKeys(queryKeys, new JZWFDataProcessor.WFDataProcessDoneBlock() {
            @Override
            public void doneBlock(Object object, boolean isSuccess) {
                List<JZWFListCellModel> wfListCellModels = new ArrayList<>();
                if (isSuccess) {
                    ArrayList<JZWFListCellModel> listSearchResult = processor.getListSearchResultArray();
                    wfListCellModels.addAll(listSearchResult);
                    workFlowListView.onGetWFListDataCompleted(true, listSearchResult.size() == JZNetContacts.kListPageSize ? true : false, listSearchResult);
                } else {
                    workFlowListView.onGetWFListDataCompleted(false, false, wfListCellModels);
                }
            }
        });
    }

    /**
     * Requests the next page of a title search with no loading indicator. It reads rows from the
     * processor's search array and infers further pages from page fill.
     */
    public void searchMoreData(String searchContent) {
        ArrayList<Map> queryKeys = new ArrayList<>();
        Map queryKey = new HashMap();
        queryKey.put("id", "title");
        queryKey.put("value1", searchContent);
        queryKey.put("value2", "");
        queryKeys.add(queryKey);
        processor.searchMoreWFInstanceListDataWithQueryKeys(queryKeys, new JZWFDataProcessor.WFDataProcessDoneBlock() {
            @Override
            public void doneBlock(Object object, boolean isSuccess) {
                List<JZWFListCellModel> wfListCellModels = new ArrayList<>();
                if (isSuccess) {
                    ArrayList<JZWFListCellModel> listSearchResult = processor.getListSearchResultArray();
                    wfListCellModels.addAll(listSearchResult);
                    workFlowListView.onGetMoreListDataCompleted(true, listSearchResult.size() == JZNetContacts.kListPageSize ? true : false, listSearchResult);
                } else {
                    workFlowListView.onGetMoreListDataCompleted(false, false, wfListCellModels);
                }
            }
        });
    }
}

/*
 * Loads the task board for one task category and keeps it current. The category name and ID
 * setters come first. init then registers for EventBus events and fetches the category's progress
 * statuses into statusList. getTaskList runs one task query per status, one after another, and
 * hands the view a list of task lists in statusList order. statusList is shared by every later
 * step: pager positions index into it and the view reads it back. Tasks of a FINISHED-flagged
 * status are also cached in finishedProgressTaskBeans, EventBus task notifications trigger
 * reloads, and onDestroy unregisters.
 */
package com.prinonor.bpm.workcenter.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.workcenter.model.TaskBean;
import com.prinonor.bpm.workcenter.ui.view.ITaskView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TaskPresenter extends TaskBasePresenter {
    /**
     * Built from the runtime class, so a subclass logs under its own simple name.
     */
    private String TAG=getClass().getSimpleName();
    private ITaskView taskView;
    private Context mContext;
    private String taskCategoryID;
    private String taskCategoryName;

    /**
     * Kept as a copy of the caller's project map; when its "Id" is non-empty, every task query is
     * narrowed to that project.
     */
    private Map<String,Object> currentProjectData=new HashMap<>();
    private Map<String,Object> currentStatusDetail=new HashMap<>();
    /**
     * Replaced with the latest result of a FINISHED-flagged status each time such a status is
     * queried.
     */
    private List<TaskBean> finishedProgressTaskBeans=new ArrayList<>();
    /**
     * Progress status entries in the order the server returned them; index i is pager position i
     * and also index i of the list handed to packageDataCompleted.
     */
    private List<Map<String,Object>> statusList=new ArrayList<>();

    /**
     * The context is read from the view once here, so taskView must not be null.
     */
    public TaskPresenter(ITaskView taskView) {
        this.taskView = taskView;
        mContext=taskView.getContext();
    }

    /**
     * init filters the status form by this name, so it must be set before init.
     */
    public void setTaskCategoryName(String taskCategoryName) {
        this.taskCategoryName = taskCategoryName;
    }

    /**
     * Every task query filters on this ID, so it must be set before init or getTaskList.
     */
    public void setTaskCategoryID(String taskCategoryID) {
        this.taskCategoryID = taskCategoryID;
    }

    /**
     * Call once per instance, since greenrobot EventBus throws when the same subscriber registers
     * twice; onDestroy undoes the registration.
     */
    public void init(){
        EventBus.getDefault().register(this);
        taskView.showLoading("加载中");
        // The filter is a JSON array holding one condition that matches Std_TaskTypeName to the
        // category name.
        List<Map<String, Object>> filterInfoList=new ArrayList<>();
        Map<String, Object> conditionMap = new HashMap<>();
        conditionMap.put("Id", "Std_TaskTypeName");
        conditionMap.put("value1", taskCategoryName);
        conditionMap.put("Operator", "=");
        filterInfoList.add(conditionMap);
        // The chain is bound to the activity lifecycle, runs the request on the io scheduler and
        // delivers results on the main thread.
        getFormExtensibleDCsByQueryConditionV3("Sys_PersonTaskStatusForm", null,
                JZCommonUtil.getGson().toJson(filterInfoList),
                null,null,
                  null,
                  null,
                  "3"
                ).compose(taskView.activity().<JZNetDataModel<List<Map<String,Object>>>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<List<Map<String, Object>>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG,e);
                        // On failure the view gets a null list, and the loading indicator is
                        // hidden here because getTaskList will not run.
                        taskView.onGetTaskStatusListCompleted(false,null,e.getMessage());
                        taskView.hideLoading();
                    }

                    @Override
                    public void onNext(JZNetDataModel<List<Map<String, Object>>> listJZNetDataModel) {
                        // Only the first returned row is read, and its
                        // Std_TaskProgressStatusSubForm becomes the status list. With no rows the
                        // list stays empty, and getTaskList then hands the view an empty list of
                        // lists.
                        if (listJZNetDataModel.isSuccess()){
                            List<Map<String,Object>> statusList=listJZNetDataModel.getData();
                            // Cleared before refilling so that a repeated init does not append
                            // duplicate statuses.
                            TaskPresenter.this.statusList.clear();
                            if (statusList.size()>0){
                                Map<String,Object> statusInfoMap=statusList.get(0);
                                TaskPresenter.this.statusList.addAll((List<Map<String,Object>>)statusInfoMap.get("Std_TaskProgressStatusSubForm"));
                            }
                            // The loading indicator stays up here, and getTaskList hides it when
                            // the task lists arrive.
                            getTaskList(false);
                        }else{
                            taskView.onGetTaskStatusListCompleted(false,null,listJZNetDataModel.getMessage());
                            taskView.hideLoading();
                        }
                    }
                });
    }

    /**
     * concatMap subscribes to each status query only after the previous one completes, so toList
     * keeps statusList order. For example, statuses [A, B, C] yield [[tasks of A], [tasks of B],
     * [tasks of C]]. An unsuccessful response becomes an empty inner list rather than an error. An
     * exception in any single query fails the whole batch.
     */
    public void getTaskList(final boolean isRefresh) {
        taskView.showLoading("加载中");
        Observable.from(statusList)
                .concatMap(new Func1<Map<String, Object>, Observable<List<TaskBean>>>() {
                    @Override
                    public Observable<List<TaskBean>> call(Map<String, Object> objectMap)  {
                        String statusId = (String) objectMap.get("Id");
                        String statusFlag = (String) objectMap.get("Std_TaskStatusFlag");
                        // The keyword is null, so only the category, project and status filters
                        // apply.
                        return getTaskListWithConditions(null,statusId,"FINISHED".equals(statusFlag));
                    }
                })
                .toList()
                .compose(taskView.activity().<List<List<TaskBean>>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<List<TaskBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        if (taskView == null) {
                            return;
                        }
                        // Any failure is reported with isRefresh false and an empty outer list,
                        // whatever isRefresh was.
                        taskView.packageDataCompleted(false, new ArrayList<>(),statusList);
                        taskView.hideLoading();
                    }

                    @Override
                    public void onNext(List<List<TaskBean>> listOfTaskLists) {
                        if (taskView == null) {
                            return;
                        }
                        taskView.packageDataCompleted(isRefresh, listOfTaskLists,statusList);
                        taskView.hideLoading();
                    }
                });
    }

    /**
     * The conditions always include the task type ID. The project ID is added when the current
     * project has a non-empty "Id", and the status ID when currentTagID is non-empty. For example,
     * project "p1" and status "s2" give three conditions, and an empty status leaves two.
     */
    private Observable<List<TaskBean>> getTaskListWithConditions(String keyword,String currentTagID,boolean isFinishedTag){
        List<Map<String, Object>> toQueryDefailDcs = new ArrayList<>();
        Map<String, Object> toQueryDefailDc = new HashMap<>();
        toQueryDefailDc.put("Id", "Std_TaskTypeId");
        toQueryDefailDc.put("Operator", "=");
        toQueryDefailDc.put("Value1", taskCategoryID);
        toQueryDefailDcs.add(toQueryDefailDc);
        //只查询属于此项目的任务
        if (!TextUtils.isEmpty((String) getCurrentProjectData().get("Id"))) {
            Map<String, Object> toQueryTaskDcMap = new HashMap<>();
            toQueryTaskDcMap.put("Id", "Std_ProjectId");
            toQueryTaskDcMap.put("Operator", "=");
            toQueryTaskDcMap.put("Value1", (String) getCurrentProjectData().get("Id"));
            toQueryDefailDcs.add(toQueryTaskDcMap);
        }

        //只查询属于当前状态的任务
        if (!TextUtils.isEmpty(currentTagID)) {
            Map<String, Object> toQueryTagMap = new HashMap<>();
            toQueryTagMap.put("Id", "Std_TaskProgressStatusId");
            toQueryTagMap.put("Operator", "=");
            toQueryTagMap.put("Value1", currentTagID);
            toQueryDefailDcs.add(toQueryTagMap);
        }

        // Each response is mapped to a plain task list, so callers never see the JZNetDataModel
        // wrapper.
        return getPersonalTasks(keyword,
                JZCommonUtil.getGson().toJson(toQueryDefailDcs),
                null ,
                "100",
                null,
                "ASC",
                isFinishedTag)
                .flatMap(new Func1<JZNetDataModel<List<TaskBean>>,Observable<List<TaskBean>>>(){
                    @Override
                    public Observable<List<TaskBean>> call(JZNetDataModel<List<TaskBean>> listJZNetDataModel) {
                        // An unsuccessful or null response yields an empty list and shows its
                        // message, so a concatMap batch keeps going past that status.
                        List<TaskBean> taskBeanList=new ArrayList<>();
                        if (listJZNetDataModel != null) {
                            if (listJZNetDataModel.isSuccess()) {
                                List<TaskBean> taskBeans = listJZNetDataModel.getData();
                                taskBeanList.addAll(taskBeans);
                            } else {
                                JZLogUtils.e(TAG, listJZNetDataModel.getMessage());
                                if (taskView != null) {
                                    taskView.showMsg(listJZNetDataModel.getMessage());
                                }
                            }
                        }
                        // When more than one status is flagged FINISHED, the cache ends up holding
                        // the last one queried.
                        if (isFinishedTag){
                            getFinishedProgressTaskBeans().clear();
                            getFinishedProgressTaskBeans().addAll(taskBeanList);
                        }
                        return Observable.just(taskBeanList);
                    }
                });
    }

    //根据pagerPos重新刷新数据
    public void refreshTaskListWithPagerPos(final int pagerPos){
        // Positions at or past the end of statusList return without showing loading or calling the
        // view.
        if (pagerPos>=statusList.size()){
            return;
        }
        taskView.showLoading("加载中");
        // Captured so that the callback hands the view the same status map the query was built
        // from.
        final Map<String,Object> statusInfo=statusList.get(pagerPos);
        // Unlike getTaskList, this passes an empty keyword and refreshes only the one status at
        // pagerPos.
        getTaskListWithConditions("",(String) statusInfo.get("Id"),
                "FINISHED".equals((String)statusInfo.get("Std_TaskStatusFlag")))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<TaskBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (taskView == null) {
                            return;
                        }
                        taskView.hideLoading();
                        taskView.showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<TaskBean> taskBeen) {
                        if (taskView == null) {
                            return;
                        }
                        taskView.refreshTaskListCompleted(pagerPos,taskBeen,statusInfo);
                        taskView.hideLoading();
                    }
                });
    }

    /**
     * updateData is sent as given. The positions and needRefreshAll are not sent; they are only
     * echoed back to the view with the server's result.
     */
    public void updateTaskOrder(Map<String,Object> updateData,final int fromPosition,final int toPosition,final boolean needRefreshAll){
        taskView.showLoading("加载中");
        RetrofitFactory.getInstance().updateTaskOrder(updateData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (taskView == null) {
                            return;
                        }
                        taskView.hideLoading();
                        JZLogUtils.e(TAG,e.getMessage());
                        taskView.showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(JZNetDataModel<String> stringJZNetDataModel) {
                        if (taskView == null) {
                            return;
                        }
                        taskView.updateTaskOrderCompleted(stringJZNetDataModel.isSuccess(),stringJZNetDataModel.getMessage(),fromPosition,toPosition,needRefreshAll);
                    }
                });
    }

    /**
     * Delivered on the main thread, and only events whose message UUID is "TaskMessage" are
     * handled. Progress or detail changes make the view refresh its current progress, a list
     * change reloads every status with isRefresh true, and other names are ignored.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification event){
        if (!"TaskMessage".equals(event.getMessageUUID())) {
            return;
        }
        if (taskView == null) {
            return;
        }
        String messageName=event.getName();
        if ("JZNotifyTaskCurrentProgressChange".equals(messageName)||"JZNotifyTaskDetailChange".equals(messageName)){
            taskView.refreshCurrentProgress();
        }else if("JZNotifyTaskListChange".equals(messageName)){
            getTaskList(true);
        }
    }

    /**
     * Reads the list argument, not the statusList field, and returns null when it is null or
     * empty.
     */
    public Map<String,Object> getFirstProgressStatus(List<Map<String,Object>> statusList){
        if (statusList!=null&&statusList.size()>0) {
            return statusList.get(0);
        }
        return null;
    }

    /**
     * Returns the live list, so callers see later clear and addAll calls made by init.
     */
    public List<Map<String, Object>> getStatusList() {
        return statusList;
    }

    public Map<String, Object> getCurrentProjectData() {
        return currentProjectData;
    }

    /**
     * Copies into the existing map so that references from getCurrentProjectData stay valid; null
     * simply clears it.
     */
    public void setCurrentProjectData(Map<String, Object> currentProjectData) {
        this.currentProjectData.clear();
        if (currentProjectData!=null){
            this.currentProjectData.putAll(currentProjectData);
        }
    }

    /**
     * Returns the live list that getTaskListWithConditions clears and refills.
     */
    public List<TaskBean> getFinishedProgressTaskBeans() {
        return finishedProgressTaskBeans;
    }

    /**
     * The list passed in becomes the one the next FINISHED query clears and fills.
     */
    public void setFinishedProgressTaskBeans(List<TaskBean> finishedProgressTaskBeans) {
        this.finishedProgressTaskBeans = finishedProgressTaskBeans;
    }

    /**
     * The isRegistered check makes this do nothing before init or on a second call.
     */
    public void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
    }
}

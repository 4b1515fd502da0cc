/*
 * Submits, submits-and-reloads, or deletes one sub task with the request methods inherited from
 * TaskBasePresenter, reporting results to an ISubTaskVIew. init must run first to supply the view
 * and the TaskBean, because every action reads them. isAddTask chooses whether a submit creates or
 * updates the task. Every callback returns without touching the view when subTaskVIew is null.
 */
package com.prinonor.bpm.workcenter.presenter;

import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.workcenter.model.TaskBean;
import com.prinonor.bpm.workcenter.ui.view.ISubTaskVIew;

import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SubTaskPresenter extends TaskBasePresenter {
    /**
     * Defaults to false, so submits send "update" unless setAddTask(true) is called.
     */
    private boolean isAddTask = false;
    private final String TAG = this.getClass().getSimpleName();
    private ISubTaskVIew subTaskVIew;
    /**
     * Only stored and read back through its accessors within this class.
     */
    private boolean parentTaskFinish;
    private TaskBean taskData;

    public void init(ISubTaskVIew view, TaskBean data) {
        subTaskVIew = view;
        taskData = data;
    }

    /**
     * Adds an Action entry to the map from taskData.getDataMap() and saves it. The view learns
     * only whether the save succeeded, not the server message.
     */
    public void submit() {
        subTaskVIew.showLoading("");
        Map<String, Object> map = taskData.getDataMap();
        if (isAddTask()) {
            // A created task records the current user's id as Std_TaskDelivererIds; an update
            // leaves that field as the map already has it.
            String currentUserId = JZNetContacts.getCurrentUser().getUserId();
            map.put("Action", "create");
            map.put("Std_TaskDelivererIds", currentUserId);
        } else {
            map.put("Action", "update");
        }
        savePersonalTask(map)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (subTaskVIew == null) {
                            return;
                        }
                        JZLogUtils.e(TAG, e);
                        subTaskVIew.hideLoading();
                        subTaskVIew.showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(JZNetDataModel<String> listJZNetDataModel) {
                        if (subTaskVIew == null) {
                            return;
                        }
                        subTaskVIew.hideLoading();
                        subTaskVIew.onSubmitCompleted(listJZNetDataModel.isSuccess());
                    }
                });
    }

    /**
     * Same payload as submit, then fetches the saved task by the id the save returns and hands it
     * to view.refresh, so the screen shows the server's copy.
     */
    public void submitAndRefresh() {
        subTaskVIew.showLoading("");
        Map<String, Object> map = taskData.getDataMap();
        if (isAddTask()) {
            String currentUserId = JZNetContacts.getCurrentUser().getUserId();
            map.put("Action", "create");
            map.put("Std_TaskDelivererIds", currentUserId);
        } else {
            map.put("Action", "update");
        }
        savePersonalTask(map).flatMap(new Func1<JZNetDataModel<String>, Observable<JZNetDataModel<TaskBean>>>() {
            @Override
            public Observable<JZNetDataModel<TaskBean>> call(JZNetDataModel<String> model) {
                // Turns an unsuccessful save into an error carrying the server message, which
                // skips the fetch and shows the message through onError.
                if (!model.isSuccess()) {
                    return Observable.<JZNetDataModel<TaskBean>>error(new RuntimeException(model.getMessage()));
                }
                String id = model.getData();
                // Loads the task by the id from the save response; the two boolean flags are
                // passed as they stand.
                return getPersonalTaskById(id, false, false);
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<TaskBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (subTaskVIew == null) {
                            return;
                        }
                        JZLogUtils.e(TAG, e);
                        subTaskVIew.hideLoading();
                        subTaskVIew.showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(JZNetDataModel<TaskBean> listJZNetDataModel) {
                        if (subTaskVIew == null) {
                            return;
                        }
                        if (listJZNetDataModel.isSuccess()) {
                            TaskBean data = listJZNetDataModel.getData();
                            subTaskVIew.refresh(data);
                        } else {
                            subTaskVIew.showMsg(listJZNetDataModel.getMessage());
                        }
                        subTaskVIew.hideLoading();
                    }
                });
    }

    /**
     * Deletes the task with the given id under a "删除中" loading message; success shows "删除完成" and
     * tells the view through onDeleteTaskCompleted.
     */
    public void deleteTaskById(String id) {
        subTaskVIew.showLoading("删除中");
        deletePersonalTask(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (subTaskVIew == null) {
                            return;
                        }
                        subTaskVIew.hideLoading();
                        subTaskVIew.showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Void aVoid) {
                        if (subTaskVIew == null) {
                            return;
                        }
                        subTaskVIew.hideLoading();
                        subTaskVIew.showMsg("删除完成");
                        subTaskVIew.onDeleteTaskCompleted();
                    }
                });
    }

    public boolean isAddTask() {
        return isAddTask;
    }

    public void setAddTask(boolean addTask) {
        isAddTask = addTask;
    }


    public boolean isParentTaskFinish() {
        return parentTaskFinish;
    }

    public void setParentTaskFinish(boolean parentTaskFinish) {
        this.parentTaskFinish = parentTaskFinish;
    }

    public TaskBean getTaskData() {
        return taskData;
    }

    public void setTaskData(TaskBean taskData) {
        this.taskData = taskData;
    }
}

/*
 * Holds one personal task for a detail screen and keeps it in step with the server. init loads the
 * task, from the server when it has an id, otherwise as the given or a blank local bean, and
 * registers for EventBus notifications; submit and submitAndRefresh save it with a create or
 * update action, deleteTaskById removes it, and task notifications trigger refresh. The taskData
 * field is the shared current copy that every load replaces and both saves read. onDestroy
 * unregisters and, if anything changed, posts a notification so other screens can reload.
 */
package com.prinonor.bpm.workcenter.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.workcenter.model.TaskBean;
import com.prinonor.bpm.workcenter.ui.view.ITaskDetailView;

import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TaskDetailPresenter extends TaskBasePresenter {

    private final String TAG = this.getClass().getSimpleName();
    /**
     * Both save methods call getDataMap on it, so they expect it to be set, which happens once a
     * load reaches onNext.
     */
    private TaskBean taskData;
    private ITaskDetailView detailView;
    /**
     * Set true by a completed submitAndRefresh or a task notification; onDestroy posts a change
     * notification only when it is true.
     */
    private boolean isModify; //数据是否编辑改变
    private boolean isAddTask; //是否是新增加的
    /**
     * Chooses the name onDestroy posts: list change when true, current progress change otherwise.
     */
    private boolean needRefreshTaskAll = false; //收到通知性数据改变的页面做什么操作
    private String firstProgressId;
    private String firstProgressName;

    /**
     * Pair each init with onDestroy, which unregisters this presenter from EventBus.
     */
    public void init(ITaskDetailView iView, TaskBean data) {
        this.detailView = iView;
        initData(data);
        EventBus.getDefault().register(this);
    }

    /**
     * 初始化数据
     */
    private void initData(TaskBean data) {
        detailView.showLoading("加载中");
        Observable<TaskBean> taskObservable;
        // A null task or one without an id is treated as new: no request is made and the bean is
        // emitted as is, or a fresh empty TaskBean when it is null.
        if (data == null || TextUtils.isEmpty(data.getId())) {
            if (data == null) {
                data = new TaskBean();
            }
            taskObservable = Observable.just(data);
        } else {
            // Asks for progress data and the attention list as well; the reply's success flag is
            // not checked, so its data, possibly null, becomes the task.
            taskObservable = getPersonalTaskById(data.getId(), true, true)
                    .flatMap(new Func1<JZNetDataModel<TaskBean>, Observable<TaskBean>>() {
                        @Override
                        public Observable<TaskBean> call(JZNetDataModel<TaskBean> result) {
                            return Observable.just(result.getData());
                        }
                    });
        }

        taskObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TaskBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    // A failed load only hides loading; taskData keeps its old value and no
                    // message is shown.
                    @Override
                    public void onError(Throwable e) {
                        if (detailView == null) {
                            return;
                        }
                        detailView.hideLoading();

                    }

                    @Override
                    public void onNext(TaskBean pData) {
                        if (detailView == null) {
                            return;
                        }
                        // initData reports through onPackageDataCompleted, while refresh instead
                        // hands the bean to detailView.initData.
                        setTaskData(pData);
                        detailView.onPackageDataCompleted();
                        detailView.hideLoading();
                    }
                });
    }


    /**
     * Same load as initData but driven by the current taskData, so it re-reads the task already
     * shown; a null taskData is first replaced by an empty bean.
     */
    public void refresh() {
        detailView.showLoading("加载中");
        Observable<TaskBean> taskObservable;
        if (taskData == null || TextUtils.isEmpty(taskData.getId())) {
            if (taskData == null) {
                taskData = new TaskBean();
            }
            taskObservable = Observable.just(taskData);
        } else {
            taskObservable = getPersonalTaskById(taskData.getId(), true, true)
                    .flatMap(new Func1<JZNetDataModel<TaskBean>, Observable<TaskBean>>() {
                        @Override
                        public Observable<TaskBean> call(JZNetDataModel<TaskBean> result) {
                            return Observable.just(result.getData());
                        }
                    });
        }

        taskObservable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TaskBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (detailView == null) {
                            return;
                        }
                        detailView.hideLoading();

                    }

                    @Override
                    public void onNext(TaskBean pData) {
                        if (detailView == null) {
                            return;
                        }
                        setTaskData(pData);
                        detailView.initData(pData);
                        detailView.hideLoading();
                    }
                });
    }

    public ITaskDetailView getDetailView() {
        return detailView;
    }

    public void submitAndRefresh() {
        detailView.showLoading("");

        // The action and, for a new task, the deliverer and executor ids are written into the map
        // from getDataMap before sending; both ids are the current user's id.
        Map<String, Object> data = taskData.getDataMap();
        if (isAddTask) {
            String userId = JZNetContacts.getCurrentUser().getUserId();
            data.put("Action", "create");
            data.put("Std_TaskDelivererIds", userId);
            data.put("Std_ExecutorIds", userId);
        } else {
            data.put("Action", "update");
        }

        savePersonalTask(data)
                .flatMap(new Func1<JZNetDataModel<String>, Observable<TaskBean>>() {
                    @Override
                    public Observable<TaskBean> call(JZNetDataModel<String> model) {
                        // A save that returns isSuccess false becomes an error, so the reload is
                        // skipped and onError shows the server message.
                        if (!model.isSuccess()) {
                            return Observable.<TaskBean>error(new RuntimeException(model.getMessage()));
                        }
                        // The task is fetched again by the id held before saving, or by the id the
                        // save returned for a new task, and that result replaces taskData.
                        String taskId = TextUtils.isEmpty(taskData.getId()) ? model.getData() : taskData.getId();
                        return getPersonalTaskById(taskId, true, true)
                                .flatMap(new Func1<JZNetDataModel<TaskBean>, Observable<TaskBean>>() {
                                    @Override
                                    public Observable<TaskBean> call(JZNetDataModel<TaskBean> result) {
                                        return Observable.just(result.getData());
                                    }
                                });
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<TaskBean>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (detailView == null) {
                            return;
                        }
                        JZLogUtils.e(TAG, e);
                        detailView.hideLoading();
                        detailView.showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(TaskBean taskMap) {
                        // The flag and the new task are stored before the view check, so onDestroy
                        // still reports the change even when the view is gone.
                        setModify(true);
                        setTaskData(taskMap);
                        if (detailView == null) {
                            return;
                        }
                        detailView.onPackageDataCompleted();
                        detailView.hideLoading();
                    }
                });
    }

    /**
     * Saves the same way as submitAndRefresh but neither reloads the task nor sets the modified
     * flag; the view only learns whether the save succeeded.
     */
    public void submit() {
        detailView.showLoading("");

        Map<String, Object> data = taskData.getDataMap();
        if (isAddTask) {
            String userId = JZNetContacts.getCurrentUser().getUserId();
            data.put("Action", "create");
            data.put("Std_TaskDelivererIds", userId);
            data.put("Std_ExecutorIds", userId);
        } else {
            data.put("Action", "update");
        }

        savePersonalTask(data)
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (detailView == null) {
                            return;
                        }
                        JZLogUtils.e(TAG, e);
                        detailView.hideLoading();
                        detailView.showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(JZNetDataModel<String> result) {
                        if (detailView == null) {
                            return;
                        }
                        detailView.hideLoading();
                        // A server-side failure arrives here with isSuccess false; onError runs
                        // only when the observable itself fails.
                        detailView.onSubmitCompleted(result.isSuccess());
                    }
                });
    }

    public void deleteTaskById(String taskId) {
        detailView.showLoading("删除中");
        deletePersonalTask(taskId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Void>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (detailView == null) {
                            return;
                        }
                        detailView.hideLoading();
                        detailView.showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(Void s) {
                        if (detailView == null) {
                            return;
                        }
                        detailView.hideLoading();

                        detailView.showMsg("删除完成");
                        detailView.onDeleteTaskCompleted();
                    }
                });
    }

    /**
     * Delivered on the main thread; only events whose UUID is TaskMessage are handled, and only
     * while a view is attached.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification event) {
        if (!"TaskMessage".equals(event.getMessageUUID())) {
            return;
        }
        if (detailView == null) {
            return;
        }
        String type = event.getName();
        // A detail change just reloads the task; a data channel or list change also marks that
        // onDestroy should ask for a list refresh.
        if ("JZNotifyTaskDetailChange".equals(type)) {
            setModify(true);
            refresh();
        } else if ("JZTaskDataChannel".equals(type) ||
                "JZNotifyTaskListChange".equals(type)) {
            needRefreshTaskAll = true;
            setModify(true);
            refresh();
        }
    }

    public boolean isModify() {
        return isModify;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    public boolean isAddTask() {
        return isAddTask;
    }

    public void setAddTask(boolean addTask) {
        isAddTask = addTask;
    }

    public TaskBean getTaskData() {
        return taskData;
    }

    public void setTaskData(TaskBean taskData) {
        this.taskData = taskData;
    }

    public String getFirstProgressId() {
        return firstProgressId;
    }

    public void setFirstProgressId(String firstProgressId) {
        this.firstProgressId = firstProgressId;
    }

    public String getFirstProgressName() {
        return firstProgressName;
    }

    public void setFirstProgressName(String firstProgressName) {
        this.firstProgressName = firstProgressName;
    }

    public void onDestroy() {
        // Unregistering before posting keeps this presenter from receiving its own notification
        // and refreshing during teardown.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (this.isModify()) {
            JZNotification notification = new JZNotification();
            notification.setMessageUUID("TaskMessage");
            // For example, after a JZNotifyTaskListChange event the flag is true and
            // JZNotifyTaskListChange is posted; after only a submitAndRefresh it is false and
            // JZNotifyTaskCurrentProgressChange is posted.
            if (this.needRefreshTaskAll) {
                //通知列表刷新
                notification.setName("JZNotifyTaskListChange");
            } else {
                //通知项目主明细变更
                notification.setName("JZNotifyTaskCurrentProgressChange");
            }
            EventBus.getDefault().post(notification);
        }
    }

}

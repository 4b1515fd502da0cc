/*
 * Drives a task category list screen: init asks the server whether the personal task assistant
 * function is enabled and hands that flag to the view, keeping a loading indicator up until the
 * reply or an error arrives. The request runs on the IO scheduler, delivers on the main thread,
 * and is bound to the view context's lifecycle so the subscription ends with that context.
 */
package com.prinonor.bpm.workcenter.presenter;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.workcenter.ui.view.TaskCategoryListView;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskCategoryListPresenter {

    /**
     * Receives every loading, message and result callback; it is set once by the constructor and
     * never replaced.
     */
    private TaskCategoryListView  taskCategoryListView;
    private String TAG = this.getClass().getSimpleName();


    public TaskCategoryListPresenter(TaskCategoryListView taskCategoryListView) {
        this.taskCategoryListView = taskCategoryListView;
    }

    /**
     * Expects a view whose context() can already supply bindToLifecycle, because the binding is
     * taken when init runs, not when the reply arrives.
     */
    public void init() {
        taskCategoryListView.showLoading("");
       //获取个人任务助手是否启用
        RetrofitFactory.getInstance()
                .getFunctionEnableState("personTaskAssistant")
                .compose(this.taskCategoryListView.context().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        taskCategoryListView.showMsg(e.getLocalizedMessage());
                        taskCategoryListView.hideLoading();
                    }

                    @Override
                    public void onNext(JZNetDataModel<Boolean> result) {
                        // A reply with isSuccess false is only logged, so the view gets neither a
                        // message nor initCompleted, but loading is still hidden below.
                        if (result.isSuccess()) {
                            taskCategoryListView.initCompleted(result.getData());
                        } else {
                            JZLogUtils.e(TAG, result.getMessage());
                        }
                        taskCategoryListView.hideLoading();
                    }
                });
    }


    public void refresh() {
         getData(false);
    }

    private void getData(boolean needLoading) {
        if (needLoading) {
            taskCategoryListView.showLoading("加载中");
        }
    }
}

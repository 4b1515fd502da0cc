/*
 * Loads the current user's project tasks for one page view, twenty rows at a time, and lets the
 * user filter them by status, project, category and keyword. The filters and typeKey are turned
 * into a JSON condition list by generateQueryKey. The filters are read each time a request is
 * built, so set them before the request that should use them. init loads the first page and builds
 * a search pipeline. search pushes keywords into that pipeline through the stored subscriber, and
 * each result replaces the list. getData serves the first page, refresh and load-more, and shares
 * the currentSize offset with the search path. updateStage saves one task's progress and asks the
 * view to reload every page.
 */
package com.prinonor.bpm.workcenter.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.workcenter.model.ProjectTaskModel;
import com.prinonor.bpm.workcenter.ui.view.IProjectAssistantPageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class ProjectAssistantPagePresenter {
    private final String TAG = this.getClass().getSimpleName();
    private IProjectAssistantPageView view;
    /**
     * Emitter of the search Observable, captured when init's pipeline is subscribed. Subscription
     * happens on the io scheduler, so the field can still be null just after init returns; it is
     * null again after onDestroy.
     */
    private Subscriber<? super String> subscriber;
    /**
     * Field id for the first query condition, which is matched with "like" against the current
     * user's real name; read every time a query key is built.
     */
    private String typeKey;
    private final int LIMIT = 20;
    /**
     * Rows loaded so far, used as the offset of the next load-more request; reset to 0 whenever
     * the list is replaced.
     */
    private int currentSize = 0;
    /**
     * The four filter fields that follow are added to the query only when non-empty, so null or ""
     * means no filter on that column.
     */
    private String currentStatus;
    private String currentProject;
    private String currentCategory;
    private String keyword;

    public ProjectAssistantPagePresenter(IProjectAssistantPageView view) {
        this.view = view;
    }

    public void setTypeKey(String typeKey) {
        this.typeKey = typeKey;
    }

    /**
     * Resets the offset, fetches page one with the loading indicator, then wires the debounced
     * search stream. The list request is sent before the search stream exists.
     */
    public void init() {
        currentSize = 0;
        getData(true, false);
        // The OnSubscribe emits nothing itself; it only keeps the subscriber so that search can
        // push keywords into it later.
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                ProjectAssistantPagePresenter.this.subscriber = subscriber;
            }
        }).debounce(500, TimeUnit.MILLISECONDS).switchMap(new Func1<String, Observable<JZNetDataModel<List<ProjectTaskModel>>>>() {
            @Override
            public Observable<JZNetDataModel<List<ProjectTaskModel>>> call(String s) {
                String key = generateQueryKey();
                // A search always starts at offset 0 and replaces the list, so its result sets
                // currentSize below rather than adding to it.
                return RetrofitFactory.getInstance().getProjectTaskList(key, 0, LIMIT)
                        .observeOn(AndroidSchedulers.mainThread())
                        .onErrorResumeNext(new Func1<Throwable, Observable<JZNetDataModel<List<ProjectTaskModel>>>>() {
                            @Override
                            public Observable<JZNetDataModel<List<ProjectTaskModel>>> call(Throwable e) {
                                JZLogUtils.e(TAG, e);
                                view.onGetDataCompleted(false, e.getMessage(), null, false);
                                view.hideLoading();
                                return Observable.<JZNetDataModel<List<ProjectTaskModel>>>empty();
                            }
                        });
            }
        }).compose(view.fragment().<JZNetDataModel<List<ProjectTaskModel>>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<List<ProjectTaskModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        view.onGetDataCompleted(false, e.getMessage(), null, false);
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(JZNetDataModel<List<ProjectTaskModel>> model) {
                        if (model.isSuccess()) {
                            List<ProjectTaskModel> dataList = model.getData();
                            currentSize = dataList.size();
                            // More pages exist while the loaded count is below the server total,
                            // e.g. 20 rows of total 45 gives true.
                            boolean hasMore = currentSize < model.getTotal();
                            view.onGetDataCompleted(true, null, dataList, hasMore);
                        } else {
                            view.onGetDataCompleted(false, model.getMessage(), null, false);
                        }
                        view.hideLoading();
                    }
                });
    }

    /**
     * showLoading only controls the dialog; isLoadMore decides both the offset (kept or reset to
     * 0) and which view callback, append or replace, receives the result.
     */
    private void getData(final boolean showLoading, final boolean isLoadMore) {
        if (showLoading) {
            view.showLoading("");
        }
        if (!isLoadMore) {
            currentSize = 0;
        }
        String key = generateQueryKey();
        // Requests LIMIT rows starting at currentSize, with the same lifecycle binding and
        // threading as the search stream.
        RetrofitFactory.getInstance().getProjectTaskList(key, currentSize, LIMIT).compose(view.fragment().<JZNetDataModel<List<ProjectTaskModel>>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<List<ProjectTaskModel>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        if (isLoadMore) {
                            view.onGetMoreDataCompleted(false, e.getMessage(), null, false);
                        } else {
                            view.onGetDataCompleted(false, e.getMessage(), null, false);
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(JZNetDataModel<List<ProjectTaskModel>> model) {
                        if (model.isSuccess()) {
                            List<ProjectTaskModel> dataList = model.getData();
                            // Accumulates the offset: first page 20, load-more at offset 20
                            // returns 20 more giving 40, and with total 45 hasMore stays true. The
                            // next page returns 5, giving 45 and hasMore false.
                            currentSize += dataList.size();
                            boolean hasMore = currentSize < model.getTotal();
                            if (isLoadMore) {
                                view.onGetMoreDataCompleted(true, null, dataList, hasMore);
                            } else {
                                view.onGetDataCompleted(true, null, dataList, hasMore);
                            }
                        } else {
                            if (isLoadMore) {
                                view.onGetMoreDataCompleted(false, model.getMessage(), null, false);
                            } else {
                                view.onGetDataCompleted(false, model.getMessage(), null, false);
                            }
                        }
                        view.hideLoading();
                    }
                });
    }

    /**
     * Keeps currentSize as the offset and shows no loading dialog; results go to
     * onGetMoreDataCompleted.
     */
    public void getMoreData() {
        getData(false, true);
    }

    /**
     * Reloads page one from offset 0 without the loading dialog, replacing the list through
     * onGetDataCompleted.
     */
    public void refresh() {
        currentSize = 0;
        getData(false, false);
    }

    /**
     * 更新阶段
     */
    public void updateStage(String executeStatus, String statusName, String completion, ProjectTaskModel item) {
        // Builds a partial form payload for the task: progress status fields, completion and,
        // optionally, execute status.
        view.showLoading("");
        Map<String, Object> data = new HashMap<>();
        data.put("Std_TaskProgressStatusId", statusName);
        data.put("Std_TaskProgressStatusName", statusName);
        // Removes every percent sign, e.g. "60%" becomes "60"; a value without one is sent
        // unchanged.
        String process = completion.contains("%") ? completion.replace("%", "") : completion;

        data.put("Std_TaskCompletion", process);

        // Execute status is left out of the payload when null or empty.
        if (!TextUtils.isEmpty(executeStatus)) {
            data.put("Std_TaskExecuteStatus", executeStatus);
        }
        // Saves to the "Sys_ProjectTaskForm" form for the item's id with the payload serialized to
        // a JSON string; the other arguments are passed as they stand.
        RetrofitFactory.getInstance().saveFormV3("Sys_ProjectTaskForm", true, "3", item.getId(), JZCommonUtil.getGson().toJson(data)).compose(view.fragment().<JZNetDataModel<Object>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        view.showMsg(e.getLocalizedMessage());
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(JZNetDataModel<Object> model) {
                        if (model.isSuccess()) {
                            view.showMsg("更新成功");
                            // On success the view reloads all its pages rather than patching this
                            // one item.
                            view.refreshAllPage();
                        } else {
                            view.showMsg(model.getMessage());
                        }
                        view.hideLoading();
                    }
                });
    }

    /**
     * Returns a JSON array of condition objects, each with Id, Operator and Value1. Two conditions
     * are always present: typeKey "like" the user's real name, and Std_TaskOrigin "=" "计划任务". Each
     * non-empty filter then adds one "like" condition. With only keyword "design" set, the array
     * has three entries, the last being {"Id":"Std_TaskName","Operator":"like","Value1":"design"}.
     */
    private String generateQueryKey() {
        List<Map<String, String>> mapList = new ArrayList<>();
        Map<String, String> map1 = new HashMap<>();
        map1.put("Id", typeKey);
        map1.put("Operator", "like");
        map1.put("Value1", JZNetContacts.getCurrentUser().getUserRealName());
        mapList.add(map1);
        Map<String, String> map2 = new HashMap<>();
        map2.put("Id", "Std_TaskOrigin");
        map2.put("Operator", "=");
        map2.put("Value1", "计划任务");
        mapList.add(map2);
        if (!TextUtils.isEmpty(currentStatus)) {
            Map<String, String> map4 = new HashMap<>();
            map4.put("Id", "Std_TaskExecuteStatus");
            map4.put("Operator", "like");
            map4.put("Value1", currentStatus);
            mapList.add(map4);
        }
        if (!TextUtils.isEmpty(currentProject)) {
            Map<String, String> map5 = new HashMap<>();
            map5.put("Id", "Std_ProjectName");
            map5.put("Operator", "like");
            map5.put("Value1", currentProject);
            mapList.add(map5);
        }
        if (!TextUtils.isEmpty(currentCategory)) {
            Map<String, String> map6 = new HashMap<>();
            map6.put("Id", "Std_TaskTypeName");
            map6.put("Operator", "like");
            map6.put("Value1", currentCategory);
            mapList.add(map6);
        }
        if (!TextUtils.isEmpty(keyword)) {
            Map<String, String> map7 = new HashMap<>();
            map7.put("Id", "Std_TaskName");
            map7.put("Operator", "like");
            map7.put("Value1", keyword);
            mapList.add(map7);
        }
        return JZCommonUtil.getGson().toJson(mapList);
    }

    public void setCurrentStatus(String currentStatus) {
        this.currentStatus = currentStatus;
    }

    public String getCurrentStatus() {
        return currentStatus;
    }

    public int getCurrentSize() {
        return currentSize;
    }

    public String getCurrentProject() {
        return currentProject;
    }

    public void setCurrentProject(String currentProject) {
        this.currentProject = currentProject;
    }

    public String getCurrentCategory() {
        return currentCategory;
    }

    public void setCurrentCategory(String currentCategory) {
        this.currentCategory = currentCategory;
    }

    /**
     * Stores the keyword before emitting because the pipeline builds its query from this field. If
     * the subscriber is not yet set or was cleared, no request is sent.
     */
    public void search(String keyword) {
        this.keyword = keyword;
        currentSize = 0;
        view.showLoading("");
        if (subscriber != null) {
            subscriber.onNext(keyword);
        }
    }

    /**
     * Ends the search stream and clears the emitter, so later search calls emit nothing.
     */
    public void onDestroy() {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
            subscriber = null;
        }
    }
}

/*
 * Prepares the project assistant screen in two steps. It first asks the server whether the
 * "projectManagement" function is enabled. Only when the answer is true does it request the
 * project list and the task status form together. It then turns them into ProjectListModel and
 * ProjectCategoryModel lists for onInitCompleted. A disabled function, a failed request or a
 * failed conversion ends in a dialog or message, and the loading indicator is hidden on every
 * ending path.
 */
package com.prinonor.bpm.workcenter.presenter;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.workcenter.model.ProjectCategoryModel;
import com.prinonor.bpm.workcenter.model.ProjectListModel;
import com.prinonor.bpm.workcenter.ui.view.IProjectAssistantView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class ProjectAssistantPresenter {
    private String TAG = this.getClass().getSimpleName();
    private IProjectAssistantView view;

    public ProjectAssistantPresenter(IProjectAssistantView view) {
        this.view = view;
    }

    /**
     * Shows the loading indicator, which is hidden in each branch here except the enabled one,
     * where getDataSource hides it when it finishes.
     */
    public void init() {
        view.showLoading("");
        RetrofitFactory.getInstance().getFunctionEnableState("projectManagement").compose(view.context().<JZNetDataModel<Boolean>>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<Boolean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        view.showMsg("初始化失败");
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(JZNetDataModel<Boolean> model) {
                        if (model.isSuccess()) {
                            Boolean b = model.getData();
                            // A null flag is treated the same as false, so the function counts as
                            // disabled unless the server says true.
                            if (b != null && b) {
                                getDataSource();
                            } else {
                                view.showDisableDialog("项目任务功能尚未开通，请联系管理员开通此功能。");
                                view.hideLoading();
                            }
                        } else {
                            JZLogUtils.e(TAG, new Exception(model.getMessage()));
                            view.showMsg("初始化失败");
                            view.hideLoading();
                        }
                    }
                });
    }

    private void getDataSource() {
        // zip waits for both responses and combines them once. A failure of either request, or an
        // IllegalStateException thrown from the combiner for an unsuccessful response, goes to
        // onError. There its message is shown in the disable dialog.
        Observable.zip(RetrofitFactory.getInstance().getProjectList(),
                RetrofitFactory.getInstance().getFormExtensibleDCsByQueryConditionV3("Sys_ProjectTaskStatusForm", null, null, null, null, null, null,"3"),
                new Func2<JZNetDataModel<List<Map<String, String>>>, JZNetDataModel<List<Map<String, Object>>>, Map>() {
                    @Override
                    public Map call(JZNetDataModel<List<Map<String, String>>> model, JZNetDataModel<List<Map<String, Object>>> model2) {
                        Map<String, Object> resultMap = new HashMap<>();

                        if (model.isSuccess()) {
                            List<Map<String, String>> dataList = model.getData();
                            List<ProjectListModel> modelList = new ArrayList<>();
                            if (dataList != null) {
                                // Keeps only the project name of each returned row.
                                for (Map<String, String> map : dataList) {
                                    ProjectListModel item = new ProjectListModel();
                                    item.setProjectName(map.get("std_ProjectName"));
                                    modelList.add(item);
                                }
                            }
                            resultMap.put("projectList", modelList);
                        } else {
                            throw new IllegalStateException(model.getMessage());
                        }
                        if (model2.isSuccess()) {
                            List<Map<String, Object>> dataList = model2.getData();
                            List<ProjectCategoryModel> modelList = new ArrayList<>();
                            if (dataList != null) {
                                // Each row becomes one category holding its type name and two
                                // index-aligned lists: status names and their completion values.
                                for (Map<String, Object> map : dataList) {
                                    ProjectCategoryModel model1 = new ProjectCategoryModel();
                                    model1.setCategoryName((String) map.get("Std_TaskTypeName"));
                                    List<Map> statusList = (List<Map>) map.get("Std_TaskProgressStatusSubForm");
                                    // When a row has no status sub-form, the category is added
                                    // with its status and completion lists never set.
                                    if (statusList != null) {
                                        List<String> nameList = new ArrayList<>();
                                        List<Float> completionList = new ArrayList<>();
                                        for (Map tempMap : statusList) {
                                            nameList.add((String) tempMap.get("Std_TaskProgressStatusName"));
                                            Object obj = tempMap.get("Std_TaskCompletion");
                                            // A missing completion counts as 0. Any other value is
                                            // parsed from its string form, e.g. "50" becomes
                                            // 50.0f, and a non-numeric value throws
                                            // NumberFormatException, which ends in onError.
                                            if (obj == null) {
                                                completionList.add(0f);
                                            } else {
                                                completionList.add(Float.parseFloat(obj.toString()));
                                            }
                                        }
                                        model1.setStatusName(nameList);
                                        model1.setCompletion(completionList);
                                    }
                                    modelList.add(model1);
                                }
                            }
                            resultMap.put("categoryList", modelList);
                        } else {
                            throw new IllegalStateException(model2.getMessage());
                        }

                        // Holds the two lists under "projectList" and "categoryList", the keys
                        // onNext reads them back with.
                        return resultMap;
                    }
                }).compose(view.context().<Map>bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        view.showDisableDialog(e.getMessage());
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(Map map) {
                        List<ProjectListModel> projectList = (List<ProjectListModel>) map.get("projectList");
                        List<ProjectCategoryModel> categoryModels = (List<ProjectCategoryModel>) map.get("categoryList");
                        view.onInitCompleted(true, null, categoryModels, projectList);
                        view.hideLoading();
                    }
                });
    }
}

/*
 * Saves and deletes task tag records of Sys_PersonTaskTagForm for the tag detail view given to the
 * constructor. submit creates a record when tagID is empty and updates it otherwise. The same test
 * on tagID picks which view callback reports the result. delete removes a record by ID. Both
 * requests run on the io scheduler and call back on the main thread.
 */
package com.prinonor.bpm.workcenter.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.workcenter.ui.view.ITaskTagDetailView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskTagDetailPresenter extends TaskBasePresenter {
    private final String TAG=getClass().getSimpleName();
    private ITaskTagDetailView tagDetailView;

    public TaskTagDetailPresenter(ITaskTagDetailView taskTagDetailView) {
        this.tagDetailView = taskTagDetailView;
    }

    public void init() {
    }


    /**
     * The JSON sent is a copy of submitData, and a null map is sent as an empty object.
     */
    public void submit(Map<String, Object> submitData,String tagID) {
        tagDetailView.showLoading("加载中");
        Map<String, Object> instanceSaveDataJsonObject = new HashMap<>();
        if (submitData!=null) {
            instanceSaveDataJsonObject.putAll(submitData);
        }

        // tagID is passed as the record ID, so an empty tagID asks for a new record.
        saveFormV3("Sys_PersonTaskTagForm",true,"3",tagID,JZCommonUtil.getGson().toJson(instanceSaveDataJsonObject))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        if (tagDetailView == null) {
                            return;
                        }
                        tagDetailView.showMsg(e.getMessage());
                        tagDetailView.hideLoading();
                    }

                    @Override
                    public void onNext(JZNetDataModel<Object> netDataModel) {
                        if (tagDetailView == null) {
                            return;
                        }
                        // For a new tag, the response data is stored under "Id" in the caller's
                        // own submitData map. That map then goes back through submitCompleted,
                        // whether or not the save succeeded.
                        if (TextUtils.isEmpty(tagID)) {
                            submitData.put("Id", netDataModel.getData());
                            tagDetailView.submitCompleted(netDataModel.isSuccess(),
                                    submitData,netDataModel.getMessage());
                        }else{
                            // Existing tags report only the success flag and message.
                            tagDetailView.updateCompleted(netDataModel.isSuccess(),netDataModel.getMessage());
                        }
                        tagDetailView.hideLoading();
                    }
                });
    }

    /**
     * The view gets the success flag and message either way, and loading is hidden after the
     * callback.
     */
    public void delete(String tagID) {
        tagDetailView.showLoading("删除中");
        deleteTaskData("Sys_PersonTaskTagForm",tagID)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        if (tagDetailView == null) {
                            return;
                        }
                        tagDetailView.hideLoading();
                        tagDetailView.showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(JZNetDataModel<Object> netDataModel) {
                        if (tagDetailView == null) {
                            return;
                        }
                        tagDetailView.deleteCompleted(netDataModel.isSuccess(),netDataModel.getMessage());
                        tagDetailView.hideLoading();
                    }
                });
    }
}

/*
 * Backs a project edit screen for one Sys_PersonProjectForm record. init takes the view and a
 * project map, copies the map and hands it straight to the view. saveProject and deleteProject
 * both read the record's "Id" from that copy. Both run their request on the io scheduler and
 * report to the view on the main thread. init must run first, because it sets editView and
 * projectData.
 */
package com.prinonor.bpm.workcenter.presenter;

import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.workcenter.ui.view.ITaskProjectEditView;

import java.util.HashMap;
import java.util.Map;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskProjectEditPresenter extends TaskBasePresenter {
    private ITaskProjectEditView editView;
    /**
     * Its "Id" entry selects the record that saveProject writes and deleteProject removes.
     */
    private Map<String,Object> projectData;

    /**
     * A shallow copy is kept, so later changes to the caller's map itself do not reach saveProject
     * or deleteProject. A null map leaves an empty copy.
     */
    public void init(ITaskProjectEditView projectEditView,Map<String,Object> projectData){
        editView=projectEditView;
        this.projectData=new HashMap<>();
        if (projectData!=null){
            this.projectData.putAll(projectData);
        }
        // No request is made here, so the view gets the data at once and any loading indicator is
        // hidden.
        editView.getDataComplete(getProjectData());
        editView.hideLoading();
    }

    /**
     * saveData is serialized to JSON as given and saved under the stored project's "Id". The
     * response data is passed to the view as a String.
     */
    public void saveProject(Map<String,Object> saveData){
        editView.showLoading("");
        saveFormV3("Sys_PersonProjectForm",
                true,
                "3",
                (String) getProjectData().get("Id"),
                JZCommonUtil.getGson().toJson(saveData))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        if (editView == null) {
                            return;
                        }
                        editView.hideLoading();
                        editView.showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(JZNetDataModel<Object> objectJZNetDataModel) {
                        if (editView == null) {
                            return;
                        }
                        editView.onSubmitCompleted(objectJZNetDataModel.isSuccess(),
                                (String)objectJZNetDataModel.getData());
                        editView.hideLoading();
                    }
                });
    }

    /**
     * On a successful response the view gets deleteCompleted; otherwise only the server message is
     * shown. Loading is hidden in both cases.
     */
    public void deleteProject(){
        editView.showLoading("");
        deleteTaskData("Sys_PersonProjectForm",(String) getProjectData().get("Id"))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        if (editView == null) {
                            return;
                        }
                        editView.hideLoading();
                        editView.showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(JZNetDataModel<Object> objectJZNetDataModel) {
                        if (editView == null) {
                            return;
                        }
                        if (objectJZNetDataModel.isSuccess()){
                            editView.deleteCompleted();
                        }else{
                            editView.showMsg(objectJZNetDataModel.getMessage());
                        }
                        editView.hideLoading();
                    }
                });
    }

    public Map<String, Object> getProjectData() {
        return projectData;
    }

    /**
     * Stores the caller's map itself, unlike init, so later changes made by the caller show
     * through in saveProject and deleteProject.
     */
    public void setProjectData(Map<String, Object> projectData) {
        this.projectData = projectData;
    }

    public void onDestroy() {

    }
}

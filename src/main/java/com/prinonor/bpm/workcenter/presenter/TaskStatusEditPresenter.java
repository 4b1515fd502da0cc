/*
 * Edits one progress status record of Sys_PersonTaskStatusForm. init stores the view and status ID
 * and loads at once. An empty ID gives the view an empty step list with no request. Otherwise the
 * form instance is fetched, its whole map cached in statusMap, and the view given its sub-form
 * steps without the first and last. submit saves through saveProgressStatus and hands back the
 * saved record's Id. deleteStatus removes the record named by the ID from init.
 */
package com.prinonor.bpm.workcenter.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.workcenter.ui.view.ITaskStatusEditView;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class TaskStatusEditPresenter extends TaskBasePresenter {
    private final String TAG=getClass().getSimpleName();
    private ITaskStatusEditView view;
    /**
     * Holds the full form instance from the latest load, so its fields can be read back through
     * getStatusMap.
     */
    private Map<String,Object> statusMap=new HashMap<>();
    /**
     * Set only by init, and read by both initData and deleteStatus.
     */
    private String statusId;

    /**
     * Must be called before submit or deleteStatus, since both use the view stored here.
     */
    public void init(ITaskStatusEditView view,String statusId) {
        this.view = view;
        this.statusId=statusId;
        initData();
    }

    private void initData() {
        view.showLoading("加载中");
        // With no ID there is nothing to fetch, so statusMap stays as it was and the view gets an
        // empty list.
        if (TextUtils.isEmpty(statusId)) {
            view.getDataComplete(new ArrayList<Map<String, Object>>());
            view.hideLoading();
            return;
        }

        // Requests the Sys_PersonTaskStatusForm instance with this ID as an "Entity".
        getFormInstance("Sys_PersonTaskStatusForm",this.statusId,"Entity",null,
                false)
                .flatMap(new Func1<Map<String, Object>, Observable<List<Map<String,Object>>>>() {
                    @Override
                    public Observable<List<Map<String, Object>>> call(Map<String, Object> stringObjectMap) {
                        // Cleared first so fields from an earlier load do not remain beside the
                        // new ones.
                        getStatusMap().clear();
                        getStatusMap().putAll(stringObjectMap);

                        List<Map<String,Object>> resultSteps=new ArrayList<>();
                        // A missing or non-list sub-form yields an empty step list instead of a
                        // cast failure.
                        Object object=stringObjectMap.get("Std_TaskProgressStatusSubForm");
                        if (object!=null&&object instanceof List){
                            resultSteps.addAll((Collection<Map<String,Object>>)object);
                        }
                        return Observable.just(resultSteps);
                    }
                })
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<Map<String, Object>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e.getMessage());
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        view.showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(List<Map<String, Object>> list) {
                        if (view == null) {
                            return;
                        }
                        // With two or more steps, the first and last are dropped and only the
                        // middle steps reach the view. For example, [Start, Doing, Review, Done]
                        // becomes [Doing, Review], two steps become empty, and a single step is
                        // kept. The list is a fresh copy, so statusMap's sub-form is left
                        // untouched.
                        if (list.size()>=2) {
                            list.remove(0);
                            list.remove(list.size() - 1);
                        }

                        view.getDataComplete(list);
                        view.hideLoading();
                    }
                });
    }

    /**
     * data is sent as given. Loading is hidden before the view callback, and the server message is
     * shown only when the save failed.
     */
    public void submit(Map<String,Object> data) {
        view.showLoading("");
        RetrofitFactory.getInstance().saveProgressStatus(data)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<Map<String, Object>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) {
                            return;
                        }
                        JZLogUtils.e(TAG,e);
                        view.hideLoading();
                        view.showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(JZNetDataModel<Map<String, Object>> mapJZNetDataModel) {
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();

                        // On success the new or updated record's "Id" is read from the response
                        // data; on failure the view gets an empty string.
                        String resultId=mapJZNetDataModel.isSuccess()?(String) mapJZNetDataModel.getData().get("Id"):"";
                        view.onSubmitCompleted(mapJZNetDataModel.isSuccess(),resultId);
                        if (!mapJZNetDataModel.isSuccess()){
                            view.showMsg(mapJZNetDataModel.getMessage());
                        }
                    }
                });
    }

    /**
     * Deletes the record with the ID given to init; the view gets deleteCompleted only on a
     * successful response.
     */
    public void deleteStatus(){
        view.showLoading("删除中");
        deleteTaskData("Sys_PersonTaskStatusForm",this.statusId)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<Object>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        if (view == null) {
                            return;
                        }
                        view.hideLoading();
                        view.showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(JZNetDataModel<Object> objectJZNetDataModel) {
                        if (view == null) {
                            return;
                        }
                        if (objectJZNetDataModel.isSuccess()){
                            view.deleteCompleted();
                        }else{
                            view.showMsg(objectJZNetDataModel.getMessage());
                        }
                        view.hideLoading();
                    }
                });
    }

    public Map<String, Object> getStatusMap() {
        return statusMap;
    }

    public String getStatusId() {
        return statusId;
    }

    /**
     * Replaces the reference; the next initData clears and refills the map passed in here.
     */
    public void setStatusMap(Map<String, Object> statusMap) {
        this.statusMap = statusMap;
    }

    public void onDestroy() {

    }
}

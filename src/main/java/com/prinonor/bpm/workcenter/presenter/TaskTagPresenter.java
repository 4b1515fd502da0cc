/*
 * Loads and saves personal task tags for a view through the Sys_PersonTaskTagForm form service.
 * init stores the view and starts the first load. getTaskTagList and submit each show a loading
 * indicator, run the request on an IO thread and report back on the Android main thread. Loaded
 * rows are kept in one list that getTagList hands out, so after each completion callback the view
 * reads rows from the presenter instead of receiving them.
 */
package com.prinonor.bpm.workcenter.presenter;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.workcenter.ui.view.ITaskTagView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.annotation.Nonnull;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskTagPresenter {
    /**
     * Set only by init, and the other methods call it without a prior null check, so init must run
     * first.
     */
    private ITaskTagView view;
    private String TAG = getClass().getSimpleName();
    /**
     * One list instance lives as long as the presenter, so callers of getTagList see it cleared
     * and refilled in place.
     */
    private List<Map<String,Object>> tagList = new ArrayList<>();

    public void init(@Nonnull ITaskTagView view){
        this.view = view;
        // This must follow the assignment above, because the load calls view.showLoading at once.
        getTaskTagList("加载中");
    }

    /**
     * The loaded rows replace what tagList held.
     */
    public void getTaskTagList(String refreshMsg){
        view.showLoading(refreshMsg);
        RetrofitFactory.getInstance().getFormExtensibleDCsByQueryConditionV3("Sys_PersonTaskTagForm","",null,null,null,null,null,
                "3")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<List<Map<String,Object>>>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG,e);
                        if(view == null){
                            return;
                        }
                        // On failure the old rows stay in tagList, and the view is still told the
                        // load finished so it can end its refresh state.
                        view.getTaskTagListCompleted();
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(JZNetDataModel<List<Map<String, Object>>> data) {
                        if(view == null){
                            return;
                        }
                        List<Map<String,Object>> datas = data.getData();
                        // A response with null data leaves the previous rows untouched instead of
                        // emptying the list.
                        if(datas != null) {
                            tagList.clear();
                            tagList.addAll(datas);
                        }
                        view.getTaskTagListCompleted();
                        view.hideLoading();
                    }
                });
    }

    public void submit(Map<String,Object> data, String refreshMsg){
        view.showLoading("加载中");
        // A fresh map is filled, so a null data argument still serializes as an empty JSON object.
        Map<String,Object> params = new HashMap<>();
        if(data != null){
            params.putAll(data);
        }
        // The fields go to the server as one Gson JSON string. Neither outcome reloads tagList, so
        // the view sees a saved tag only after calling getTaskTagList again.
        RetrofitFactory.getInstance().saveFormV3("Sys_PersonTaskTagForm", true, "3",null, JZCommonUtil.getGson().toJson(params))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<Object>>() {

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG,e);
                        if(view == null){
                            return;
                        }
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(JZNetDataModel<Object> data) {
                        if(view == null){
                            return;
                        }
                        view.hideLoading();
                    }
                });
    }

    public List<Map<String, Object>> getTagList() {
        return tagList;
    }
}

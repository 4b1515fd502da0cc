/*
 * Searches task tags by name as the user types. onQueryTextChange feeds each change into one
 * debounced stream, built on the first call, so only text left unchanged for 150 ms reaches query.
 * query asks the Sys_PersonTaskTagForm service for matching rows. It hands them to the view only
 * if the text it searched for still equals queryStr, which the caller keeps current through
 * setQueryStr.
 */
package com.prinonor.bpm.workcenter.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.workcenter.ui.view.ITaskTagSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class TaskTagSearchPresenter extends TaskBasePresenter {

    private ITaskTagSearchView view;
    /**
     * This holds the current search text as last given to setQueryStr, and results for any other
     * text are discarded. It starts empty, so until setQueryStr is called only an empty search can
     * be shown.
     */
    private String queryStr = "";
    /**
     * The emitter of the debounced stream, captured when that stream is subscribed. It is null
     * until the first onQueryTextChange call, and never cleared here.
     */
    private Subscriber<? super String> subscriber;

    public void init(ITaskTagSearchView view){
        this.view = view;
    }
    private void query(String queryStr){
        this.view.showLoading("加载中");
        List<Map<String,String>> params = new ArrayList<>();
        // Empty or null text sends an empty condition list, serialized as []. Otherwise one
        // condition is added: for input ab, the array holds one object with Id Std_TagName,
        // Operator like and Value1 ab.
        if(!TextUtils.isEmpty(queryStr)) {
            Map<String,String> queryParam = new HashMap<>();
            queryParam.put("Id", "Std_TagName");
            queryParam.put("Operator", "like");
            queryParam.put("Value1", queryStr);
            params.add(queryParam);
        }
        String param = JZCommonUtil.getGson().toJson(params);
        RetrofitFactory.getInstance().getFormExtensibleDCsByQueryConditionV3("Sys_PersonTaskTagForm",null,param,null,null,
                null,null,"3")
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
                        // On failure an empty list is delivered, so the view replaces old results
                        // rather than keeping them.
                        view.getTaskTagListCompleted(new ArrayList<>());
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(JZNetDataModel<List<Map<String,Object>>> data) {
                        if(view == null){
                            return;
                        }
                        // Drop results of a query that is no longer the current one
                        if(!TaskTagSearchPresenter.this.queryStr.equals(queryStr)){
                            view.hideLoading();
                            return;
                        }
                        // A new list is built for each response, so the view never shares a list
                        // with an earlier result.
                        List<Map<String,Object>> tagList = new ArrayList<>();
                        List<Map<String,Object>> datas = data.getData();
                        if(datas != null){
                            tagList.addAll(datas);
                        }
                        view.getTaskTagListCompleted(tagList);
                        view.hideLoading();
                    }
                });
    }


    public void onQueryTextChange(final String queryStr) {
        // The first call builds the stream and emits its own text from inside call. Later calls
        // push their text through the stored emitter.
        if(this.subscriber == null){
            Observable.create(new Observable.OnSubscribe<String>() {

                @Override
                public void call(Subscriber<? super String> subscriber) {
                    TaskTagSearchPresenter.this.subscriber = subscriber;
                    // debounce holds each value until 150 ms pass with no newer one. Typing a,
                    // then ab 100 ms later, then pausing queries only ab, about 150 ms after the
                    // last change.
                    subscriber.onNext(queryStr);
                }
            })
                    .debounce(150, TimeUnit.MILLISECONDS)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            JZLogUtils.e(TAG,e);
                            if(view == null){
                                return;
                            }
                            view.showMsg(e.getMessage());
                        }

                        @Override
                        public void onNext(String s) {
                            if(view == null){
                                return;
                            }
                            // This runs on the main thread because the stream observes there, and
                            // query touches the view directly.
                            query(s);
                        }
                    });
        }else{
            this.subscriber.onNext(queryStr);
        }

    }

    /**
     * Pass the text the view currently shows, or query's onNext drops the matching results.
     */
    public void setQueryStr(String queryStr) {
        this.queryStr = queryStr;
    }
}

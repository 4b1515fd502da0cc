/*
 * Runs the workflow list keyword search with a 300 ms debounce and reports the results to the
 * view. init creates an Observable that keeps its subscriber in a field, so that search can push
 * each keyword into it. Only a keyword followed by 300 ms of quiet reaches searchInner, which asks
 * the processor for instances matching on title. init and setDataProcessor must be called before
 * search, and the stream ends with the activity's lifecycle or with onDestroy.
 */
package com.prinonor.bpm.functionNavigation.workflow.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataProcessor;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.functionNavigation.workflow.ui.view_interface.WFListSearchView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WFListSearchPresenter {

    private JZWFDataProcessor dataProcessor;
    private WFListSearchView view;
    /**
     * Set when init subscribes, and null until then; search feeds keywords through it.
     */
    private Subscriber<? super String> subscriber;

    public WFListSearchPresenter(WFListSearchView view) {
        this.view = view;
    }

    public void setDataProcessor(JZWFDataProcessor dataProcessor) {
        this.dataProcessor = dataProcessor;
    }

    public void init() {
        Observable<String> observable = Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                WFListSearchPresenter.this.subscriber = subscriber;
            }
        });
        // Typing a, ab and abc within 300 ms of each other produces a single search, for abc.
        observable.compose(view.activity().<String>bindToLifecycle())
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.immediate())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(String s) {
                        searchInner(s);
                    }
                });
    }

    public void search(String keyword) {
        // An empty keyword is answered at once with an empty list, bypassing the debounce and the
        // processor.
        if (TextUtils.isEmpty(keyword)) {
            view.onResult(true, null, new ArrayList<JZWFListCellModel>());
            return;
        }
        subscriber.onNext(keyword);
    }

    private void searchInner(String keyword) {
        // A single condition, in the same id, value1, value2 shape as the advanced query, matching
        // on title.
        ArrayList<Map> queryDatas = new ArrayList<>();
        Map data = new HashMap();
        data.put("id", "title");
        data.put("value1", keyword);
        data.put("value2", "");
        queryDatas.add(data);
        dataProcessor.searchWFInstanceListDataWithQueryKeys(queryDatas, new JZWFDataProcessor.WFDataProcessDoneBlock() {
            @Override
            public void doneBlock(Object sender, boolean isSuccess) {

                List<JZWFListCellModel> cellModels = new ArrayList<>();
                if (isSuccess) {
                    ArrayList<JZWFListCellModel> allData = dataProcessor.getListSearchResultArray();
                    cellModels.addAll(allData);
                    // On success the view receives the list the processor holds for the last
                    // search.
                    view.onResult(true, null, allData);
                } else {
                    // On failure the sender becomes the error text: the sender itself when it is a
                    // string, otherwise its toString.
                    if (sender instanceof String) {
                        String errorMsg = (String) sender;
                        view.onResult(false, errorMsg, null);
                    } else {
                        view.onResult(false, sender.toString(), null);
                    }
                }

            }
        });
    }

    public JZWFDataProcessor getDataProcessor() {
        return dataProcessor;
    }

    public void onDestroy() {
        // Ends the debounced stream, so no pending keyword reaches searchInner afterwards.
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
        }
    }

}

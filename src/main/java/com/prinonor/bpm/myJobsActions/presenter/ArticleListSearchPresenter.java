/*
 * Runs a debounced article title search for a search screen. init builds an Rx stream and keeps
 * its emitter in a field, and search pushes each non-empty keyword into it. After 300 ms without a
 * new keyword, the last one is sent to the server by searchInner. The stream is tied to the
 * lifecycle of the view's activity and delivers on the main thread. Results and messages return
 * through the view's onResult and showMsg callbacks.
 */
package com.prinonor.bpm.myJobsActions.presenter;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.myJobsActions.dataModels.JZArticleListCellModel;
import com.prinonor.bpm.myJobsActions.view_interface.ArticleListSearchView;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class ArticleListSearchPresenter {

    private ArticleListSearchView view;
    /**
     * Emitter captured when init subscribes the stream. It stays null until init has run, so
     * search depends on init being called first.
     */
    private Subscriber<? super String> subscriber;

    public ArticleListSearchPresenter(ArticleListSearchView view){
        this.view = view;
    }

    public void init(){
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                ArticleListSearchPresenter.this.subscriber = subscriber;
            }
        }).compose(view.activity().<String>bindToLifecycle())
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
                    public void onNext(String keyword) {
                        searchInner(keyword);
                    }
                });
    }

    public void search(String keyword){
        // An empty keyword bypasses the debounce and sends no request. It clears the result at
        // once with a successful empty list.
        if(TextUtils.isEmpty(keyword)){
            view.onResult(true, null, new ArrayList<JZArticleListCellModel>());
            return;
        }
        subscriber.onNext(keyword);
    }

    private void searchInner(String keyword){
        // The filter is a single entry matching on the title field. Gson serializes it as an array
        // holding one object whose id is "title", value1 is the keyword and value2 is empty.
        Map<String, String> map = new HashMap<>();
        map.put("id", "title");
        map.put("value1", keyword);
        map.put("value2", "");
        List<Map<String, String>> queryKeyList = new ArrayList<>();
        queryKeyList.add(map);
        Gson gson = JZCommonUtil.getGson();
        RequestParams requestParams = new RequestParams();
        requestParams.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetListArticle);
        requestParams.put(JZNetContacts.KEY_QueryKey, "");
        requestParams.put(JZNetContacts.KEY_Start, 0);
        // Asks for the first 7 articles only, sorted on CreateTime in the DOWN direction, with
        // OnlyToMe set to true and ToBeApproved set to false.
        requestParams.put(JZNetContacts.KEY_Limit, 7);
        requestParams.put(JZNetContacts.KEY_Sort, "CreateTime");
        requestParams.put(JZNetContacts.KEY_Dir, JZNetContacts.DOWN);
        requestParams.put(JZNetContacts.KEY_ToBeApproved, "false");
        requestParams.put(JZNetContacts.KEY_OnlyToMe, "true");
        requestParams.put(JZNetContacts.KEY_QueryKey, gson.toJson(queryKeyList));
        // The TypeToken keeps the generic type, so the response is parsed into a JZNetDataModel
        // holding a list of article models, which successBlock then casts back.
        Type type = new TypeToken<JZNetDataModel<List<JZArticleListCellModel>>>(){}.getType();
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), requestParams, type, new DisposeDataHandle(new DisposeDataListener() {
            @Override
            public void successBlock(Object responseObj, String originalResponse) {
                JZNetDataModel<List<JZArticleListCellModel>> netDataModel = (JZNetDataModel<List<JZArticleListCellModel>>) responseObj;
                if(netDataModel.isSuccess()){
                    List<JZArticleListCellModel> models = netDataModel.getData();
                    // A success with no data is treated as an empty result. Each model has
                    // initDetailString called before it reaches the view.
                    if(models == null){
                        models = new ArrayList<>();
                    }
                    for ( JZArticleListCellModel model:
                            models) {
                        model.initDetailString();
                    }
                    view.onResult(true, null, models);
                }else {
                    // On a server-side failure the view receives the server message and a null
                    // list.
                    view.onResult(false, netDataModel.getMessage(), null);
                }
            }

            @Override
            public void requestErrorBlock(Exception e) {
                // Request and network failures skip onResult and only show the exception message.
                JZLogUtils.e("ArticleListSearchPresenter", e);
                view.showMsg(e.getMessage());
            }

            @Override
            public void networkErrorBlock(Exception e) {
                JZLogUtils.e("ArticleListSearchPresenter", e);
                view.showMsg(e.getMessage());
            }
        }));
    }
}

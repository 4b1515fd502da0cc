/*
 * Loads the custom action memos of one action type in pages of LIMIT, newest first, and reports
 * them to the view. query starts a fresh list at offset zero. loadNextPage appends the next page
 * from the offset the earlier pages reached. delete removes one memo and then reruns query. start,
 * hasMore and nextPageSubscription are shared across these calls, and setActionType must come
 * before the first query because the type goes into every request. Requests run on the IO
 * scheduler, and every view callback runs on the Android main thread.
 */
package com.prinonor.bpm.functionNavigation.workflow.presenter;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.functionNavigation.workflow.databean.CustomActionMemo;
import com.prinonor.bpm.functionNavigation.workflow.ui.view_interface.IWFDefaultMemoView;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WFDefaultMemoPresenter {

    private String TAG = "defaultDemoPresenter";
    private IWFDefaultMemoView view;
    private int actionType;

    /**
     * Page size; a page shorter than this marks the end of the list.
     */
    private int LIMIT = 50;
    /**
     * Offset of the next page to request, which equals the number of memos loaded since the last
     * query.
     */
    private int start = 0;
    /**
     * Whether the last page was full; when it is false, loadNextPage answers at once without
     * making a request.
     */
    private boolean hasMore = true;
    /**
     * The next-page request in flight, if any. A fresh query unsubscribes it, so a page of the old
     * list is never appended to the new one nor counted into start.
     */
    private Subscription nextPageSubscription;

    public WFDefaultMemoPresenter(IWFDefaultMemoView view) {
        this.view = view;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public void query() {
        view.showLoading("加载中");
        // a fresh query always starts from the first page; a next page still on its way belongs
        // to the old list and is dropped, and its load-more is ended as not loaded
        if (nextPageSubscription != null && !nextPageSubscription.isUnsubscribed()) {
            nextPageSubscription.unsubscribe();
            view.onLoadMoreResult(false, new ArrayList<CustomActionMemo>(), true);
        }
        // Reset before the request so that it asks for offset zero; onNext then adds the size of
        // the returned page.
        start = 0;
        RetrofitFactory.getInstance()
                .getCustomActionMemos(actionType, null, start, LIMIT, null, "desc")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<List<CustomActionMemo>>>() {
                               @Override
                               public void onCompleted() {
                               }

                               @Override
                               public void onError(Throwable e) {
                                   JZLogUtils.e(TAG, e);
                                   view.onQueryResult(false, new ArrayList<CustomActionMemo>(), false);
                                   view.hideLoading();
                                   view.showMsg(e.getMessage());
                               }

                               @Override
                               public void onNext(JZNetDataModel<List<CustomActionMemo>> listJZNetDataModel) {
                                   view.hideLoading();
                                   if (listJZNetDataModel.isSuccess()) {
                                       List<CustomActionMemo> datas = listJZNetDataModel.getData();
                                       // A full first page of 50 leaves start at 50 and hasMore
                                       // true, so the next loadNextPage asks for offset 50. A
                                       // first page of 20 would leave start at 20 and hasMore
                                       // false.
                                       start += datas.size();
                                       hasMore = (datas.size() == LIMIT);
                                       view.onQueryResult(true, datas, hasMore);
                                   } else {
                                       JZLogUtils.e(TAG, listJZNetDataModel.getMessage());
                                       view.onQueryResult(false, new ArrayList<CustomActionMemo>(), false);
                                       view.showMsg(listJZNetDataModel.getMessage());
                                   }
                               }
                           }
                );
    }

    public void loadNextPage() {
        // Reports a successful empty load with no more data, which ends the view's load-more
        // without a request.
        if (hasMore == false) {
            view.onLoadMoreResult(true, new ArrayList<CustomActionMemo>(), false);
            return;
        }
        nextPageSubscription = RetrofitFactory.getInstance()
                .getCustomActionMemos(actionType, null, start, LIMIT, null, "desc")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<List<CustomActionMemo>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        // A failed page leaves start and hasMore untouched, so a later
                        // loadNextPage asks for the same offset again; passing true as more data
                        // keeps load-more available.
                        view.onLoadMoreResult(false, new ArrayList<CustomActionMemo>(), true);
                        view.showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(JZNetDataModel<List<CustomActionMemo>> listJZNetDataModel) {
                        view.hideLoading();
                        if (listJZNetDataModel.isSuccess()) {
                            List<CustomActionMemo> datas = listJZNetDataModel.getData();
                            start += datas.size();
                            // After a full first page, a second page of 20 makes start 70 and
                            // hasMore false.
                            hasMore = (datas.size() == LIMIT);
                            view.onLoadMoreResult(true, datas, hasMore);
                        } else {
                            JZLogUtils.e(TAG, listJZNetDataModel.getMessage());
                            view.onLoadMoreResult(false, new ArrayList<CustomActionMemo>(), true);
                            view.showMsg(listJZNetDataModel.getMessage());
                        }
                    }
                });
    }


    public void delete(CustomActionMemo data) {
        view.showLoading("操作中");
        // The server takes a JSON list of ids; one memo gives a one-element array such as [id].
        List<Object> ids = new ArrayList<>();
        ids.add(data.getId());
        String json = JZCommonUtil.getGson().toJson(ids);
        MediaType mediaType = MediaType.parse("application/json;charset=UTF-8");
        RequestBody requestBody = RequestBody.create(mediaType, json);

        RetrofitFactory.getInstance()
                .deleteCustomActionMemos(requestBody)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(TAG, e);
                        view.hideLoading();
                        view.showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(JZNetDataModel o) {
                        if (o.isSuccess()) {
                            // The loading indicator shown above stays up here. query shows its own
                            // indicator, hides it when the reload answers, and rebuilds the list
                            // from the first page.
                            query();
                        } else {
                            view.hideLoading();
                            view.showMsg(o.getMessage());
                        }
                    }
                });
    }
}

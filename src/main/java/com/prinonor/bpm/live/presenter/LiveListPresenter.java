/*
 * Loads the live room list in pages and reports results to an ILiveListView. init and refresh
 * clear the paging state and run one combined load: two list requests are zipped, merged into one
 * list, then split again on the main thread at livingCount. getMoreHistoryList appends later
 * history pages starting at currentCount. A generation counter drops results of a load overtaken
 * by a newer init or refresh; requests run on an IO thread, deliver on the main thread and are
 * bound to the view's activity lifecycle.
 */
package com.prinonor.bpm.live.presenter;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.live.model.LiveBean;
import com.prinonor.bpm.live.ui.ILiveListView;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func2;
import rx.schedulers.Schedulers;

public class LiveListPresenter {
    private final String TAG = getClass().getSimpleName();
    private final int LIMIT = 20;

    /**
     * Start offset for the next history page; set to data.size() after each successful load.
     */
    private int currentCount = 0;
    /**
     * Written in the zip function on the IO thread and read in onNext on the main thread as the
     * index that splits the merged list.
     */
    private int livingCount = 0;
    /**
     * Server-reported history total, used to decide whether more pages exist.
     */
    private int totalHistoryList = 0;
    /**
     * Bumped by each init or refresh. Responses from an older generation are ignored.
     */
    private int generation = 0;
    private ILiveListView view;

    /**
     * Only history items are stored here; the first part of the merged list goes to the view but
     * is not kept.
     */
    private List<LiveBean> data = new ArrayList<>();

    public LiveListPresenter(ILiveListView view) {
        this.view = view;
    }


    public void init() {
        currentCount = 0;
        data.clear();
        getInitData(true);
    }

    public void refresh() {
        currentCount = 0;
        data.clear();
        getInitData(false);
    }


    private void getInitData(boolean showLoading) {
        // Bumping first makes any response still in flight from an earlier load fail the
        // generation check in onNext.
        final int requestGeneration = ++generation;
        if (showLoading) {
            view.showLoading("");
        }
        // zip emits only once both requests have emitted: the first (offset 0, count 100, flag
        // true) becomes livingModel, the second (offset 0, count LIMIT, flag false) becomes
        // historyModel.
        Observable.zip(RetrofitFactory.getInstance().getWatchLiveRoomList(0, 100, true),
                RetrofitFactory.getInstance().getWatchLiveRoomList(0, LIMIT, false),
                new Func2<JZNetDataModel<List<LiveBean>>, JZNetDataModel<List<LiveBean>>, List<LiveBean>>() {
                    @Override
                    public List<LiveBean> call(JZNetDataModel<List<LiveBean>> livingModel, JZNetDataModel<List<LiveBean>> historyModel) {
                        List<LiveBean> list = new ArrayList<>();
                        if (livingModel.isSuccess()) {
                            list.addAll(livingModel.getData());
                            livingCount = livingModel.getData().size();
                        } else {
                            // A failed model throws here, which ends the stream and sends its
                            // message to onError instead of onNext.
                            throw new IllegalStateException(livingModel.getMessage());
                        }

                        if (historyModel.isSuccess()) {
                            list.addAll(historyModel.getData());
                            totalHistoryList = historyModel.getTotal();
                        } else {
                            throw new IllegalStateException(historyModel.getMessage());
                        }
                        return list;
                    }
                }).compose(view.context().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<LiveBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        JZLogUtils.e(TAG, e);
                        view.showMsg(e.getMessage());
                        view.hideLoading();
                        view.refreshFinish(false);
                    }

                    @Override
                    public void onNext(List<LiveBean> list) {
                        if (requestGeneration != generation) return;
                        List<LiveBean> liveList = new ArrayList<>();
                        List<LiveBean> historyList = new ArrayList<>();
                        if (livingCount > 0) {
                            liveList.addAll(list.subList(0, livingCount));
                        }
                        // For example, with livingCount 3 and a merged list of 23, items 0 to 2
                        // become liveList and items 3 to 22 become historyList.
                        historyList.addAll(list.subList(livingCount, list.size()));
                        data.addAll(historyList);
                        currentCount = data.size();
                        // hasMore compares this first page with the server total: 20 history items
                        // against a total of 45 gives true.
                        view.getLiveListCompleted(liveList, historyList, historyList.size() < totalHistoryList);
                        view.hideLoading();
                        view.refreshFinish(true);
                    }
                });

    }


    public void getMoreHistoryList() {
        // Reads the generation without bumping it, so a refresh started while this page loads
        // causes its result to be dropped.
        final int requestGeneration = generation;
        RetrofitFactory.getInstance().getWatchLiveRoomList(currentCount, LIMIT, false)
                .compose(view.context().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<List<LiveBean>>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        if (view == null) return;
                        JZLogUtils.e(TAG, e);
                        view.getMoreHistoryListCompleted(false, e.getMessage(), null, false);
                    }

                    @Override
                    public void onNext(JZNetDataModel<List<LiveBean>> netDataModel) {
                        if (view == null || requestGeneration != generation) return;
                        if (netDataModel.isSuccess()) {
                            getData().addAll(netDataModel.getData());
                            currentCount = getData().size();
                            // With a total of 45 and 40 stored items, hasMore is true; at 45
                            // stored it becomes false.
                            boolean hasMore = netDataModel.getTotal() > getData().size();
                            view.getMoreHistoryListCompleted(true, null, netDataModel.getData(), hasMore);
                        } else {
                            JZLogUtils.e(TAG, netDataModel.getMessage());
                            view.getMoreHistoryListCompleted(false, netDataModel.getMessage(), null, false);
                        }
                    }
                });
    }

    /**
     * Returns the backing list itself, so callers see later appends and the clear done by init and
     * refresh.
     */
    public List<LiveBean> getData() {
        return data;
    }

    public int getLivingCount() {
        return livingCount;
    }
}

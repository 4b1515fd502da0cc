/*
 * Sends a memo to the server through RetrofitFactory on an IO thread and reports the result to the
 * view on the main thread. The constructor fixes the view, action type and order index, so every
 * commit on one presenter saves at the same type and place. Each commit call starts its own
 * request and shows its own loading indicator. onError or onNext then hides the indicator again.
 */
package com.prinonor.bpm.functionNavigation.workflow.ui.adapter;

import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.functionNavigation.workflow.databean.SaveActionMemo;
import com.prinonor.bpm.functionNavigation.workflow.ui.view_interface.IAddDefaultMemoView;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZLogUtils;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Saves one new default memo for an action type, placed at orderIndex in that type's list.
 */
public class AddDefaultMemoPresenter {

    private String TAG = "AddDefaultMemoPresenter";
    private IAddDefaultMemoView view;
    private int actionType;
    private int orderIndex;

    public AddDefaultMemoPresenter(IAddDefaultMemoView view, int actionType, int orderIndex) {
        this.view = view;
        this.actionType = actionType;
        this.orderIndex = orderIndex;
    }

    /**
     * Loading is shown before the request starts, and both outcome paths hide it, so a failed or
     * rejected save leaves the view ready for another try.
     */
    public void commit(String memo) {
        view.showLoading("保存中");
        // "create", as for every new object the app sends
        SaveActionMemo body = new SaveActionMemo("create", actionType, memo, orderIndex);
        RetrofitFactory.getInstance()
                .saveCustomActionMemos(body)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel>() {
                    // Left empty because the outcome is already handled in onNext or onError.
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Network or parsing failures arrive here, and the exception's message is
                        // shown to the user as is.
                        JZLogUtils.e(TAG, e);
                        view.hideLoading();
                        view.showMsg(e.getMessage());
                    }

                    @Override
                    public void onNext(JZNetDataModel model) {
                        view.hideLoading();
                        // A reply can arrive without an error and still report failure. Only
                        // isSuccess decides whether the view is told the memo was added; otherwise
                        // the server's message is shown.
                        if (model.isSuccess()) {
                            view.onAddResultSuccess();
                        } else {
                            view.showMsg(model.getMessage());
                        }
                    }
                });
    }
}

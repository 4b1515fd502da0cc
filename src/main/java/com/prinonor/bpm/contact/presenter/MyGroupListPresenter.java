/*
 * Loads the user's group list through DataRepo on an io thread and delivers it on the main thread.
 * The view receives true with the list, or false with null on error, and the loading indicator is
 * hidden after either outcome.
 */
package com.prinonor.bpm.contact.presenter;

import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupListItemBean;
import com.prinonor.bpm.common.repository.DataRepo;
import com.prinonor.bpm.contact.ui.view_interface.MyGroupListView;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.List;

import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * @brief 我的群组页面Pre
 */

public class MyGroupListPresenter {

    private MyGroupListView view;

    public MyGroupListPresenter(MyGroupListView view) {
        this.view = view;
    }

    public void init() {
        view.showLoading(null);

        // bindToLifecycle ties the subscription to the activity, so its callbacks are not
        // delivered after the activity's bound lifecycle ends.
        DataRepo.getInstance(view.activity()).getGroupList()
                .compose(view.activity().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GroupListItemBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(e);
                        view.onGetDataCompleted(false, null);
                        view.hideLoading();
                    }

                    @Override
                    public void onNext(List<GroupListItemBean> beans) {
                        view.onGetDataCompleted(true,beans);
                        view.hideLoading();
                    }
                });
    }
}

/*
 * Searches the user's group list by name as they type. init fetches the groups once through
 * RetrofitFactory and keeps them in groups. Separately, it builds a debounced query stream whose
 * entry subscriber is captured in a field. search pushes keywords into that stream, and each
 * surviving keyword is matched against the cached names, with the matches sent to the view's
 * onResult. Queries arriving before the groups load match nothing. init must run before search,
 * and onDestroy ends the query stream and drops the subscriber.
 */
package com.prinonor.bpm.contact.presenter;

import android.text.TextUtils;

import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupListItemBean;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.contact.model.MyGroupModel;
import com.prinonor.bpm.contact.ui.view_interface.GroupSearchView;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class GroupSearchPresenter {

    private GroupSearchView groupSearchView;
    /**
     * Null until the group request succeeds; a failed request leaves it null, so every search then
     * returns an empty list.
     */
    private List<GroupListItemBean> groups;

    private Subscriber<? super String> subscriber;


    public GroupSearchPresenter(GroupSearchView groupSearchView) {
        this.groupSearchView = groupSearchView;
    }

    public void init() {
        groupSearchView.showLoading(null);

        RetrofitFactory.getInstance().getMyGroupList(-1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<MyGroupModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        groupSearchView.hideLoading();
                        groupSearchView.showMsg(e.getMessage());
                        JZLogUtils.e(e);
                    }

                    @Override
                    public void onNext(MyGroupModel groupModel) {
                        // Only stores the groups; no results are shown until the next keyword
                        // passes the debounce.
                        groups = groupModel.getGroups();
                        groupSearchView.hideLoading();
                    }
                });

        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                GroupSearchPresenter.this.subscriber = subscriber;
            }
        })
                .compose(groupSearchView.activity().<String>bindToLifecycle())
                .debounce(300, TimeUnit.MILLISECONDS)
                .map(new Func1<String, List<GroupListItemBean>>() {
                    @Override
                    public List<GroupListItemBean> call(String s) {
                        List<GroupListItemBean> list = new ArrayList<>();

                        // Matching is a case-sensitive substring test on the group name; an empty
                        // keyword or a missing group list gives an empty result rather than all
                        // groups.
                        if (!TextUtils.isEmpty(s) && groups != null) {
                            for (GroupListItemBean bean : groups) {
                                String n = bean.getName();
                                if (n != null && n.contains(s)) {
                                    list.add(bean);
                                }
                            }
                        }
                        return list;
                    }
                })
                .subscribeOn(Schedulers.immediate())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<GroupListItemBean>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        groupSearchView.hideLoading();
                        groupSearchView.showMsg(e.getMessage());
                        JZLogUtils.e(e);
                    }

                    @Override
                    public void onNext(List<GroupListItemBean> list) {
                        groupSearchView.hideLoading();
                        groupSearchView.onResult(list);
                    }
                });
    }

    public void search(String s) {
        subscriber.onNext(s);
    }

    public void onDestroy() {
        if (subscriber != null && !subscriber.isUnsubscribed()) {
            subscriber.unsubscribe();
            subscriber = null;
        }
    }
}

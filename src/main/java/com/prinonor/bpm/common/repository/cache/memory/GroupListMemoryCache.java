/*
 * Holds the group list as a single in-memory list that saveGroupList replaces and clearAll
 * empties.
 */
package com.prinonor.bpm.common.repository.cache.memory;

import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupListItemBean;
import com.prinonor.bpm.common.repository.cache.IGroupListCache;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

/**
 * FileName: GroupListMemoryCache
 */

public class GroupListMemoryCache implements IGroupListCache {


    private List<GroupListItemBean> cache = new ArrayList<>();

    @Override
    public Observable<List<GroupListItemBean>> getGroupList() {
        return Observable.defer(new Func0<Observable<List<GroupListItemBean>>>() {
            @Override
            public Observable<List<GroupListItemBean>> call() {
                return Observable.create(new Observable.OnSubscribe<List<GroupListItemBean>>() {
                    @Override
                    public void call(Subscriber<? super List<GroupListItemBean>> subscriber) {
                        // Each subscriber gets a copy taken when it subscribes, so a later save or
                        // clear does not change a list already emitted.
                        subscriber.onNext(new ArrayList<>(cache));
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public void saveGroupList(List<GroupListItemBean> data, final long groupListVersion) {
        // Replaces the whole contents in place; data must not be null, since addAll throws on
        // null.
        cache.clear();
        cache.addAll(data);
    }

    @Override
    public void clearAll() {
        cache.clear();
    }
}

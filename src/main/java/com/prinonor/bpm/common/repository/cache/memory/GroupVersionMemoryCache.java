/*
 * Keeps two independent version numbers per group id in memory, the group version and the
 * group-member version, each in its own LRU of 20 entries. The getters read at subscription time
 * and emit null when no version is stored. The setters ignore empty ids, clear removes a group
 * from both caches, and clearAll empties both.
 */
package com.prinonor.bpm.common.repository.cache.memory;

import android.text.TextUtils;
import android.util.LruCache;

import com.prinonor.bpm.common.repository.cache.IGroupVersionInfoCache;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

/**
 * FileName: GroupVersionMemoryCache
 */

public class GroupVersionMemoryCache implements IGroupVersionInfoCache {

    /**
     * Each entry counts as one, so at most 20 groups keep a version; saving a 21st drops the least
     * recently used.
     */
    private LruCache<String, Long> groupVersionLruCache = new LruCache<String, Long>(20) {
        @Override
        protected int sizeOf(String key, Long value) {
            return 1;
        }
    };

    private LruCache<String, Long> groupMemberVersionLruCache = new LruCache<String, Long>(20) {
        @Override
        protected int sizeOf(String key, Long value) {
            return 1;
        }
    };

    @Override
    public Observable<Long> getGroupVersion(final String groupId) {
        return Observable.defer(new Func0<Observable<Long>>() {
            @Override
            public Observable<Long> call() {
                return Observable.create(new Observable.OnSubscribe<Long>() {
                    @Override
                    public void call(Subscriber<? super Long> subscriber) {
                        // Read inside defer, so each subscription sees the current value; an
                        // absent id emits null rather than an error.
                        Long groupVersionRes = groupVersionLruCache.get(groupId);
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        subscriber.onNext(groupVersionRes);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public Observable<Long> getGroupMemberVersion(final String groupId) {
        return Observable.defer(new Func0<Observable<Long>>() {
            @Override
            public Observable<Long> call() {
                return Observable.create(new Observable.OnSubscribe<Long>() {
                    @Override
                    public void call(Subscriber<? super Long> subscriber) {
                        Long groupVersionRes = groupMemberVersionLruCache.get(groupId);
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        subscriber.onNext(groupVersionRes);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public void saveGroupVersion(String groupId, long version) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        // The long is boxed for storage, and a repeat save for the same id replaces the old value.
        groupVersionLruCache.put(groupId, version);
    }

    @Override
    public void saveGroupMemberVersion(String groupId, long version) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }
        groupMemberVersionLruCache.put(groupId, version);
    }

    @Override
    public void clear(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        // Removing from both caches drops both of the group's versions together, so later reads of
        // either emit null.
        groupVersionLruCache.remove(groupId);
        groupMemberVersionLruCache.remove(groupId);
    }

    @Override
    public void clearAll() {
        groupVersionLruCache.evictAll();
        groupMemberVersionLruCache.evictAll();
    }
}

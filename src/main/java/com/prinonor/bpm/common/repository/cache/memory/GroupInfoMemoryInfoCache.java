/*
 * Keeps up to 20 groups' info in memory beside the version each was saved with. saveGroupInfo
 * writes both LRU caches under the group id. getGroupInfoById serves an entry only if the
 * requested version is not newer than the stored one, and clear and clearAll drop entries from
 * both caches. The two caches evict on their own, so either can lose an entry first.
 */
package com.prinonor.bpm.common.repository.cache.memory;

import android.text.TextUtils;

import androidx.collection.LruCache;

import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupInfo;
import com.prinonor.bpm.common.repository.cache.IGroupInfoCache;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

/**
 * 将群组信息以K-V对存储
 * <p>
 * FileName: GroupInfoMemoryInfoCache
 */

public class GroupInfoMemoryInfoCache implements IGroupInfoCache {

    // 构建一个缓存，主要是指对群组信息的访问采用K-V的方式
    private LruCache<String, GroupInfo> mCache = new LruCache<String, GroupInfo>(20) {

        @Override
        protected int sizeOf(String key, GroupInfo value) {
            return 1;
        }
    };

    // 存储群组信息的版本号
    private LruCache<String, Long> groupVersionCache = new LruCache<String, Long>(20) {
        @Override
        protected int sizeOf(String key, Long value) {
            return 1;
        }
    };

    @Override
    public Observable<GroupInfo> getGroupInfoById(String groupId, long version) {
        // defer runs the lookup at subscription time, so a subscriber sees the cache as it is at
        // that moment.
        return Observable.defer(new Func0<Observable<GroupInfo>>() {
            @Override
            public Observable<GroupInfo> call() {
                return Observable.create(new Observable.OnSubscribe<GroupInfo>() {
                    @Override
                    public void call(Subscriber<? super GroupInfo> subscriber) {
                        GroupInfo groupInfoRes = null;
                        Long groupVersion = groupVersionCache.get(groupId);

                        // A hit needs a non-empty id, a stored version and a request no newer than
                        // it: with 5 stored, a request for 4 or 5 hits and a request for 6 misses.
                        // If the info itself was evicted, the result is still null.
                        if (!TextUtils.isEmpty(groupId) && groupVersion != null && version <= groupVersion) {
                            groupInfoRes = mCache.get(groupId);
                        }

                        if (subscriber.isUnsubscribed()) {
                            return;
                        }

                        // A miss is emitted as a null item, not an error, so subscribers must
                        // check for null.
                        subscriber.onNext(groupInfoRes);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public void saveGroupInfo(GroupInfo groupInfo) {
        if (groupInfo == null || TextUtils.isEmpty(groupInfo.getId())) {
            return;
        }

        mCache.put(groupInfo.getId(), groupInfo);
        groupVersionCache.put(groupInfo.getId(), groupInfo.getGroupVersion());
    }

    @Override
    public void updateIsInGroup(String groupId, Boolean b) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        GroupInfo groupInfoRes = mCache.get(groupId);
        if (groupInfoRes != null) {
            // Edits the cached object in place; does nothing when the group is not cached.
            groupInfoRes.setInGroup(b);
        }
    }

    @Override
    public void clear(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        mCache.remove(groupId);
        groupVersionCache.remove(groupId);
    }

    @Override
    public void clearAll() {
        mCache.evictAll();
        groupVersionCache.evictAll();
    }
}

/*
 * Caches group members in memory across three LRU maps: up to 20 groups' member lists, those
 * groups' member versions, and up to 10000 single members keyed by group id followed by user id.
 * Both getters first check that the stored version equals the requested one, so a version change
 * makes list and single-member reads miss. saveGroupMemberInfo fills all three caches, and clear
 * removes a group's entries from each.
 */
package com.prinonor.bpm.common.repository.cache.memory;

import android.text.TextUtils;

import androidx.collection.LruCache;

import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMemberInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMembersBean;
import com.prinonor.bpm.common.repository.cache.IGroupMemberCache;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

/**
 * FileName: GroupMemberMemoryCache
 */

public class GroupMemberMemoryCache implements IGroupMemberCache {

    // 群成员列表缓存 groupId-群成员列表
    private LruCache<String, List<GroupMembersBean>> groupMemberInfosCache = new LruCache<String, List<GroupMembersBean>>(20) {
        @Override
        protected int sizeOf(String key, List<GroupMembersBean> value) {
            return 1;
        }
    };

    /**
     * Member-list version per group id. Both getters compare against it, and saveGroupMemberInfo
     * and saveGroupMember both overwrite it.
     */
    private LruCache<String, Long> mMemberVersionCache = new LruCache<String, Long>(20) {

        @Override
        protected int sizeOf(String key, Long value) {
            return 1;
        }
    };

    // groupId+userId-GroupMembersBean
    private LruCache<String, GroupMembersBean> groupMemberInfoCache = new LruCache<String, GroupMembersBean>(10000) {
        @Override
        protected int sizeOf(String key, GroupMembersBean value) {
            return 1;
        }
    };


    @Override
    public Observable<GroupMemberInfo> getGroupMemberInfoById(final String groupId, final long memberVersion) {
        return Observable.defer(new Func0<Observable<GroupMemberInfo>>() {
            @Override
            public Observable<GroupMemberInfo> call() {
                return Observable.create(new Observable.OnSubscribe<GroupMemberInfo>() {
                    @Override
                    public void call(Subscriber<? super GroupMemberInfo> subscriber) {
                        GroupMemberInfo groupMemberInfoRes = null;
                        Long groupMemberInfosVersion = mMemberVersionCache.get(groupId);

                        // The stored Long is unboxed for an exact match, unlike the not-newer rule
                        // of the group info cache: with 7 stored, only a request for 7 hits.
                        if (!TextUtils.isEmpty(groupId) && groupMemberInfosVersion != null && groupMemberInfosVersion == memberVersion) {
                            // The list and version caches evict independently, so this may be null
                            // while the version still matches; that is treated as a miss.
                            List<GroupMembersBean> groupMembers = groupMemberInfosCache.get(groupId);
                            if (groupMembers != null) {
                                groupMemberInfoRes = new GroupMemberInfo();
                                groupMemberInfoRes.setGroupMembers(groupMembers);
                                groupMemberInfoRes.setGroupMemberVersion(groupMemberInfosVersion);
                            }
                        }

                        if (subscriber.isUnsubscribed()) {
                            return;
                        }

                        // A miss is emitted as a null item.
                        subscriber.onNext(groupMemberInfoRes);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public Observable<GroupMembersBean> getGroupMemberById(final String groupId, final String userId, final long memberVersion) {
        return Observable.defer(new Func0<Observable<GroupMembersBean>>() {
            @Override
            public Observable<GroupMembersBean> call() {
                return Observable.create(new Observable.OnSubscribe<GroupMembersBean>() {
                    @Override
                    public void call(Subscriber<? super GroupMembersBean> subscriber) {
                        GroupMembersBean groupMembersBeanRes = null;
                        Long groupMemberInfosVersion = mMemberVersionCache.get(groupId);

                        if (!TextUtils.isEmpty(groupId) && groupMemberInfosVersion != null && groupMemberInfosVersion == memberVersion) {
                            // The key is the plain concatenation, e.g. group "g1" and user "u2"
                            // give "g1u2".
                            groupMembersBeanRes = groupMemberInfoCache.get(groupId + userId);
                        }

                        if (subscriber.isUnsubscribed()) {
                            return;
                        }

                        subscriber.onNext(groupMembersBeanRes);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public void saveGroupMemberInfo(String groupId, Long groupMemberVersion, GroupMemberInfo data) {
        if (TextUtils.isEmpty(groupId) || data == null) {
            return;
        }

        // The member list must be non-null, since both the put and the loop below use it.
        List<GroupMembersBean> groupMembers = data.getGroupMembers();
        if (groupMemberInfosCache.get(groupId) != null) {
            groupMemberInfosCache.remove(groupId);
        }
        groupMemberInfosCache.put(groupId, groupMembers);

        // The version is written before the loop so that each saveGroupMember call finds an equal
        // version and keeps the list just stored. groupMemberVersion must be non-null, because
        // LruCache rejects null values.
        mMemberVersionCache.put(groupId, groupMemberVersion);

        // 保存每个群成员的信息
        for (GroupMembersBean groupMember : groupMembers) {
            saveGroupMember(groupId, groupMember.getUserId(), groupMemberVersion, groupMember);
        }

    }

    @Override
    public void saveGroupMember(String groupId, String userId, Long groupMemberVersion, GroupMembersBean groupMember) {
        // userId only needs to be non-null; an empty one makes the key the group id alone.
        if (TextUtils.isEmpty(groupId) || userId == null || groupMember == null) {
            return;
        }

        groupMemberInfoCache.put(groupId + userId, groupMember);
        // Saving one member also overwrites the group's version, which getGroupMemberInfoById
        // checks too, so a list cached at another version is dropped.
        Long cachedVersion = mMemberVersionCache.get(groupId);
        if (cachedVersion != null && !cachedVersion.equals(groupMemberVersion)) {
            groupMemberInfosCache.remove(groupId);
        }
        mMemberVersionCache.put(groupId, groupMemberVersion);
    }

    @Override
    public void clear(String groupId) {
        if (TextUtils.isEmpty(groupId)) {
            return;
        }

        // Per-member entries are found through the cached list, so if the list was already evicted
        // they stay until LRU eviction; reads still miss because the version is removed below.
        List<GroupMembersBean> groupMembers = groupMemberInfosCache.get(groupId);
        if (groupMembers != null) {
            for (GroupMembersBean groupMember : groupMembers) {
                groupMemberInfoCache.remove(groupId + groupMember.getUserId());
            }
        }

        groupMemberInfosCache.remove(groupId);
        mMemberVersionCache.remove(groupId);
    }

    @Override
    public void clearAll() {
        groupMemberInfosCache.evictAll();
        mMemberVersionCache.evictAll();
        groupMemberInfoCache.evictAll();
    }
}

/*
 * Declares a store of the last known group version and member version per group; reads return
 * observables, and writes return nothing.
 */
package com.prinonor.bpm.common.repository.cache;

import rx.Observable;

/**
 * 讨论组信息与成员信息版本号的缓存
 */

public interface IGroupVersionInfoCache {

    void saveGroupVersion(String groupId, long groupVersion);

    Observable<Long> getGroupVersion(String groupId);

    void saveGroupMemberVersion(String groupId, long groupMemberVersion);

    Observable<Long> getGroupMemberVersion(String groupId);

    void clear(String groupId);

    void clearAll();
}

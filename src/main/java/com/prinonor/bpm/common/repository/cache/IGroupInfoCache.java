/*
 * Declares a group info cache with reactive lookup by group id and version, plus saving, in-group
 * flag updates and clearing.
 */
package com.prinonor.bpm.common.repository.cache;

import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupInfo;

import rx.Observable;

/**
 * 讨论组信息缓存接口
 */

public interface IGroupInfoCache {
    Observable<GroupInfo> getGroupInfoById(String groupId, long version);

    void saveGroupInfo(GroupInfo groupInfo);

    void updateIsInGroup(String groupId, Boolean isInGroup);

    void clear(String groupId);

    void clearAll();
}

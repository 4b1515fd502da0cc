/*
 * Declares a group member cache in two forms: member beans keyed by group, tenant and version, and
 * whole member info keyed by id and version.
 */
package com.prinonor.bpm.common.repository.cache;

import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMemberInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMembersBean;

import rx.Observable;

/**
 * 讨论组成员信息缓存
 */

public interface IGroupMemberCache {
    Observable<GroupMembersBean> getGroupMemberById(String groupId, String tenantId, long version);

    void saveGroupMember(String groupId, String tenantId, Long total, GroupMembersBean groupMembersBean);

    void clear(String instanceId);

    void clearAll();

    /**
     * DataRepo passes a group id as memberId here and in getGroupMemberInfoById.
     */
    void saveGroupMemberInfo(String memberId, Long version, GroupMemberInfo membersBean);

    Observable<GroupMemberInfo> getGroupMemberInfoById(String memberId, long version);
}

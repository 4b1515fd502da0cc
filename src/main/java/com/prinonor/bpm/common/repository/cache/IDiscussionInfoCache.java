/*
 * Declares the discussion cache: reactive lookups by id, by tenant, person and draft ids
 * (optionally with one more id), or by instance id, plus save, single clear and clear-all
 * operations.
 */
package com.prinonor.bpm.common.repository.cache;

import com.prinonor.bpm.common.db.table.DBDiscussionInfo;

import java.util.List;

import rx.Observable;

/**
 * 讨论信息的缓存接口
 */

public interface IDiscussionInfoCache {
    Observable<DBDiscussionInfo> getDiscussionInfoById(String userId);

    Observable<List<DBDiscussionInfo>> getDiscussionInfoList(String tenantId, String personId,String draftId);

    /**
     * DiscussionDBCache passes this fourth id to its DAO query under the name instanceId.
     */
    Observable<List<DBDiscussionInfo>> getDiscussionInfoList(String tenantId, String personId, String draftId,String workItemId);

    Observable<List<DBDiscussionInfo>> getDiscussionInfoListByInstanceId(String instanceId);

    Observable<List<DBDiscussionInfo>> getDiscussionInfoListByInstanceId(String tenantId, String personId, String draftId, String instanceId);

    void saveDiscussionInfo(DBDiscussionInfo discussionInfo);

    void clear(String userId);

    void clearAll();
}

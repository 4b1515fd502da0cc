/*
 * Declares storage for discussion records: add, update, delete by id or all, fetch one by id, and
 * list records matching user, tenant and position, optionally with a type or instance id, or by
 * instance id alone.
 */
package com.prinonor.bpm.common.db.dao;

import com.prinonor.bpm.common.db.table.DBDiscussionInfo;

import java.util.List;

public interface DBDiscussionDao {

    void add(com.prinonor.bpm.common.db.table.DBDiscussionInfo info);

    void update(DBDiscussionInfo info);

    void delete(String id);

    void clearAll();

    DBDiscussionInfo query(String id);

    List<DBDiscussionInfo> query(String userId, String tenantId, String positionId);

    List<DBDiscussionInfo> query(String userId, String tenantId, String positionId, String type);

    List<DBDiscussionInfo> queryListByInstanceId(String userId, String tenantId, String positionId, String instanceId);

    List<DBDiscussionInfo> queryListByInstanceId(String instanceId);

}

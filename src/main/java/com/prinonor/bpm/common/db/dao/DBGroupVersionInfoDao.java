/*
 * Declares operations on per-group version records: adding one, updating or reading its group and
 * member versions, deleting one group's record, and clearing all records.
 */
package com.prinonor.bpm.common.db.dao;

import com.prinonor.bpm.common.db.table.DBGroupVersionInfo;

public interface DBGroupVersionInfoDao {

    void add(DBGroupVersionInfo bean);

    void updateGroupVersion(String groupId, Long groupVersion);

    void updateGroupMemberVersion(String groupId, Long memberVersion);

    DBGroupVersionInfo getDBGroupVersion(String groupId);

    Long getGroupVersion(String groupId);

    Long getGroupMemberVersion(String groupId);

    void delete(String groupId);

    void clearAll();

}

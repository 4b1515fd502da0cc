package com.prinonor.bpm.common.db.dao;

import com.prinonor.bpm.common.db.table.DBMessageInfo;

/**
 * Access to DBMessageInfo, which maps an IM message's UId to its local message id.
 */
public interface DBMessageInfoDao {

    void add(DBMessageInfo info);

    void update(DBMessageInfo info);

    void delete(String messageUId);

    void clearAll();

    DBMessageInfo getMessageInfoByUId(String messageUId);

    DBMessageInfo getMessageInfoByMsgId(int messageId);
}

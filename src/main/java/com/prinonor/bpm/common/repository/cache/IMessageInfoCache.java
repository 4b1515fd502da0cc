/*
 * Declares a message cache that saves messages and reads them back by numeric message id or by
 * uid.
 */
package com.prinonor.bpm.common.repository.cache;

import com.prinonor.bpm.common.db.table.DBMessageInfo;

import rx.Observable;

/**
 * 消息缓存接口
 */

public interface IMessageInfoCache {
    void saveMessage(DBMessageInfo message);

    Observable<DBMessageInfo> getMessageInfoByMsgId(int messageId);

    Observable<DBMessageInfo> getMessageInfoByUId(String uId);

    void clear(String uId);

    void clearAll();
}

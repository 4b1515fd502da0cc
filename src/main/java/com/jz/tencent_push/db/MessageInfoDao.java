package com.jz.tencent_push.db;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import java.util.List;

/**
 * Access to the stored push messages. Lists come newest first (largest timeStamp first).
 */
@Dao
public interface MessageInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void add(MessageInfo... infos);

    /**
     * The newest messages, at most limit of them.
     */
    @Query("SELECT * FROM MessageInfo ORDER BY timeStamp DESC LIMIT :limit")
    List<MessageInfo> getLastMessage(int limit);

    /**
     * The newest messages after skipping offset of them, at most limit of them.
     */
    @Query("SELECT * FROM MessageInfo ORDER BY timeStamp DESC LIMIT :limit OFFSET :offset")
    List<MessageInfo> getLastMessage(int offset, int limit);

    @Query("SELECT COUNT(*) FROM MessageInfo")
    int getMessageCount();

    @Query("SELECT COUNT(*) FROM MessageInfo WHERE readStatus = 0")
    int getUnreadCount();

    @Query("UPDATE MessageInfo SET readStatus = :readStatus")
    void updateAllReadStatus(int readStatus);
}

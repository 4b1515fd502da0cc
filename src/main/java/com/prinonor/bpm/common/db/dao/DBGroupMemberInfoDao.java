/*
 * Declares Room access to DBGroupMembersBean rows, which the queries find by group (the id column)
 * plus userId and filter by groupMemberVersion. Both add and update overloads insert with REPLACE,
 * so either one writes the given beans whether or not matching rows already exist.
 */
package com.prinonor.bpm.common.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.prinonor.bpm.common.db.table.DBGroupMembersBean;

import java.util.List;

@Dao
public interface DBGroupMemberInfoDao {

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void add(final DBGroupMembersBean map);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void add(final List<DBGroupMembersBean> map);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void update(final DBGroupMembersBean bean);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void update(final List<DBGroupMembersBean> beans);

    /**
     * Changes the nickname only on the row matching both the group and the user.
     */
    @Query("UPDATE DBGroupMembersBean SET nickName=:nickName WHERE id=:groupId AND userId=:userId")
    void updateNickName(String groupId, String userId, String nickName);

    @Query("DELETE FROM DBGroupMembersBean WHERE id=:groupId")
    void deleteAllGroupMember(String groupId);

    /**
     * The boxed Long allows a null result when no row matches or the stored version is NULL.
     */
    @Query("SELECT groupMemberVersion FROM DBGroupMembersBean WHERE id=:groupId AND userId=:userId")
    Long getGroupMemberVersion(String groupId, String userId);


    /**
     * Matches only a row whose version is at or below the given one; a newer stored row yields
     * null.
     */
    @Query("SELECT * FROM DBGroupMembersBean WHERE id=:groupId AND userId=:userId AND groupMemberVersion<=:groupMemberVersion ORDER BY userId Desc")
    DBGroupMembersBean queryByUserIdAndVersion(String groupId, String userId, long groupMemberVersion);

    @Query("SELECT * FROM DBGroupMembersBean WHERE id=:groupId ORDER BY userId DESC")
    List<DBGroupMembersBean> query(String groupId);

    /**
     * Returns members newer than the given version, e.g. 5 returns rows at 6 and above, sorted by
     * userId in descending order. A null version binds NULL, which makes the comparison match no
     * row.
     */
    @Query("SELECT * FROM DBGroupMembersBean WHERE id=:groupId AND groupMemberVersion>:groupMemberVersion ORDER BY userId DESC")
    List<DBGroupMembersBean> queryByIdAndVersion(String groupId, Long groupMemberVersion);


    @Query("DELETE FROM DBGroupMembersBean")
    void clearAll();
}

/*
 * Declares Room access to the DBGroupInfo table: whole-row upsert and update, renaming or deleting
 * one group by id, wiping the table, and reading one group by id.
 */
package com.prinonor.bpm.common.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.prinonor.bpm.common.db.table.DBGroupInfo;

@Dao
public interface DBGroupInfoDao {

    /**
     * REPLACE makes add an upsert: a row that clashes on a key is removed and the new row written
     * in its place.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    void add(DBGroupInfo info);

    @Update(onConflict = OnConflictStrategy.REPLACE)
    void update(DBGroupInfo info);

    @Query("UPDATE DBGroupInfo SET name=:name WHERE id=:id")
    void updateGroupName(String id, String name);

    @Query("DELETE FROM DBGroupInfo WHERE id=:id")
    void delete(String id);


    @Query("DELETE FROM DBGroupInfo")
    void clearAll();


    /**
     * Yields null when no row has this id.
     */
    @Query("SELECT * FROM DBGroupInfo WHERE id=:id")
    DBGroupInfo query(String id);
}

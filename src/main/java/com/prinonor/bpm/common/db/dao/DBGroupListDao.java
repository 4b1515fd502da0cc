/*
 * Declares Room access to the DBGroupListItem table: bulk upsert of a list that returns row ids,
 * wiping the table, and reading every row.
 */
package com.prinonor.bpm.common.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import com.prinonor.bpm.common.db.table.DBGroupListItem;

import java.util.List;

@Dao
public interface DBGroupListDao {

    /**
     * REPLACE lets a list item overwrite an existing row it clashes with.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    List<Long> addGroupList(List<DBGroupListItem> list);

    @Query("DELETE FROM DBGroupListItem")
    void clearAll();

    @Query("SELECT * FROM dbgrouplistitem")
    List<DBGroupListItem> getGroupList();

}

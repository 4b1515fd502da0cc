/*
 * Implements DBGroupListDao on a RoomDatabase. addGroupList writes the whole list through one
 * INSERT OR REPLACE adapter inside a single transaction, so if any insert throws, none of the
 * list's rows are kept. clearAll runs a reusable DELETE statement in its own transaction.
 * getGroupList maps each row of the table, in cursor order, into a new DBGroupListItem.
 */
package com.prinonor.bpm.common.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prinonor.bpm.common.db.table.DBGroupListItem;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DBGroupListDao_Impl implements DBGroupListDao {
  // Database that the adapter and statement are bound to and that supplies the transaction calls.
  private final RoomDatabase __db;

  // Writes one DBGroupListItem per call with INSERT OR REPLACE; addGroupList runs it for each list
  // element.
  private final EntityInsertionAdapter __insertionAdapterOfDBGroupListItem;

  // Reusable DELETE statement, acquired and released on each clearAll call.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public DBGroupListDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBGroupListItem = new EntityInsertionAdapter<DBGroupListItem>(__db) {
      @Override
      public String createQuery() {
        // This column order fixes placeholder positions 1 to 6, which bind fills by number.
        return "INSERT OR REPLACE INTO `DBGroupListItem`(`id`,`name`,`portraitUri`,`tenantDisplayName`,`groupOwnerUserId`,`groupType`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBGroupListItem value) {
        // Nullable string fields bind as SQL NULL through their own branch.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getName() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getName());
        }
        if (value.getPortraitUri() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getPortraitUri());
        }
        if (value.getTenantDisplayName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTenantDisplayName());
        }
        if (value.getGroupOwnerUserId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getGroupOwnerUserId());
        }
        // groupType has no null branch, so it is stored as a number.
        stmt.bindLong(6, value.getGroupType());
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DBGroupListItem";
        return _query;
      }
    };
  }

  // Returns one row id per list element, collected from the insert of each element in turn. With
  // REPLACE, an element that clashes with an existing row deletes it and writes a new row.
  @Override
  public List<Long> addGroupList(final List<DBGroupListItem> list) {
    __db.beginTransaction();
    try {
      // All inserts share this transaction, so a failure on one element rolls back the elements
      // written before it when endTransaction runs in finally.
      List<Long> _result = __insertionAdapterOfDBGroupListItem.insertAndReturnIdsList(list);
      __db.setTransactionSuccessful();
      return _result;
    } finally {
      __db.endTransaction();
    }
  }

  // Empties DBGroupListItem in one transaction; the statement is released after endTransaction,
  // even on failure.
  @Override
  public void clearAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  // Reads the whole table with no ORDER BY, so row order is whatever SQLite returns. An empty
  // table yields an empty list, never null.
  @Override
  public List<DBGroupListItem> getGroupList() {
    // The lowercase table name still matches DBGroupListItem because SQLite table names are not
    // case-sensitive.
    final String _sql = "SELECT * FROM dbgrouplistitem";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 0);
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are resolved by name once, before the loop; a missing column throws.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portraitUri");
      final int _cursorIndexOfTenantDisplayName = _cursor.getColumnIndexOrThrow("tenantDisplayName");
      final int _cursorIndexOfGroupOwnerUserId = _cursor.getColumnIndexOrThrow("groupOwnerUserId");
      final int _cursorIndexOfGroupType = _cursor.getColumnIndexOrThrow("groupType");
      // The list is presized to the cursor's row count, so adding rows does not make it grow.
      final List<DBGroupListItem> _result = new ArrayList<DBGroupListItem>(_cursor.getCount());
      // The cursor starts before the first row, so moveToNext visits every row once; e.g. three
      // rows produce three items.
      while(_cursor.moveToNext()) {
        final DBGroupListItem _item;
        _item = new DBGroupListItem();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setName(_cursor.getString(_cursorIndexOfName));
        _item.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
        _item.setTenantDisplayName(_cursor.getString(_cursorIndexOfTenantDisplayName));
        _item.setGroupOwnerUserId(_cursor.getString(_cursorIndexOfGroupOwnerUserId));
        _item.setGroupType(_cursor.getInt(_cursorIndexOfGroupType));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Reads and writes rows of the group version table, keyed by groupId, through a RoomDatabase.
 * Statements for insert, the two version updates, delete and clear are built once in the
 * constructor. Each call borrows one through acquire and gives it back through release. The two
 * update methods share updateVersion, and the two single-version reads share queryLong.
 */
package com.prinonor.bpm.common.db.dao;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prinonor.bpm.common.db.table.DBGroupVersionInfo;

/**
 * Data access for the DBGroupVersionInfo table (key groupId). Writes run in their own transaction;
 * reads close their cursor and release their query before returning.
 */
public final class DBGroupVersionInfoDao_Impl implements DBGroupVersionInfoDao {
  private final RoomDatabase __db;

  /**
   * The insert uses INSERT OR REPLACE, so adding a bean whose groupId already exists replaces the
   * whole row, including any version left null in the bean.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDBGroupVersionInfo;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupVersion;

  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupMemberVersion;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  @SuppressWarnings("unchecked")
  public DBGroupVersionInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBGroupVersionInfo = new EntityInsertionAdapter<DBGroupVersionInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DBGroupVersionInfo`(`groupId`,`groupVersion`,`groupMemberVersion`) VALUES (?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBGroupVersionInfo value) {
        // Null fields are bound as SQL NULL; the versions are boxed Longs, so NULL and 0 stay
        // distinct.
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getGroupVersion() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindLong(2, value.getGroupVersion());
        }
        if (value.getGroupMemberVersion() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindLong(3, value.getGroupMemberVersion());
        }
      }
    };
    // Each SharedSQLiteStatement holds one compiled statement for reuse; every acquire must be
    // matched by release.
    this.__preparedStmtOfUpdateGroupVersion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DBGroupVersionInfo SET groupVersion=? WHERE groupId=?";
        return _query;
      }
    };
    this.__preparedStmtOfUpdateGroupMemberVersion = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DBGroupVersionInfo SET groupMemberVersion=? WHERE groupId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DBGroupVersionInfo WHERE groupId=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DBGroupVersionInfo";
        return _query;
      }
    };
  }

  @Override
  public void add(final DBGroupVersionInfo bean) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBGroupVersionInfo.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateGroupVersion(final String groupId, final Long groupVersion) {
    // Changes only groupVersion. If no row has this groupId, nothing is inserted and no error is
    // raised.
    updateVersion(__preparedStmtOfUpdateGroupVersion, groupId, groupVersion);
  }

  @Override
  public void updateGroupMemberVersion(final String groupId, final Long memberVersion) {
    updateVersion(__preparedStmtOfUpdateGroupMemberVersion, groupId, memberVersion);
  }

  /**
   * Binds the version first and the group id second, in the order of the statement's
   * placeholders.
   */
  private void updateVersion(final SharedSQLiteStatement statement, final String groupId, final Long version) {
    // The statement is acquired before the transaction begins. It is released in finally, after
    // endTransaction, so it is returned even when the update throws.
    final SupportSQLiteStatement _stmt = statement.acquire();
    __db.beginTransaction();
    try {
      if (version == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindLong(1, version);
      }
      if (groupId == null) {
        _stmt.bindNull(2);
      } else {
        _stmt.bindString(2, groupId);
      }
      // The count of changed rows is not used, so a missing group looks the same as a successful
      // update.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      statement.release(_stmt);
    }
  }

  @Override
  public DBGroupVersionInfo getDBGroupVersion(final String groupId) {
    final String _sql = "SELECT * FROM DBGroupVersionInfo WHERE groupId=? LIMIT 1";
    // The 1 is the number of placeholders to bind.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (groupId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Columns are found by name, so the column order of SELECT * does not matter; a missing
      // column throws.
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfGroupVersion = _cursor.getColumnIndexOrThrow("groupVersion");
      final int _cursorIndexOfGroupMemberVersion = _cursor.getColumnIndexOrThrow("groupMemberVersion");
      final DBGroupVersionInfo _result;
      // With no matching row the result is null, not an empty bean.
      if (_cursor.moveToFirst()) {
        _result = new DBGroupVersionInfo();
        _result.setGroupId(_cursor.getString(_cursorIndexOfGroupId));
        // isNull is checked first because getLong would turn NULL into 0.
        _result.setGroupVersion(_cursor.isNull(_cursorIndexOfGroupVersion) ? null : _cursor.getLong(_cursorIndexOfGroupVersion));
        _result.setGroupMemberVersion(_cursor.isNull(_cursorIndexOfGroupMemberVersion) ? null : _cursor.getLong(_cursorIndexOfGroupMemberVersion));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long getGroupVersion(final String groupId) {
    // The query selects a single column, so queryLong reads index 0.
    return queryLong("SELECT groupVersion FROM DBGroupVersionInfo WHERE groupId=? LIMIT 1", groupId);
  }

  @Override
  public Long getGroupMemberVersion(final String groupId) {
    return queryLong("SELECT groupMemberVersion FROM DBGroupVersionInfo WHERE groupId=? LIMIT 1", groupId);
  }

  /**
   * Null both when no row matches and when the stored version is NULL.
   */
  private Long queryLong(final String _sql, final String groupId) {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    if (groupId == null) {
      _statement.bindNull(1);
    } else {
      _statement.bindString(1, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Long _result;
      // A row whose groupVersion is NULL gives null, the same as a missing row, so callers cannot
      // tell the two cases apart.
      if (_cursor.moveToFirst() && !_cursor.isNull(0)) {
        _result = _cursor.getLong(0);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public void delete(final String groupId) {
    // Deleting a groupId with no row changes nothing and raises no error.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      if (groupId == null) {
        _stmt.bindNull(1);
      } else {
        _stmt.bindString(1, groupId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void clearAll() {
    // Removes every row in the table in one statement.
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
}

package com.prinonor.bpm.common.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prinonor.bpm.common.db.table.DBMessageInfo;

/**
 * Data access for the DBMessageInfo table (key messageUId). Writes run in their own transaction;
 * reads close their cursor and release their query before returning.
 */
public final class DBMessageInfoDao_Impl implements DBMessageInfoDao {
  private final RoomDatabase __db;

  private final EntityInsertionAdapter __insertionAdapterOfDBMessageInfo;

  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDBMessageInfo;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  @SuppressWarnings("unchecked")
  public DBMessageInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBMessageInfo = new EntityInsertionAdapter<DBMessageInfo>(__db) {
      @Override
      public String createQuery() {
        return "INSERT OR REPLACE INTO `DBMessageInfo`(`messageUId`,`messageId`) VALUES (?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBMessageInfo value) {
        if (value.getMessageUId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageUId());
        }
        stmt.bindLong(2, value.getMessageId());
      }
    };
    this.__updateAdapterOfDBMessageInfo = new EntityDeletionOrUpdateAdapter<DBMessageInfo>(__db) {
      @Override
      public String createQuery() {
        return "UPDATE OR REPLACE `DBMessageInfo` SET `messageUId` = ?,`messageId` = ? WHERE `messageUId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBMessageInfo value) {
        if (value.getMessageUId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getMessageUId());
        }
        stmt.bindLong(2, value.getMessageId());
        if (value.getMessageUId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getMessageUId());
        }
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DBMessageInfo WHERE messageUId=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DBMessageInfo";
        return _query;
      }
    };
  }

  @Override
  public void add(final DBMessageInfo info) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBMessageInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DBMessageInfo info) {
    __db.beginTransaction();
    try {
      __updateAdapterOfDBMessageInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(final String messageUId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (messageUId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, messageUId);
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

  @Override
  public DBMessageInfo getMessageInfoByUId(final String messageUId) {
    final String _sql = "SELECT * FROM DBMessageInfo WHERE messageUId=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (messageUId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, messageUId);
    }
    return readOne(_statement);
  }

  @Override
  public DBMessageInfo getMessageInfoByMsgId(final int messageId) {
    final String _sql = "SELECT * FROM DBMessageInfo WHERE messageId=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    _statement.bindLong(1, messageId);
    return readOne(_statement);
  }

  /**
   * The first row of the query, or null when none matched.
   */
  private DBMessageInfo readOne(final RoomSQLiteQuery _statement) {
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfMessageUId = _cursor.getColumnIndexOrThrow("messageUId");
      final int _cursorIndexOfMessageId = _cursor.getColumnIndexOrThrow("messageId");
      final DBMessageInfo _result;
      if (_cursor.moveToFirst()) {
        _result = new DBMessageInfo(_cursor.getString(_cursorIndexOfMessageUId), _cursor.getInt(_cursorIndexOfMessageId));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

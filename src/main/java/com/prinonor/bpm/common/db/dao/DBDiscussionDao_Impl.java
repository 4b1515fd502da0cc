/*
 * Stores discussion records in a SQLite table through Room. Inserts and updates go through entity
 * adapters that bind all twelve columns of a record, while delete and clear reuse shared compiled
 * statements. Every write runs in its own transaction that is marked successful only after the
 * statement completes, so a thrown exception leaves the table unchanged. Each read acquires a
 * pooled query, binds its arguments by position and maps every cursor row into a new record. It
 * then closes the cursor and releases the query in a finally block. The only converted column is
 * the unread flag, held as a nullable Boolean in the record and as an integer in the table.
 */
package com.prinonor.bpm.common.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prinonor.bpm.common.db.table.DBDiscussionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * Implements the discussion DAO against the RoomDatabase passed to the constructor; the adapters
 * and shared statements are created once and reused by every call.
 */
@SuppressWarnings({"unchecked", "deprecation"})
public final class DBDiscussionDao_Impl implements DBDiscussionDao {
  // Database that owns every statement below and supplies the transactions and query execution
  // used by each method.
  private final RoomDatabase __db;

  // Writes a whole record with INSERT OR REPLACE; used only by add.
  private final EntityInsertionAdapter<DBDiscussionInfo> __insertionAdapterOfDBDiscussionInfo;

  // Rewrites the row whose Id equals the record's Id; used only by update.
  private final EntityDeletionOrUpdateAdapter<DBDiscussionInfo> __updateAdapterOfDBDiscussionInfo;

  // Reusable compiled statement for delete, acquired and released around each call.
  private final SharedSQLiteStatement __preparedStmtOfDelete;

  // Reusable compiled statement that empties the table; used only by clearAll.
  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  // Builds the two entity adapters and the two shared statements, each supplying its SQL through
  // createQuery.
  public DBDiscussionDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBDiscussionInfo = new EntityInsertionAdapter<DBDiscussionInfo>(__db) {
      @Override
      public String createQuery() {
        // OR REPLACE means that a row which would break a uniqueness constraint, such as an
        // existing key, is removed and replaced by this record instead of the insert failing. The
        // twelve placeholders follow the column order listed here.
        return "INSERT OR REPLACE INTO `DBDiscussionInfo`(`Id`,`type`,`templateId`,`templateName`,`instanceId`,`instanceName`,`tenantId`,`userId`,`positionId`,`senderId`,`receiverId`,`haveUnreadMsg`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBDiscussionInfo value) {
        // Placeholder positions 1 to 11 follow the column list in createQuery, and a null field is
        // bound as SQL NULL instead of being passed to bindString. Reordering either list without
        // the other would store values in the wrong columns.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getTemplateId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTemplateId());
        }
        if (value.getTemplateName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTemplateName());
        }
        if (value.getInstanceId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInstanceId());
        }
        if (value.getInstanceName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInstanceName());
        }
        if (value.getTenantId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTenantId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserId());
        }
        if (value.getPositionId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPositionId());
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSenderId());
        }
        if (value.getReceiverId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReceiverId());
        }
        final Integer _tmp;
        // The nullable Boolean is stored as an integer, so the column can hold three states: true
        // becomes 1, false becomes 0 and null stays NULL.
        _tmp = value.getHaveUnreadMsg() == null ? null : (value.getHaveUnreadMsg() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
      }
    };
    this.__updateAdapterOfDBDiscussionInfo = new EntityDeletionOrUpdateAdapter<DBDiscussionInfo>(__db) {
      @Override
      public String createQuery() {
        // Every column, Id included, is overwritten from the record, and the WHERE clause uses the
        // same Id. The update therefore only touches an existing row with that Id; if there is
        // none, nothing is written and no row is added.
        return "UPDATE OR REPLACE `DBDiscussionInfo` SET `Id` = ?,`type` = ?,`templateId` = ?,`templateName` = ?,`instanceId` = ?,`instanceName` = ?,`tenantId` = ?,`userId` = ?,`positionId` = ?,`senderId` = ?,`receiverId` = ?,`haveUnreadMsg` = ? WHERE `Id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBDiscussionInfo value) {
        // Positions 1 to 12 mirror the insertion binding, so both writes store a record in the
        // same way.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getType() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getType());
        }
        if (value.getTemplateId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getTemplateId());
        }
        if (value.getTemplateName() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getTemplateName());
        }
        if (value.getInstanceId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getInstanceId());
        }
        if (value.getInstanceName() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindString(6, value.getInstanceName());
        }
        if (value.getTenantId() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getTenantId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getUserId());
        }
        if (value.getPositionId() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getPositionId());
        }
        if (value.getSenderId() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindString(10, value.getSenderId());
        }
        if (value.getReceiverId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getReceiverId());
        }
        final Integer _tmp;
        _tmp = value.getHaveUnreadMsg() == null ? null : (value.getHaveUnreadMsg() ? 1 : 0);
        if (_tmp == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindLong(12, _tmp);
        }
        // Position 13 is the WHERE Id and is bound to the record's own Id. A record with a null Id
        // matches no row, because Id = NULL is never true in SQL.
        if (value.getId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getId());
        }
      }
    };
    // Deletes by Id; the placeholder is bound in delete, not here.
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DBDiscussionInfo WHERE Id=?";
        return _query;
      }
    };
    // There is no WHERE clause, so every row is removed.
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DBDiscussionInfo";
        return _query;
      }
    };
  }

  @Override
  public void add(com.prinonor.bpm.common.db.table.DBDiscussionInfo info) {
    // The insert runs in a transaction. setTransactionSuccessful is reached only if insert
    // returns, and endTransaction in finally then commits, or rolls back if insert threw.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBDiscussionInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(DBDiscussionInfo info) {
    __db.beginTransaction();
    try {
      // handle returns the number of rows changed, but that count is discarded, so callers cannot
      // tell an update that matched no row from one that changed a row.
      __updateAdapterOfDBDiscussionInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void delete(String id) {
    // acquire hands out the shared compiled statement, which must be given back with release after
    // use; the finally block does this even when the delete throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    int _argIndex = 1;
    // A null id is bound as NULL, and Id=NULL never matches, so delete(null) removes nothing.
    if (id == null) {
      _stmt.bindNull(_argIndex);
    } else {
      _stmt.bindString(_argIndex, id);
    }
    // The delete has its own transaction, so a failure leaves the rows unchanged.
    __db.beginTransaction();
    try {
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Releasing in finally returns the statement for the next delete whether or not this one
      // succeeded.
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  @Override
  public void clearAll() {
    // Follows the same acquire, transaction and release pattern as delete, with nothing to bind.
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
  public DBDiscussionInfo query(String id) {
    // Looks up a record by Id and returns at most one.
    final String _sql = "SELECT * FROM DBDiscussionInfo WHERE Id = ?";
    // Takes a pooled query object sized for one argument; it must be released after the cursor is
    // closed, which the finally block does.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    // A null id matches no row, so the method then returns null.
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    // Runs the query directly on the database, outside any explicit transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before any row is read. getColumnIndexOrThrow
      // throws IllegalArgumentException if a column is absent from the result, so a schema
      // mismatch fails here instead of while reading values.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
      final int _cursorIndexOfTemplateName = _cursor.getColumnIndexOrThrow("templateName");
      final int _cursorIndexOfInstanceId = _cursor.getColumnIndexOrThrow("instanceId");
      final int _cursorIndexOfInstanceName = _cursor.getColumnIndexOrThrow("instanceName");
      final int _cursorIndexOfTenantId = _cursor.getColumnIndexOrThrow("tenantId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfPositionId = _cursor.getColumnIndexOrThrow("positionId");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
      final int _cursorIndexOfReceiverId = _cursor.getColumnIndexOrThrow("receiverId");
      final int _cursorIndexOfHaveUnreadMsg = _cursor.getColumnIndexOrThrow("haveUnreadMsg");
      final DBDiscussionInfo _result;
      // moveToFirst is false for an empty result, which gives null. If several rows shared the Id,
      // only the first would be read.
      if(_cursor.moveToFirst()) {
        _result = new com.prinonor.bpm.common.db.table.DBDiscussionInfo();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setType(_cursor.getString(_cursorIndexOfType));
        _result.setTemplateId(_cursor.getString(_cursorIndexOfTemplateId));
        _result.setTemplateName(_cursor.getString(_cursorIndexOfTemplateName));
        _result.setInstanceId(_cursor.getString(_cursorIndexOfInstanceId));
        _result.setInstanceName(_cursor.getString(_cursorIndexOfInstanceName));
        _result.setTenantId(_cursor.getString(_cursorIndexOfTenantId));
        _result.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _result.setPositionId(_cursor.getString(_cursorIndexOfPositionId));
        _result.setSenderId(_cursor.getString(_cursorIndexOfSenderId));
        _result.setReceiverId(_cursor.getString(_cursorIndexOfReceiverId));
        final Integer _tmp;
        // The unread flag reads back as null for NULL; otherwise any non-zero integer is true. For
        // example, a stored 1 gives true, 0 gives false and 2 would also give true.
        if (_cursor.isNull(_cursorIndexOfHaveUnreadMsg)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHaveUnreadMsg);
        }
        _result.setHaveUnreadMsg(_tmp == null ? null : _tmp != 0);
      } else {
        _result = null;
      }
      // The result is fully built before the finally block closes the cursor and releases the
      // query, so the returned record holds no reference to either.
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DBDiscussionInfo> query(String userId, String tenantId, String positionId) {
    // Each condition uses = ?, so a null for any of the three arguments returns an empty list; it
    // does not match rows where that column is NULL.
    final String _sql = "SELECT * FROM DBDiscussionInfo WHERE userId = ? AND tenantId = ? AND positionId = ? ";
    // Three bind slots, filled at positions 1, 2 and 3 in the order the placeholders appear in the
    // SQL.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (tenantId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenantId);
    }
    _argIndex = 3;
    if (positionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, positionId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
      final int _cursorIndexOfTemplateName = _cursor.getColumnIndexOrThrow("templateName");
      final int _cursorIndexOfInstanceId = _cursor.getColumnIndexOrThrow("instanceId");
      final int _cursorIndexOfInstanceName = _cursor.getColumnIndexOrThrow("instanceName");
      final int _cursorIndexOfTenantId = _cursor.getColumnIndexOrThrow("tenantId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfPositionId = _cursor.getColumnIndexOrThrow("positionId");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
      final int _cursorIndexOfReceiverId = _cursor.getColumnIndexOrThrow("receiverId");
      final int _cursorIndexOfHaveUnreadMsg = _cursor.getColumnIndexOrThrow("haveUnreadMsg");
      // The list is sized from the cursor's row count; an empty result gives an empty list, never
      // null.
      final List<DBDiscussionInfo> _result = new ArrayList<DBDiscussionInfo>(_cursor.getCount());
      // The cursor starts before the first row, so the loop reads every row in cursor order and
      // builds a new record for each, using the column indexes found above.
      while(_cursor.moveToNext()) {
        final DBDiscussionInfo _item;
        _item = new com.prinonor.bpm.common.db.table.DBDiscussionInfo();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setTemplateId(_cursor.getString(_cursorIndexOfTemplateId));
        _item.setTemplateName(_cursor.getString(_cursorIndexOfTemplateName));
        _item.setInstanceId(_cursor.getString(_cursorIndexOfInstanceId));
        _item.setInstanceName(_cursor.getString(_cursorIndexOfInstanceName));
        _item.setTenantId(_cursor.getString(_cursorIndexOfTenantId));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setPositionId(_cursor.getString(_cursorIndexOfPositionId));
        _item.setSenderId(_cursor.getString(_cursorIndexOfSenderId));
        _item.setReceiverId(_cursor.getString(_cursorIndexOfReceiverId));
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHaveUnreadMsg)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHaveUnreadMsg);
        }
        _item.setHaveUnreadMsg(_tmp == null ? null : _tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // The cursor is closed and the pooled query released even if mapping a row throws.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DBDiscussionInfo> query(String userId, String tenantId, String positionId,
      String type) {
    // Narrows the user, tenant and position filter to one type. All four conditions must match,
    // and a null for any argument returns an empty list.
    final String _sql = "SELECT * FROM DBDiscussionInfo WHERE userId = ? AND tenantId = ? AND positionId = ? AND type = ?";
    // Four bind slots; position 4 holds the type.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (tenantId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenantId);
    }
    _argIndex = 3;
    if (positionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, positionId);
    }
    _argIndex = 4;
    if (type == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, type);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
      final int _cursorIndexOfTemplateName = _cursor.getColumnIndexOrThrow("templateName");
      final int _cursorIndexOfInstanceId = _cursor.getColumnIndexOrThrow("instanceId");
      final int _cursorIndexOfInstanceName = _cursor.getColumnIndexOrThrow("instanceName");
      final int _cursorIndexOfTenantId = _cursor.getColumnIndexOrThrow("tenantId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfPositionId = _cursor.getColumnIndexOrThrow("positionId");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
      final int _cursorIndexOfReceiverId = _cursor.getColumnIndexOrThrow("receiverId");
      final int _cursorIndexOfHaveUnreadMsg = _cursor.getColumnIndexOrThrow("haveUnreadMsg");
      final List<DBDiscussionInfo> _result = new ArrayList<DBDiscussionInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBDiscussionInfo _item;
        _item = new com.prinonor.bpm.common.db.table.DBDiscussionInfo();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setTemplateId(_cursor.getString(_cursorIndexOfTemplateId));
        _item.setTemplateName(_cursor.getString(_cursorIndexOfTemplateName));
        _item.setInstanceId(_cursor.getString(_cursorIndexOfInstanceId));
        _item.setInstanceName(_cursor.getString(_cursorIndexOfInstanceName));
        _item.setTenantId(_cursor.getString(_cursorIndexOfTenantId));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setPositionId(_cursor.getString(_cursorIndexOfPositionId));
        _item.setSenderId(_cursor.getString(_cursorIndexOfSenderId));
        _item.setReceiverId(_cursor.getString(_cursorIndexOfReceiverId));
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHaveUnreadMsg)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHaveUnreadMsg);
        }
        _item.setHaveUnreadMsg(_tmp == null ? null : _tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DBDiscussionInfo> queryListByInstanceId(String userId, String tenantId,
      String positionId, String instanceId) {
    // Uses the same three-part filter as above with instanceId in place of type, returning only
    // the records of that instance whose userId, tenantId and positionId also match.
    final String _sql = "SELECT * FROM DBDiscussionInfo WHERE userId = ? AND tenantId = ? AND positionId = ? AND instanceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 4);
    int _argIndex = 1;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    _argIndex = 2;
    if (tenantId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, tenantId);
    }
    _argIndex = 3;
    if (positionId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, positionId);
    }
    _argIndex = 4;
    if (instanceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, instanceId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
      final int _cursorIndexOfTemplateName = _cursor.getColumnIndexOrThrow("templateName");
      final int _cursorIndexOfInstanceId = _cursor.getColumnIndexOrThrow("instanceId");
      final int _cursorIndexOfInstanceName = _cursor.getColumnIndexOrThrow("instanceName");
      final int _cursorIndexOfTenantId = _cursor.getColumnIndexOrThrow("tenantId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfPositionId = _cursor.getColumnIndexOrThrow("positionId");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
      final int _cursorIndexOfReceiverId = _cursor.getColumnIndexOrThrow("receiverId");
      final int _cursorIndexOfHaveUnreadMsg = _cursor.getColumnIndexOrThrow("haveUnreadMsg");
      final List<DBDiscussionInfo> _result = new ArrayList<DBDiscussionInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBDiscussionInfo _item;
        _item = new com.prinonor.bpm.common.db.table.DBDiscussionInfo();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setTemplateId(_cursor.getString(_cursorIndexOfTemplateId));
        _item.setTemplateName(_cursor.getString(_cursorIndexOfTemplateName));
        _item.setInstanceId(_cursor.getString(_cursorIndexOfInstanceId));
        _item.setInstanceName(_cursor.getString(_cursorIndexOfInstanceName));
        _item.setTenantId(_cursor.getString(_cursorIndexOfTenantId));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setPositionId(_cursor.getString(_cursorIndexOfPositionId));
        _item.setSenderId(_cursor.getString(_cursorIndexOfSenderId));
        _item.setReceiverId(_cursor.getString(_cursorIndexOfReceiverId));
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHaveUnreadMsg)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHaveUnreadMsg);
        }
        _item.setHaveUnreadMsg(_tmp == null ? null : _tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DBDiscussionInfo> queryListByInstanceId(String instanceId) {
    // Filters on instanceId alone, so records for that instance are returned whatever their user,
    // tenant or position. A null instanceId returns an empty list.
    final String _sql = "SELECT * FROM DBDiscussionInfo WHERE instanceId = ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (instanceId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, instanceId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("Id");
      final int _cursorIndexOfType = _cursor.getColumnIndexOrThrow("type");
      final int _cursorIndexOfTemplateId = _cursor.getColumnIndexOrThrow("templateId");
      final int _cursorIndexOfTemplateName = _cursor.getColumnIndexOrThrow("templateName");
      final int _cursorIndexOfInstanceId = _cursor.getColumnIndexOrThrow("instanceId");
      final int _cursorIndexOfInstanceName = _cursor.getColumnIndexOrThrow("instanceName");
      final int _cursorIndexOfTenantId = _cursor.getColumnIndexOrThrow("tenantId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfPositionId = _cursor.getColumnIndexOrThrow("positionId");
      final int _cursorIndexOfSenderId = _cursor.getColumnIndexOrThrow("senderId");
      final int _cursorIndexOfReceiverId = _cursor.getColumnIndexOrThrow("receiverId");
      final int _cursorIndexOfHaveUnreadMsg = _cursor.getColumnIndexOrThrow("haveUnreadMsg");
      // Rows are mapped exactly as in the other list queries, including the integer-to-Boolean
      // conversion of the unread flag.
      final List<DBDiscussionInfo> _result = new ArrayList<DBDiscussionInfo>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBDiscussionInfo _item;
        _item = new com.prinonor.bpm.common.db.table.DBDiscussionInfo();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setType(_cursor.getString(_cursorIndexOfType));
        _item.setTemplateId(_cursor.getString(_cursorIndexOfTemplateId));
        _item.setTemplateName(_cursor.getString(_cursorIndexOfTemplateName));
        _item.setInstanceId(_cursor.getString(_cursorIndexOfInstanceId));
        _item.setInstanceName(_cursor.getString(_cursorIndexOfInstanceName));
        _item.setTenantId(_cursor.getString(_cursorIndexOfTenantId));
        _item.setUserId(_cursor.getString(_cursorIndexOfUserId));
        _item.setPositionId(_cursor.getString(_cursorIndexOfPositionId));
        _item.setSenderId(_cursor.getString(_cursorIndexOfSenderId));
        _item.setReceiverId(_cursor.getString(_cursorIndexOfReceiverId));
        final Integer _tmp;
        if (_cursor.isNull(_cursorIndexOfHaveUnreadMsg)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfHaveUnreadMsg);
        }
        _item.setHaveUnreadMsg(_tmp == null ? null : _tmp != 0);
        _result.add(_item);
      }
      return _result;
    } finally {
      // As in every other read, the cursor is closed first and then the pooled query is released
      // for reuse.
      _cursor.close();
      _statement.release();
    }
  }
}

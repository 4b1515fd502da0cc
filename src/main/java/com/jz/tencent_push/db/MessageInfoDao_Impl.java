/*
 * Maps MessageInfo objects, whose timeStamp is a nullable Long, to rows of the MessageInfo table
 * and back. The constructor prepares an insert adapter that binds six placeholders in column
 * order, plus a shared UPDATE for the read flag; add and updateAllReadStatus use them. Query
 * methods bind a pooled RoomSQLiteQuery and pass it to readList or readCount. A missing timeStamp
 * travels as SQL NULL in both directions, and ORDER BY timeStamp DESC lists such rows after every
 * dated one.
 */
package com.jz.tencent_push.db;

import android.database.Cursor;

import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import java.util.ArrayList;
import java.util.List;

/**
 * Room implementation of MessageInfoDao. Writes run in their own transaction; reads close their
 * cursor and release their query before returning.
 */
public final class MessageInfoDao_Impl implements MessageInfoDao {
  private final RoomDatabase __db;

  /**
   * Reused by every add call; it binds and runs the INSERT OR REPLACE once per entity.
   */
  private final EntityInsertionAdapter<MessageInfo> __insertionAdapterOfMessageInfo;

  /**
   * acquire lends out this compiled UPDATE and release returns it; otherwise each later acquire
   * compiles another copy.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateAllReadStatus;

  public MessageInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfMessageInfo = new EntityInsertionAdapter<MessageInfo>(__db) {
      @Override
      public String createQuery() {
        // An existing id is deleted and rewritten from the incoming object, readStatus included,
        // so a read message added again with 0 becomes unread.
        return "INSERT OR REPLACE INTO `MessageInfo` (`id`,`title`,`content`,`readStatus`,`extra`,`timeStamp`) VALUES (?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, MessageInfo value) {
        // Absent strings go in as SQL NULL, because bindString does not take null.
        if (value.getId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getId());
        }
        if (value.getTitle() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getTitle());
        }
        if (value.getContent() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getContent());
        }
        stmt.bindLong(4, value.getReadStatus());
        if (value.getExtra() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getExtra());
        }
        // Unboxing a null Long would throw, so a missing timeStamp is bound as NULL instead;
        // SQLite sorts that row last under DESC.
        if (value.getTimeStamp() == null) {
          stmt.bindNull(6);
        } else {
          stmt.bindLong(6, value.getTimeStamp());
        }
      }
    };
    this.__preparedStmtOfUpdateAllReadStatus = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        return "UPDATE MessageInfo SET readStatus = ?";
      }
    };
  }

  @Override
  public void add(final MessageInfo... infos) {
    __db.assertNotSuspendingTransaction();
    // All entities of one call commit together: if any insert throws, endTransaction rolls the
    // whole batch back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfMessageInfo.insert(infos);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateAllReadStatus(final int readStatus) {
    __db.assertNotSuspendingTransaction();
    // Bound before the transaction starts; finally hands the statement back after endTransaction
    // even when the update throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateAllReadStatus.acquire();
    _stmt.bindLong(1, readStatus);
    __db.beginTransaction();
    try {
      // There is no WHERE clause, so 1 marks every row read and getUnreadCount then returns 0.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateAllReadStatus.release(_stmt);
    }
  }

  @Override
  public List<MessageInfo> getLastMessage(final int limit) {
    final String _sql = "SELECT * FROM MessageInfo ORDER BY timeStamp DESC LIMIT ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    // SQLite treats a negative limit as no limit, so -1 lists every stored message.
    _statement.bindLong(1, limit);
    return readList(_statement);
  }

  @Override
  public List<MessageInfo> getLastMessage(final int offset, final int limit) {
    final String _sql = "SELECT * FROM MessageInfo ORDER BY timeStamp DESC LIMIT ? OFFSET ?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    // LIMIT comes before OFFSET in the SQL, so limit is placeholder 1 though it is the second
    // parameter. Offset 0 with limit 20 gives the 20 newest; offset 20 gives the next 20.
    _statement.bindLong(1, limit);
    _statement.bindLong(2, offset);
    return readList(_statement);
  }

  @Override
  public int getMessageCount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM MessageInfo", 0);
    return readCount(_statement);
  }

  @Override
  public int getUnreadCount() {
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire("SELECT COUNT(*) FROM MessageInfo WHERE readStatus = 0", 0);
    return readCount(_statement);
  }

  private int readCount(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      // COUNT(*) returns one row even for an empty table; the 0 covers only a cursor with no rows.
      return _cursor.moveToFirst() ? _cursor.getInt(0) : 0;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  private List<MessageInfo> readList(final RoomSQLiteQuery _statement) {
    __db.assertNotSuspendingTransaction();
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfTitle = _cursor.getColumnIndexOrThrow("title");
      final int _cursorIndexOfContent = _cursor.getColumnIndexOrThrow("content");
      final int _cursorIndexOfReadStatus = _cursor.getColumnIndexOrThrow("readStatus");
      final int _cursorIndexOfExtra = _cursor.getColumnIndexOrThrow("extra");
      final int _cursorIndexOfTimeStamp = _cursor.getColumnIndexOrThrow("timeStamp");
      // moveToNext starts before the first row, so an empty result gives an empty list, never
      // null.
      final List<MessageInfo> _result = new ArrayList<MessageInfo>(_cursor.getCount());
      while (_cursor.moveToNext()) {
        final MessageInfo _item = new MessageInfo();
        _item.setId(_cursor.getString(_cursorIndexOfId));
        _item.setTitle(_cursor.getString(_cursorIndexOfTitle));
        _item.setContent(_cursor.getString(_cursorIndexOfContent));
        _item.setReadStatus(_cursor.getInt(_cursorIndexOfReadStatus));
        _item.setExtra(_cursor.getString(_cursorIndexOfExtra));
        // isNull is checked first so that a NULL timeStamp comes back as null rather than as a
        // number.
        _item.setTimeStamp(_cursor.isNull(_cursorIndexOfTimeStamp) ? null : _cursor.getLong(_cursorIndexOfTimeStamp));
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }
}

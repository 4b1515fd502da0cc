/*
 * Stores and reads group-member rows of the DBGroupMembersBean table through a RoomDatabase,
 * mapping each bean's ten fields to the columns groupId through memberVersion in a fixed order.
 * The constructor builds one insert adapter, one update adapter and three reusable statements, all
 * tied to the same database. Write methods wrap these in a transaction that commits only if no
 * exception escapes. Read methods run a pooled query, copy cursor rows into new beans, then close
 * the cursor and release the query. Rows are matched by groupId and memberId, isQuit is kept as 0
 * or 1, and a missing memberVersion is kept as NULL.
 */
package com.prinonor.bpm.common.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prinonor.bpm.common.db.table.DBGroupMembersBean;

import java.util.ArrayList;
import java.util.List;

public final class DBGroupMemberInfoDao_Impl implements DBGroupMemberInfoDao {
  /**
   * Database that every adapter and statement below is bound to; it also supplies the transaction
   * calls and the query method used by every read.
   */
  private final RoomDatabase __db;

  /**
   * Writes whole beans with INSERT OR REPLACE, so a bean that conflicts with a uniqueness
   * constraint replaces the existing row instead of failing.
   */
  private final EntityInsertionAdapter __insertionAdapterOfDBGroupMembersBean;

  /**
   * Rewrites all ten columns of the row whose groupId and memberId equal the bean's own values.
   */
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDBGroupMembersBean;

  /**
   * These three statements are created once here and reused; each caller must release the
   * statement it acquired.
   */
  private final SharedSQLiteStatement __preparedStmtOfUpdateNickName;

  private final SharedSQLiteStatement __preparedStmtOfDeleteAllGroupMember;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  @SuppressWarnings("unchecked")
  public DBGroupMemberInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBGroupMembersBean = new EntityInsertionAdapter<DBGroupMembersBean>(__db) {
      @Override
      public String createQuery() {
        // Placeholder order here is the binding order used in bind below: position 1 is groupId
        // and 10 is memberVersion. Changing one requires changing the other.
        return "INSERT OR REPLACE INTO `DBGroupMembersBean`(`groupId`,`memberId`,`userId`,`role`,`nickName`,`isQuit`,`portraitUri`,`tenantDisPlayName`,`userNickName`,`memberVersion`) VALUES (?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBGroupMembersBean value) {
        // Nullable String fields bind SQL NULL rather than passing null to bindString.
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getMemberId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMemberId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        // role is bound directly as a number, with no null branch.
        stmt.bindLong(4, value.getRole());
        if (value.getNickName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNickName());
        }
        final int _tmp;
        // The boolean is stored as an integer: true becomes 1 and false becomes 0.
        _tmp = value.isQuit() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getPortraitUri() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPortraitUri());
        }
        if (value.getTenantDisPlayName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTenantDisPlayName());
        }
        if (value.getUserNickName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserNickName());
        }
        // memberVersion is a Long object, so a null version is stored as NULL instead of a number.
        if (value.getMemberVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMemberVersion());
        }
      }
    };
    this.__updateAdapterOfDBGroupMembersBean = new EntityDeletionOrUpdateAdapter<DBGroupMembersBean>(__db) {
      @Override
      public String createQuery() {
        // Positions 1 to 10 are the new values and 11 to 12 are the WHERE keys. Both sets come
        // from the same bean, so groupId and memberId are rewritten to the values they already
        // have; this update cannot move a row to another key.
        return "UPDATE OR REPLACE `DBGroupMembersBean` SET `groupId` = ?,`memberId` = ?,`userId` = ?,`role` = ?,`nickName` = ?,`isQuit` = ?,`portraitUri` = ?,`tenantDisPlayName` = ?,`userNickName` = ?,`memberVersion` = ? WHERE `groupId` = ? AND `memberId` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBGroupMembersBean value) {
        if (value.getGroupId() == null) {
          stmt.bindNull(1);
        } else {
          stmt.bindString(1, value.getGroupId());
        }
        if (value.getMemberId() == null) {
          stmt.bindNull(2);
        } else {
          stmt.bindString(2, value.getMemberId());
        }
        if (value.getUserId() == null) {
          stmt.bindNull(3);
        } else {
          stmt.bindString(3, value.getUserId());
        }
        stmt.bindLong(4, value.getRole());
        if (value.getNickName() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getNickName());
        }
        final int _tmp;
        _tmp = value.isQuit() ? 1 : 0;
        stmt.bindLong(6, _tmp);
        if (value.getPortraitUri() == null) {
          stmt.bindNull(7);
        } else {
          stmt.bindString(7, value.getPortraitUri());
        }
        if (value.getTenantDisPlayName() == null) {
          stmt.bindNull(8);
        } else {
          stmt.bindString(8, value.getTenantDisPlayName());
        }
        if (value.getUserNickName() == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindString(9, value.getUserNickName());
        }
        if (value.getMemberVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getMemberVersion());
        }
        // These are the key values for the WHERE clause. A null groupId or memberId binds NULL,
        // and since NULL = NULL is not true in SQL, such a bean updates no row.
        if (value.getGroupId() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindString(11, value.getGroupId());
        }
        if (value.getMemberId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getMemberId());
        }
      }
    };
    this.__preparedStmtOfUpdateNickName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Parameter 1 is the new nickName, and parameters 2 and 3 select the row; updateNickName
        // binds in this order.
        final String _query = "UPDATE DBGroupMembersBean SET nickName=? WHERE groupId=? AND memberId=?";
        return _query;
      }
    };
    this.__preparedStmtOfDeleteAllGroupMember = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // Removes every member row of one group.
        final String _query = "DELETE FROM DBGroupMembersBean WHERE groupId=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        // There is no WHERE clause, so this removes the rows of all groups.
        final String _query = "DELETE FROM DBGroupMembersBean";
        return _query;
      }
    };
  }

  @Override
  public void add(final DBGroupMembersBean bean) {
    // If insert throws, setTransactionSuccessful is skipped and endTransaction rolls the insert
    // back.
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBGroupMembersBean.insert(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void add(final List<DBGroupMembersBean> beanList) {
    __db.beginTransaction();
    try {
      // The whole list goes in one transaction, so if any bean fails, none of the list is kept. An
      // empty list commits with no change.
      __insertionAdapterOfDBGroupMembersBean.insert(beanList);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final DBGroupMembersBean bean) {
    __db.beginTransaction();
    try {
      // A bean that matches no row changes nothing and raises no error; nothing is inserted in
      // that case.
      __updateAdapterOfDBGroupMembersBean.handle(bean);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void update(final List<DBGroupMembersBean> beans) {
    __db.beginTransaction();
    try {
      // All beans are updated in one transaction, so a failure partway through also rolls back the
      // earlier updates.
      __updateAdapterOfDBGroupMembersBean.handleMultiple(beans);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  @Override
  public void updateNickName(final String groupId, final String memberId, final String nickName) {
    // The statement is acquired before the transaction opens and released in the finally block
    // after it closes. This returns it for reuse even when execution throws.
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateNickName.acquire();
    __db.beginTransaction();
    try {
      // nickName is bound first even though it is the last argument, because the SQL lists SET
      // nickName before the WHERE keys. For example, updateNickName("g1", "m7", "Ann") binds
      // "Ann", "g1", "m7".
      int _argIndex = 1;
      if (nickName == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, nickName);
      }
      _argIndex = 2;
      // A null groupId or memberId binds NULL, which no equality test matches, so the call then
      // updates nothing.
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      _argIndex = 3;
      if (memberId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, memberId);
      }
      // The count of changed rows returned here is not passed on, so callers cannot tell whether a
      // row existed.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfUpdateNickName.release(_stmt);
    }
  }

  @Override
  public void deleteAllGroupMember(final String groupId) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDeleteAllGroupMember.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      // A null groupId deletes nothing, since groupId=NULL is never true.
      if (groupId == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, groupId);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDeleteAllGroupMember.release(_stmt);
    }
  }

  @Override
  public void clearAll() {
    final SupportSQLiteStatement _stmt = __preparedStmtOfClearAll.acquire();
    __db.beginTransaction();
    try {
      // This runs inside a transaction like the other writes, so a failure leaves the table as it
      // was.
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfClearAll.release(_stmt);
    }
  }

  @Override
  public DBGroupMembersBean queryByUserIdAndVersion(final String groupId, final String memberId,
      final long version) {
    // The query matches an exact version. Because version is a primitive long, rows whose
    // memberVersion is NULL can never be returned.
    final String _sql = "SELECT * FROM DBGroupMembersBean WHERE groupId=? AND memberId=? AND memberVersion =? ";
    // acquire takes a pooled query sized for three arguments; the finally block below gives it
    // back.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 3);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (memberId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, memberId);
    }
    _argIndex = 3;
    _statement.bindLong(_argIndex, version);
    // Reads run without an explicit transaction.
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once. A missing column throws instead of reading
      // the wrong field.
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("memberId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfQuit = _cursor.getColumnIndexOrThrow("isQuit");
      final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portraitUri");
      final int _cursorIndexOfTenantDisPlayName = _cursor.getColumnIndexOrThrow("tenantDisPlayName");
      final int _cursorIndexOfUserNickName = _cursor.getColumnIndexOrThrow("userNickName");
      final int _cursorIndexOfMemberVersion = _cursor.getColumnIndexOrThrow("memberVersion");
      final DBGroupMembersBean _result;
      // Only the first matching row is used. If nothing matches, the method returns null rather
      // than an empty bean.
      if (_cursor.moveToFirst()) {
        _result = new DBGroupMembersBean();
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _result.setGroupId(_tmpGroupId);
        final String _tmpMemberId;
        _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
        _result.setMemberId(_tmpMemberId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _result.setUserId(_tmpUserId);
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        _result.setRole(_tmpRole);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        _result.setNickName(_tmpNickName);
        final int _tmpIsQuit;
        _tmpIsQuit = _cursor.getInt(_cursorIndexOfQuit);
        // Any nonzero stored value reads back as true; for example, 1 gives true and 0 gives
        // false.
        _result.setQuit(_tmpIsQuit != 0);
        final String _tmpPortraitUri;
        _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
        _result.setPortraitUri(_tmpPortraitUri);
        final String _tmpTenantDisPlayName;
        _tmpTenantDisPlayName = _cursor.getString(_cursorIndexOfTenantDisPlayName);
        _result.setTenantDisPlayName(_tmpTenantDisPlayName);
        final String _tmpUserNickName;
        _tmpUserNickName = _cursor.getString(_cursorIndexOfUserNickName);
        _result.setUserNickName(_tmpUserNickName);
        final Long _tmpMemberVersion;
        // Checking isNull first keeps a NULL version as a null Long instead of reading it through
        // getLong.
        if (_cursor.isNull(_cursorIndexOfMemberVersion)) {
          _tmpMemberVersion = null;
        } else {
          _tmpMemberVersion = _cursor.getLong(_cursorIndexOfMemberVersion);
        }
        _result.setMemberVersion(_tmpMemberVersion);
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor is closed and the query released on both return and exception, which returns
      // the query to the shared pool.
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DBGroupMembersBean> query(final String groupId) {
    // A null groupId binds NULL and yields an empty list.
    final String _sql = "SELECT * FROM DBGroupMembersBean WHERE groupId=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("memberId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfQuit = _cursor.getColumnIndexOrThrow("isQuit");
      final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portraitUri");
      final int _cursorIndexOfTenantDisPlayName = _cursor.getColumnIndexOrThrow("tenantDisPlayName");
      final int _cursorIndexOfUserNickName = _cursor.getColumnIndexOrThrow("userNickName");
      final int _cursorIndexOfMemberVersion = _cursor.getColumnIndexOrThrow("memberVersion");
      // Capacity is sized from the row count. The loop starts before the first row, so moveToNext
      // visits every row, and an empty result gives an empty list, never null.
      final List<DBGroupMembersBean> _result = new ArrayList<DBGroupMembersBean>(_cursor.getCount());
      while(_cursor.moveToNext()) {
        final DBGroupMembersBean _item;
        _item = new DBGroupMembersBean();
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpMemberId;
        _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
        _item.setMemberId(_tmpMemberId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        _item.setNickName(_tmpNickName);
        final int _tmpIsQuit;
        _tmpIsQuit = _cursor.getInt(_cursorIndexOfQuit);
        _item.setQuit(_tmpIsQuit != 0);
        final String _tmpPortraitUri;
        _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
        _item.setPortraitUri(_tmpPortraitUri);
        final String _tmpTenantDisPlayName;
        _tmpTenantDisPlayName = _cursor.getString(_cursorIndexOfTenantDisPlayName);
        _item.setTenantDisPlayName(_tmpTenantDisPlayName);
        final String _tmpUserNickName;
        _tmpUserNickName = _cursor.getString(_cursorIndexOfUserNickName);
        _item.setUserNickName(_tmpUserNickName);
        final Long _tmpMemberVersion;
        if (_cursor.isNull(_cursorIndexOfMemberVersion)) {
          _tmpMemberVersion = null;
        } else {
          _tmpMemberVersion = _cursor.getLong(_cursorIndexOfMemberVersion);
        }
        _item.setMemberVersion(_tmpMemberVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public List<DBGroupMembersBean> queryByIdAndVersion(final String groupId,
      final Long memberVersion) {
    // A null memberVersion binds NULL, which matches no row. Passing null therefore returns an
    // empty list, even when rows hold NULL versions.
    final String _sql = "SELECT * FROM DBGroupMembersBean WHERE groupId=? AND memberVersion=?";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (memberVersion == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindLong(_argIndex, memberVersion);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final int _cursorIndexOfGroupId = _cursor.getColumnIndexOrThrow("groupId");
      final int _cursorIndexOfMemberId = _cursor.getColumnIndexOrThrow("memberId");
      final int _cursorIndexOfUserId = _cursor.getColumnIndexOrThrow("userId");
      final int _cursorIndexOfRole = _cursor.getColumnIndexOrThrow("role");
      final int _cursorIndexOfNickName = _cursor.getColumnIndexOrThrow("nickName");
      final int _cursorIndexOfQuit = _cursor.getColumnIndexOrThrow("isQuit");
      final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portraitUri");
      final int _cursorIndexOfTenantDisPlayName = _cursor.getColumnIndexOrThrow("tenantDisPlayName");
      final int _cursorIndexOfUserNickName = _cursor.getColumnIndexOrThrow("userNickName");
      final int _cursorIndexOfMemberVersion = _cursor.getColumnIndexOrThrow("memberVersion");
      final List<DBGroupMembersBean> _result = new ArrayList<DBGroupMembersBean>(_cursor.getCount());
      // Each row becomes a new bean, filled the same way as in query.
      while(_cursor.moveToNext()) {
        final DBGroupMembersBean _item;
        _item = new DBGroupMembersBean();
        final String _tmpGroupId;
        _tmpGroupId = _cursor.getString(_cursorIndexOfGroupId);
        _item.setGroupId(_tmpGroupId);
        final String _tmpMemberId;
        _tmpMemberId = _cursor.getString(_cursorIndexOfMemberId);
        _item.setMemberId(_tmpMemberId);
        final String _tmpUserId;
        _tmpUserId = _cursor.getString(_cursorIndexOfUserId);
        _item.setUserId(_tmpUserId);
        final int _tmpRole;
        _tmpRole = _cursor.getInt(_cursorIndexOfRole);
        _item.setRole(_tmpRole);
        final String _tmpNickName;
        _tmpNickName = _cursor.getString(_cursorIndexOfNickName);
        _item.setNickName(_tmpNickName);
        final int _tmpIsQuit;
        _tmpIsQuit = _cursor.getInt(_cursorIndexOfQuit);
        _item.setQuit(_tmpIsQuit != 0);
        final String _tmpPortraitUri;
        _tmpPortraitUri = _cursor.getString(_cursorIndexOfPortraitUri);
        _item.setPortraitUri(_tmpPortraitUri);
        final String _tmpTenantDisPlayName;
        _tmpTenantDisPlayName = _cursor.getString(_cursorIndexOfTenantDisPlayName);
        _item.setTenantDisPlayName(_tmpTenantDisPlayName);
        final String _tmpUserNickName;
        _tmpUserNickName = _cursor.getString(_cursorIndexOfUserNickName);
        _item.setUserNickName(_tmpUserNickName);
        final Long _tmpMemberVersion;
        if (_cursor.isNull(_cursorIndexOfMemberVersion)) {
          _tmpMemberVersion = null;
        } else {
          _tmpMemberVersion = _cursor.getLong(_cursorIndexOfMemberVersion);
        }
        _item.setMemberVersion(_tmpMemberVersion);
        _result.add(_item);
      }
      return _result;
    } finally {
      _cursor.close();
      _statement.release();
    }
  }

  @Override
  public Long getGroupMemberVersion(final String groupId, final String userId) {
    // The userId argument is compared with the memberId column. LIMIT 1 keeps at most one row.
    final String _sql = "SELECT memberVersion FROM DBGroupMembersBean WHERE groupId=? AND memberId=? LIMIT 1";
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 2);
    int _argIndex = 1;
    if (groupId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, groupId);
    }
    _argIndex = 2;
    if (userId == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, userId);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      final Long _result;
      // The method returns null in two cases the caller cannot tell apart: no matching row, or a
      // row whose memberVersion is NULL. Column 0 is memberVersion, the only selected column.
      if(_cursor.moveToFirst()) {
        if (_cursor.isNull(0)) {
          _result = null;
        } else {
          _result = _cursor.getLong(0);
        }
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

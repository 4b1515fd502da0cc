/*
 * Implements DBGroupInfoDao on top of a RoomDatabase using explicit SQL. The constructor builds an
 * insert adapter, an update adapter and three reusable statements, all bound to the same database.
 * Each write method runs inside its own transaction and commits only if its statement returns
 * without throwing. The entity adapters bind the 19 DBGroupInfo fields by fixed position, so each
 * SQL column list and its bind method must stay in the same order. query reads those columns back
 * by name into a new DBGroupInfo.
 */
package com.prinonor.bpm.common.db.dao;

import android.database.Cursor;

import androidx.room.EntityDeletionOrUpdateAdapter;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.SharedSQLiteStatement;
import androidx.sqlite.db.SupportSQLiteStatement;

import com.prinonor.bpm.common.db.table.DBGroupInfo;

@SuppressWarnings({"unchecked", "deprecation"})
public final class DBGroupInfoDao_Impl implements DBGroupInfoDao {
  // Database that every adapter and statement below is tied to; it also supplies the begin,
  // mark-successful and end transaction calls used by each write.
  private final RoomDatabase __db;

  // Writes a whole DBGroupInfo with INSERT OR REPLACE; only add uses it.
  private final EntityInsertionAdapter __insertionAdapterOfDBGroupInfo;

  // Writes a whole DBGroupInfo with UPDATE OR REPLACE, matched on the entity's own id; only update
  // uses it.
  private final EntityDeletionOrUpdateAdapter __updateAdapterOfDBGroupInfo;

  // Each of these reusable statements is acquired at the start of a call, bound, executed and
  // released in finally, so later calls can reuse the compiled statement.
  private final SharedSQLiteStatement __preparedStmtOfUpdateGroupName;

  private final SharedSQLiteStatement __preparedStmtOfDelete;

  private final SharedSQLiteStatement __preparedStmtOfClearAll;

  public DBGroupInfoDao_Impl(RoomDatabase __db) {
    this.__db = __db;
    this.__insertionAdapterOfDBGroupInfo = new EntityInsertionAdapter<DBGroupInfo>(__db) {
      @Override
      public String createQuery() {
        // The column order here fixes placeholder positions 1 to 19, which bind fills by number;
        // adding or moving a column means changing both this string and bind.
        return "INSERT OR REPLACE INTO `DBGroupInfo`(`id`,`name`,`portraitUri`,`bulletin`,`tenantId`,`groupType`,`groupMemberTotal`,`externalGroupMemberTotal`,`isInGroup`,`groupVersion`,`groupMemberVersion`,`ownerMemberId`,`ownerUserId`,`ownerRole`,`ownerNickName`,`ownerIMUserId`,`ownerIMUserNickName`,`ownerIMUserPortraitUri`,`ownerIMUserTenantDisPlayName`) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBGroupInfo value) {
        // Nullable strings take a separate bindNull branch, so a null field is stored as SQL NULL.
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
        if (value.getBulletin() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBulletin());
        }
        if (value.getTenantId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTenantId());
        }
        // These three ints have no null branch, so each row gets a number in these columns.
        stmt.bindLong(6, value.getGroupType());
        stmt.bindLong(7, value.getGroupMemberTotal());
        stmt.bindLong(8, value.getExternalGroupMemberTotal());
        // isInGroup is a nullable Boolean stored as an integer: true becomes 1, false becomes 0
        // and null stays NULL, giving three states that query decodes back.
        final Integer _tmp;
        if (value.getInGroup() == null) {
          _tmp = null;
        } else {
          _tmp = value.getInGroup() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        // Both version fields are nullable Longs and keep NULL rather than falling back to 0.
        if (value.getGroupVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getGroupVersion());
        }
        if (value.getGroupMemberVersion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getGroupMemberVersion());
        }
        if (value.getOwnerMemberId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOwnerMemberId());
        }
        if (value.getOwnerUserId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOwnerUserId());
        }
        // ownerRole, like the counts above, is bound with no null branch.
        stmt.bindLong(14, value.getOwnerRole());
        if (value.getOwnerNickName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOwnerNickName());
        }
        if (value.getOwnerIMUserId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOwnerIMUserId());
        }
        if (value.getOwnerIMUserNickName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOwnerIMUserNickName());
        }
        if (value.getOwnerIMUserPortraitUri() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getOwnerIMUserPortraitUri());
        }
        if (value.getOwnerIMUserTenantDisPlayName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOwnerIMUserTenantDisPlayName());
        }
      }
    };
    this.__updateAdapterOfDBGroupInfo = new EntityDeletionOrUpdateAdapter<DBGroupInfo>(__db) {
      @Override
      public String createQuery() {
        // Every column is set, id included, and the row is found through the id bound at position
        // 20. OR REPLACE lets the write go ahead even when the new values clash with another row's
        // key.
        return "UPDATE OR REPLACE `DBGroupInfo` SET `id` = ?,`name` = ?,`portraitUri` = ?,`bulletin` = ?,`tenantId` = ?,`groupType` = ?,`groupMemberTotal` = ?,`externalGroupMemberTotal` = ?,`isInGroup` = ?,`groupVersion` = ?,`groupMemberVersion` = ?,`ownerMemberId` = ?,`ownerUserId` = ?,`ownerRole` = ?,`ownerNickName` = ?,`ownerIMUserId` = ?,`ownerIMUserNickName` = ?,`ownerIMUserPortraitUri` = ?,`ownerIMUserTenantDisPlayName` = ? WHERE `id` = ?";
      }

      @Override
      public void bind(SupportSQLiteStatement stmt, DBGroupInfo value) {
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
        if (value.getBulletin() == null) {
          stmt.bindNull(4);
        } else {
          stmt.bindString(4, value.getBulletin());
        }
        if (value.getTenantId() == null) {
          stmt.bindNull(5);
        } else {
          stmt.bindString(5, value.getTenantId());
        }
        stmt.bindLong(6, value.getGroupType());
        stmt.bindLong(7, value.getGroupMemberTotal());
        stmt.bindLong(8, value.getExternalGroupMemberTotal());
        final Integer _tmp;
        if (value.getInGroup() == null) {
          _tmp = null;
        } else {
          _tmp = value.getInGroup() ? 1 : 0;
        }
        if (_tmp == null) {
          stmt.bindNull(9);
        } else {
          stmt.bindLong(9, _tmp);
        }
        if (value.getGroupVersion() == null) {
          stmt.bindNull(10);
        } else {
          stmt.bindLong(10, value.getGroupVersion());
        }
        if (value.getGroupMemberVersion() == null) {
          stmt.bindNull(11);
        } else {
          stmt.bindLong(11, value.getGroupMemberVersion());
        }
        if (value.getOwnerMemberId() == null) {
          stmt.bindNull(12);
        } else {
          stmt.bindString(12, value.getOwnerMemberId());
        }
        if (value.getOwnerUserId() == null) {
          stmt.bindNull(13);
        } else {
          stmt.bindString(13, value.getOwnerUserId());
        }
        stmt.bindLong(14, value.getOwnerRole());
        if (value.getOwnerNickName() == null) {
          stmt.bindNull(15);
        } else {
          stmt.bindString(15, value.getOwnerNickName());
        }
        if (value.getOwnerIMUserId() == null) {
          stmt.bindNull(16);
        } else {
          stmt.bindString(16, value.getOwnerIMUserId());
        }
        if (value.getOwnerIMUserNickName() == null) {
          stmt.bindNull(17);
        } else {
          stmt.bindString(17, value.getOwnerIMUserNickName());
        }
        if (value.getOwnerIMUserPortraitUri() == null) {
          stmt.bindNull(18);
        } else {
          stmt.bindString(18, value.getOwnerIMUserPortraitUri());
        }
        if (value.getOwnerIMUserTenantDisPlayName() == null) {
          stmt.bindNull(19);
        } else {
          stmt.bindString(19, value.getOwnerIMUserTenantDisPlayName());
        }
        // Position 20 is the WHERE id and gets the same value as position 1. The row whose id
        // equals the entity's id is therefore rewritten, and nothing changes when no row matches.
        if (value.getId() == null) {
          stmt.bindNull(20);
        } else {
          stmt.bindString(20, value.getId());
        }
      }
    };
    this.__preparedStmtOfUpdateGroupName = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "UPDATE DBGroupInfo SET name=? WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfDelete = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DBGroupInfo WHERE id=?";
        return _query;
      }
    };
    this.__preparedStmtOfClearAll = new SharedSQLiteStatement(__db) {
      @Override
      public String createQuery() {
        final String _query = "DELETE FROM DBGroupInfo";
        return _query;
      }
    };
  }

  // Because setTransactionSuccessful is reached only after the insert returns, an exception makes
  // endTransaction in finally roll the insert back.
  @Override
  public void add(final DBGroupInfo info) {
    __db.beginTransaction();
    try {
      __insertionAdapterOfDBGroupInfo.insert(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Unlike add, this never creates a row; when no row has info's id the table is left as it was.
  @Override
  public void update(final DBGroupInfo info) {
    __db.beginTransaction();
    try {
      __updateAdapterOfDBGroupInfo.handle(info);
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
    }
  }

  // Changes only the name column of the row with this id and leaves the other 18 columns as they
  // are.
  @Override
  public void updateGroupName(String id, String name) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfUpdateGroupName.acquire();
    __db.beginTransaction();
    try {
      // name goes to placeholder 1 and id to placeholder 2, following the order in the SQL rather
      // than the parameter order. A null id binds NULL, and id=NULL matches no row in SQL, so
      // nothing is updated.
      int _argIndex = 1;
      if (name == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, name);
      }
      _argIndex = 2;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      // Release comes after endTransaction inside finally, so the statement is returned to its
      // holder even when execution throws.
      __preparedStmtOfUpdateGroupName.release(_stmt);
    }
  }

  // Removes the row with this id; an unknown id, or a null one, deletes nothing.
  @Override
  public void delete(String id) {
    final SupportSQLiteStatement _stmt = __preparedStmtOfDelete.acquire();
    __db.beginTransaction();
    try {
      int _argIndex = 1;
      if (id == null) {
        _stmt.bindNull(_argIndex);
      } else {
        _stmt.bindString(_argIndex, id);
      }
      _stmt.executeUpdateDelete();
      __db.setTransactionSuccessful();
    } finally {
      __db.endTransaction();
      __preparedStmtOfDelete.release(_stmt);
    }
  }

  // Deletes every row of DBGroupInfo in one transaction and leaves an empty table.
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

  // Unlike the writes, this read opens no transaction. It returns the first matching row as a new
  // object, or null when the cursor is empty.
  @Override
  public DBGroupInfo query(String id) {
    final String _sql = "SELECT * FROM DBGroupInfo WHERE id=?";
    // Acquires a pooled query object sized for one bind argument; it is given back in finally
    // after the cursor is closed.
    final RoomSQLiteQuery _statement = RoomSQLiteQuery.acquire(_sql, 1);
    int _argIndex = 1;
    if (id == null) {
      _statement.bindNull(_argIndex);
    } else {
      _statement.bindString(_argIndex, id);
    }
    final Cursor _cursor = __db.query(_statement);
    try {
      // Column positions are looked up by name once before any row is read, so the column order of
      // SELECT * does not matter; a missing column makes getColumnIndexOrThrow throw
      // IllegalArgumentException.
      final int _cursorIndexOfId = _cursor.getColumnIndexOrThrow("id");
      final int _cursorIndexOfName = _cursor.getColumnIndexOrThrow("name");
      final int _cursorIndexOfPortraitUri = _cursor.getColumnIndexOrThrow("portraitUri");
      final int _cursorIndexOfBulletin = _cursor.getColumnIndexOrThrow("bulletin");
      final int _cursorIndexOfTenantId = _cursor.getColumnIndexOrThrow("tenantId");
      final int _cursorIndexOfGroupType = _cursor.getColumnIndexOrThrow("groupType");
      final int _cursorIndexOfGroupMemberTotal = _cursor.getColumnIndexOrThrow("groupMemberTotal");
      final int _cursorIndexOfExternalGroupMemberTotal = _cursor.getColumnIndexOrThrow("externalGroupMemberTotal");
      final int _cursorIndexOfInGroup = _cursor.getColumnIndexOrThrow("isInGroup");
      final int _cursorIndexOfGroupVersion = _cursor.getColumnIndexOrThrow("groupVersion");
      final int _cursorIndexOfGroupMemberVersion = _cursor.getColumnIndexOrThrow("groupMemberVersion");
      final int _cursorIndexOfOwnerMemberId = _cursor.getColumnIndexOrThrow("ownerMemberId");
      final int _cursorIndexOfOwnerUserId = _cursor.getColumnIndexOrThrow("ownerUserId");
      final int _cursorIndexOfOwnerRole = _cursor.getColumnIndexOrThrow("ownerRole");
      final int _cursorIndexOfOwnerNickName = _cursor.getColumnIndexOrThrow("ownerNickName");
      final int _cursorIndexOfOwnerIMUserId = _cursor.getColumnIndexOrThrow("ownerIMUserId");
      final int _cursorIndexOfOwnerIMUserNickName = _cursor.getColumnIndexOrThrow("ownerIMUserNickName");
      final int _cursorIndexOfOwnerIMUserPortraitUri = _cursor.getColumnIndexOrThrow("ownerIMUserPortraitUri");
      final int _cursorIndexOfOwnerIMUserTenantDisPlayName = _cursor.getColumnIndexOrThrow("ownerIMUserTenantDisPlayName");
      final DBGroupInfo _result;
      // Only the first row is read; any rows after it are ignored.
      if(_cursor.moveToFirst()) {
        _result = new DBGroupInfo();
        _result.setId(_cursor.getString(_cursorIndexOfId));
        _result.setName(_cursor.getString(_cursorIndexOfName));
        _result.setPortraitUri(_cursor.getString(_cursorIndexOfPortraitUri));
        _result.setBulletin(_cursor.getString(_cursorIndexOfBulletin));
        _result.setTenantId(_cursor.getString(_cursorIndexOfTenantId));
        _result.setGroupType(_cursor.getInt(_cursorIndexOfGroupType));
        _result.setGroupMemberTotal(_cursor.getInt(_cursorIndexOfGroupMemberTotal));
        _result.setExternalGroupMemberTotal(_cursor.getInt(_cursorIndexOfExternalGroupMemberTotal));
        final Integer _tmp;
        // isNull is checked before getInt so that a stored NULL stays apart from 0. It maps back
        // as NULL to null, 0 to false and any other value to true, e.g. 1 gives true.
        if (_cursor.isNull(_cursorIndexOfInGroup)) {
          _tmp = null;
        } else {
          _tmp = _cursor.getInt(_cursorIndexOfInGroup);
        }
        _result.setInGroup(_tmp == null ? null : _tmp != 0);
        final Long _tmp_1;
        // The same null check keeps a stored NULL version as null instead of 0.
        if (_cursor.isNull(_cursorIndexOfGroupVersion)) {
          _tmp_1 = null;
        } else {
          _tmp_1 = _cursor.getLong(_cursorIndexOfGroupVersion);
        }
        _result.setGroupVersion(_tmp_1);
        final Long _tmp_2;
        if (_cursor.isNull(_cursorIndexOfGroupMemberVersion)) {
          _tmp_2 = null;
        } else {
          _tmp_2 = _cursor.getLong(_cursorIndexOfGroupMemberVersion);
        }
        _result.setGroupMemberVersion(_tmp_2);
        _result.setOwnerMemberId(_cursor.getString(_cursorIndexOfOwnerMemberId));
        _result.setOwnerUserId(_cursor.getString(_cursorIndexOfOwnerUserId));
        _result.setOwnerRole(_cursor.getInt(_cursorIndexOfOwnerRole));
        _result.setOwnerNickName(_cursor.getString(_cursorIndexOfOwnerNickName));
        _result.setOwnerIMUserId(_cursor.getString(_cursorIndexOfOwnerIMUserId));
        _result.setOwnerIMUserNickName(_cursor.getString(_cursorIndexOfOwnerIMUserNickName));
        _result.setOwnerIMUserPortraitUri(_cursor.getString(_cursorIndexOfOwnerIMUserPortraitUri));
        _result.setOwnerIMUserTenantDisPlayName(_cursor.getString(_cursorIndexOfOwnerIMUserTenantDisPlayName));
      } else {
        _result = null;
      }
      return _result;
    } finally {
      // The cursor and the pooled query are freed even if reading a column throws.
      _cursor.close();
      _statement.release();
    }
  }
}

/*
 * Implements the Room database declared by UserInfoDataBase: it creates seven tables on first
 * open, checks their shape after a migration, tracks writes to them for observers, and hands out
 * one DAO per kind of record. Room first calls createOpenHelper, whose RoomOpenHelper callback
 * runs createAllTables and onCreate for a new file, validateMigration after an upgrade, and onOpen
 * each time the file is opened. The DAO getters pass this instance to every DAO, so all of them
 * read and write through the same open helper and invalidation tracker. clearAllTables empties the
 * data but keeps the schema and the room_master_table row.
 */
package com.prinonor.bpm.common.db;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.util.TableInfo;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import com.prinonor.bpm.common.db.dao.DBDiscussionDao;
import com.prinonor.bpm.common.db.dao.DBDiscussionDao_Impl;
import com.prinonor.bpm.common.db.dao.DBGroupInfoDao;
import com.prinonor.bpm.common.db.dao.DBGroupInfoDao_Impl;
import com.prinonor.bpm.common.db.dao.DBGroupListDao;
import com.prinonor.bpm.common.db.dao.DBGroupListDao_Impl;
import com.prinonor.bpm.common.db.dao.DBGroupMemberInfoDao;
import com.prinonor.bpm.common.db.dao.DBGroupMemberInfoDao_Impl;
import com.prinonor.bpm.common.db.dao.DBGroupVersionInfoDao;
import com.prinonor.bpm.common.db.dao.DBGroupVersionInfoDao_Impl;
import com.prinonor.bpm.common.db.dao.DBMessageInfoDao;
import com.prinonor.bpm.common.db.dao.DBMessageInfoDao_Impl;
import com.prinonor.bpm.common.db.dao.UserDao;
import com.prinonor.bpm.common.db.dao.UserDao_Impl;

import java.util.HashMap;
import java.util.HashSet;

/**
 * The schema SQL, the expected-schema checks and the table list for the tracker below must all
 * describe the same seven tables; if one of them changes alone, opening, validating or observing
 * will disagree with the others.
 */
@SuppressWarnings("unchecked")
public final class UserInfoDataBase_Impl extends UserInfoDataBase {
  /**
   * Each DAO field is volatile so a thread that reads it outside the lock sees a fully built
   * instance; it stays null until its getter first runs.
   */
  private volatile UserDao _userDao;

  private volatile DBGroupMemberInfoDao _dBGroupMemberInfoDao;

  private volatile DBGroupInfoDao _dBGroupInfoDao;

  private volatile DBGroupVersionInfoDao _dBGroupVersionInfoDao;

  private volatile DBDiscussionDao _dBDiscussionDao;

  private volatile DBMessageInfoDao _dBMessageInfoDao;

  private volatile DBGroupListDao _dBGroupListDao;

  /**
   * Builds the SQLite open helper Room uses for its connection; version 1 on the delegate is the
   * schema version Room compares with the file's stored version to choose between create, migrate
   * or a plain open.
   */
  @Override
  protected SupportSQLiteOpenHelper createOpenHelper(DatabaseConfiguration configuration) {
    // The first hash string must equal the one inserted into room_master_table in createAllTables;
    // Room compares the stored value on open, so a table change that updates only one of them
    // makes opening fail.
    final SupportSQLiteOpenHelper.Callback _openCallback = new RoomOpenHelper(configuration, new RoomOpenHelper.Delegate(1) {
      @Override
      public void createAllTables(SupportSQLiteDatabase _db) {
        // IF NOT EXISTS lets this run without error on a file that already holds some tables;
        // contact_id is the only required column and the key, so a second row with the same
        // contact_id conflicts.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `userInfo` (`contact_id` TEXT NOT NULL, `name` TEXT, `avatar` TEXT, PRIMARY KEY(`contact_id`))");
        // groupType, groupMemberTotal, externalGroupMemberTotal and ownerRole are NOT NULL
        // integers, while isInGroup and both version columns may be NULL; validateMigration below
        // expects exactly these flags.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBGroupInfo` (`id` TEXT NOT NULL, `name` TEXT, `portraitUri` TEXT, `bulletin` TEXT, `tenantId` TEXT, `groupType` INTEGER NOT NULL, `groupMemberTotal` INTEGER NOT NULL, `externalGroupMemberTotal` INTEGER NOT NULL, `isInGroup` INTEGER, `groupVersion` INTEGER, `groupMemberVersion` INTEGER, `ownerMemberId` TEXT, `ownerUserId` TEXT, `ownerRole` INTEGER NOT NULL, `ownerNickName` TEXT, `ownerIMUserId` TEXT, `ownerIMUserNickName` TEXT, `ownerIMUserPortraitUri` TEXT, `ownerIMUserTenantDisPlayName` TEXT, PRIMARY KEY(`id`))");
        // Composite key: one row per groupId and memberId pair, so the same memberId may appear
        // once in each group.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBGroupMembersBean` (`groupId` TEXT NOT NULL, `memberId` TEXT NOT NULL, `userId` TEXT, `role` INTEGER NOT NULL, `nickName` TEXT, `isQuit` INTEGER NOT NULL, `portraitUri` TEXT, `tenantDisPlayName` TEXT, `userNickName` TEXT, `memberVersion` INTEGER, PRIMARY KEY(`groupId`, `memberId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBGroupVersionInfo` (`groupId` TEXT NOT NULL, `groupVersion` INTEGER, `groupMemberVersion` INTEGER, PRIMARY KEY(`groupId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBDiscussionInfo` (`Id` TEXT NOT NULL, `type` TEXT, `templateId` TEXT, `templateName` TEXT, `instanceId` TEXT, `instanceName` TEXT, `tenantId` TEXT, `userId` TEXT, `positionId` TEXT, `senderId` TEXT, `receiverId` TEXT, `haveUnreadMsg` INTEGER, PRIMARY KEY(`Id`))");
        // A duplicate messageUId conflicts on insert, and messageId must always be given.
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBMessageInfo` (`messageUId` TEXT NOT NULL, `messageId` INTEGER NOT NULL, PRIMARY KEY(`messageUId`))");
        _db.execSQL("CREATE TABLE IF NOT EXISTS `DBGroupListItem` (`id` TEXT NOT NULL, `name` TEXT, `portraitUri` TEXT, `tenantDisplayName` TEXT, `groupOwnerUserId` TEXT, `groupType` INTEGER NOT NULL, PRIMARY KEY(`id`))");
        // room_master_table holds one fixed-key row; INSERT OR REPLACE overwrites it instead of
        // failing when createAllTables runs again on the same file.
        _db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
        _db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, \"2d4d133e300a66a4e781b98142035066\")");
      }

      // Drops the seven data tables but leaves room_master_table; when Room rebuilds the schema
      // destructively it follows this with createAllTables, whose INSERT OR REPLACE rewrites the
      // master row.
      @Override
      public void dropAllTables(SupportSQLiteDatabase _db) {
        _db.execSQL("DROP TABLE IF EXISTS `userInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `DBGroupInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `DBGroupMembersBean`");
        _db.execSQL("DROP TABLE IF EXISTS `DBGroupVersionInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `DBDiscussionInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `DBMessageInfo`");
        _db.execSQL("DROP TABLE IF EXISTS `DBGroupListItem`");
      }

      // Passes first creation on to each callback registered on the builder, in list order; the
      // null check covers a database built without callbacks.
      @Override
      protected void onCreate(SupportSQLiteDatabase _db) {
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onCreate(_db);
          }
        }
      }

      // mDatabase and the invalidation tracker are set before any user callback runs, so a
      // callback's onOpen may already query and observe the tables.
      @Override
      public void onOpen(SupportSQLiteDatabase _db) {
        mDatabase = _db;
        internalInitInvalidationTracker(_db);
        if (mCallbacks != null) {
          for (int _i = 0, _size = mCallbacks.size(); _i < _size; _i++) {
            mCallbacks.get(_i).onOpen(_db);
          }
        }
      }

      // Runs after migrations: for each table it builds the expected TableInfo from column name,
      // type, NOT NULL flag and primary-key position (0 when outside the key), reads the actual
      // one from the file, and throws IllegalStateException showing both on the first mismatch, so
      // a migration that gets a column wrong fails at open instead of at a later query.
      @Override
      protected void validateMigration(SupportSQLiteDatabase _db) {
        final HashMap<String, TableInfo.Column> _columnsUserInfo = new HashMap<String, TableInfo.Column>(3);
        // contact_id is key position 1 and the only key column; name and avatar are nullable and
        // outside the key.
        _columnsUserInfo.put("contact_id", new TableInfo.Column("contact_id", "TEXT", true, 1));
        _columnsUserInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsUserInfo.put("avatar", new TableInfo.Column("avatar", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysUserInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesUserInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoUserInfo = new TableInfo("userInfo", _columnsUserInfo, _foreignKeysUserInfo, _indicesUserInfo);
        final TableInfo _existingUserInfo = TableInfo.read(_db, "userInfo");
        if (! _infoUserInfo.equals(_existingUserInfo)) {
          throw new IllegalStateException("Migration didn't properly handle userInfo(com.prinonor.bpm.common.db.table.UserInfo).\n"
                  + " Expected:\n" + _infoUserInfo + "\n"
                  + " Found:\n" + _existingUserInfo);
        }
        // If a migration adds ownerRole as a nullable INTEGER, the file reports its NOT NULL flag
        // as false against true here, equals fails and opening stops with this table named in the
        // message.
        final HashMap<String, TableInfo.Column> _columnsDBGroupInfo = new HashMap<String, TableInfo.Column>(19);
        _columnsDBGroupInfo.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsDBGroupInfo.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsDBGroupInfo.put("portraitUri", new TableInfo.Column("portraitUri", "TEXT", false, 0));
        _columnsDBGroupInfo.put("bulletin", new TableInfo.Column("bulletin", "TEXT", false, 0));
        _columnsDBGroupInfo.put("tenantId", new TableInfo.Column("tenantId", "TEXT", false, 0));
        _columnsDBGroupInfo.put("groupType", new TableInfo.Column("groupType", "INTEGER", true, 0));
        _columnsDBGroupInfo.put("groupMemberTotal", new TableInfo.Column("groupMemberTotal", "INTEGER", true, 0));
        _columnsDBGroupInfo.put("externalGroupMemberTotal", new TableInfo.Column("externalGroupMemberTotal", "INTEGER", true, 0));
        _columnsDBGroupInfo.put("isInGroup", new TableInfo.Column("isInGroup", "INTEGER", false, 0));
        _columnsDBGroupInfo.put("groupVersion", new TableInfo.Column("groupVersion", "INTEGER", false, 0));
        _columnsDBGroupInfo.put("groupMemberVersion", new TableInfo.Column("groupMemberVersion", "INTEGER", false, 0));
        _columnsDBGroupInfo.put("ownerMemberId", new TableInfo.Column("ownerMemberId", "TEXT", false, 0));
        _columnsDBGroupInfo.put("ownerUserId", new TableInfo.Column("ownerUserId", "TEXT", false, 0));
        _columnsDBGroupInfo.put("ownerRole", new TableInfo.Column("ownerRole", "INTEGER", true, 0));
        _columnsDBGroupInfo.put("ownerNickName", new TableInfo.Column("ownerNickName", "TEXT", false, 0));
        _columnsDBGroupInfo.put("ownerIMUserId", new TableInfo.Column("ownerIMUserId", "TEXT", false, 0));
        _columnsDBGroupInfo.put("ownerIMUserNickName", new TableInfo.Column("ownerIMUserNickName", "TEXT", false, 0));
        _columnsDBGroupInfo.put("ownerIMUserPortraitUri", new TableInfo.Column("ownerIMUserPortraitUri", "TEXT", false, 0));
        _columnsDBGroupInfo.put("ownerIMUserTenantDisPlayName", new TableInfo.Column("ownerIMUserTenantDisPlayName", "TEXT", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBGroupInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBGroupInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBGroupInfo = new TableInfo("DBGroupInfo", _columnsDBGroupInfo, _foreignKeysDBGroupInfo, _indicesDBGroupInfo);
        final TableInfo _existingDBGroupInfo = TableInfo.read(_db, "DBGroupInfo");
        if (! _infoDBGroupInfo.equals(_existingDBGroupInfo)) {
          throw new IllegalStateException("Migration didn't properly handle DBGroupInfo(com.prinonor.bpm.common.db.table.DBGroupInfo).\n"
                  + " Expected:\n" + _infoDBGroupInfo + "\n"
                  + " Found:\n" + _existingDBGroupInfo);
        }
        // Positions 1 and 2 fix the key order as groupId then memberId; a migration that swaps
        // them fails equals even though both columns remain key columns.
        final HashMap<String, TableInfo.Column> _columnsDBGroupMembersBean = new HashMap<String, TableInfo.Column>(10);
        _columnsDBGroupMembersBean.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1));
        _columnsDBGroupMembersBean.put("memberId", new TableInfo.Column("memberId", "TEXT", true, 2));
        _columnsDBGroupMembersBean.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsDBGroupMembersBean.put("role", new TableInfo.Column("role", "INTEGER", true, 0));
        _columnsDBGroupMembersBean.put("nickName", new TableInfo.Column("nickName", "TEXT", false, 0));
        _columnsDBGroupMembersBean.put("isQuit", new TableInfo.Column("isQuit", "INTEGER", true, 0));
        _columnsDBGroupMembersBean.put("portraitUri", new TableInfo.Column("portraitUri", "TEXT", false, 0));
        _columnsDBGroupMembersBean.put("tenantDisPlayName", new TableInfo.Column("tenantDisPlayName", "TEXT", false, 0));
        _columnsDBGroupMembersBean.put("userNickName", new TableInfo.Column("userNickName", "TEXT", false, 0));
        _columnsDBGroupMembersBean.put("memberVersion", new TableInfo.Column("memberVersion", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBGroupMembersBean = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBGroupMembersBean = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBGroupMembersBean = new TableInfo("DBGroupMembersBean", _columnsDBGroupMembersBean, _foreignKeysDBGroupMembersBean, _indicesDBGroupMembersBean);
        final TableInfo _existingDBGroupMembersBean = TableInfo.read(_db, "DBGroupMembersBean");
        if (! _infoDBGroupMembersBean.equals(_existingDBGroupMembersBean)) {
          throw new IllegalStateException("Migration didn't properly handle DBGroupMembersBean(com.prinonor.bpm.common.db.table.DBGroupMembersBean).\n"
                  + " Expected:\n" + _infoDBGroupMembersBean + "\n"
                  + " Found:\n" + _existingDBGroupMembersBean);
        }
        // Only groupId is required here; both version columns are nullable, matching the CREATE
        // statement.
        final HashMap<String, TableInfo.Column> _columnsDBGroupVersionInfo = new HashMap<String, TableInfo.Column>(3);
        _columnsDBGroupVersionInfo.put("groupId", new TableInfo.Column("groupId", "TEXT", true, 1));
        _columnsDBGroupVersionInfo.put("groupVersion", new TableInfo.Column("groupVersion", "INTEGER", false, 0));
        _columnsDBGroupVersionInfo.put("groupMemberVersion", new TableInfo.Column("groupMemberVersion", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBGroupVersionInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBGroupVersionInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBGroupVersionInfo = new TableInfo("DBGroupVersionInfo", _columnsDBGroupVersionInfo, _foreignKeysDBGroupVersionInfo, _indicesDBGroupVersionInfo);
        final TableInfo _existingDBGroupVersionInfo = TableInfo.read(_db, "DBGroupVersionInfo");
        if (! _infoDBGroupVersionInfo.equals(_existingDBGroupVersionInfo)) {
          throw new IllegalStateException("Migration didn't properly handle DBGroupVersionInfo(com.prinonor.bpm.common.db.table.DBGroupVersionInfo).\n"
                  + " Expected:\n" + _infoDBGroupVersionInfo + "\n"
                  + " Found:\n" + _existingDBGroupVersionInfo);
        }
        // Twelve columns, with Id as the sole key and every other column nullable, including the
        // integer haveUnreadMsg.
        final HashMap<String, TableInfo.Column> _columnsDBDiscussionInfo = new HashMap<String, TableInfo.Column>(12);
        _columnsDBDiscussionInfo.put("Id", new TableInfo.Column("Id", "TEXT", true, 1));
        _columnsDBDiscussionInfo.put("type", new TableInfo.Column("type", "TEXT", false, 0));
        _columnsDBDiscussionInfo.put("templateId", new TableInfo.Column("templateId", "TEXT", false, 0));
        _columnsDBDiscussionInfo.put("templateName", new TableInfo.Column("templateName", "TEXT", false, 0));
        _columnsDBDiscussionInfo.put("instanceId", new TableInfo.Column("instanceId", "TEXT", false, 0));
        _columnsDBDiscussionInfo.put("instanceName", new TableInfo.Column("instanceName", "TEXT", false, 0));
        _columnsDBDiscussionInfo.put("tenantId", new TableInfo.Column("tenantId", "TEXT", false, 0));
        _columnsDBDiscussionInfo.put("userId", new TableInfo.Column("userId", "TEXT", false, 0));
        _columnsDBDiscussionInfo.put("positionId", new TableInfo.Column("positionId", "TEXT", false, 0));
        _columnsDBDiscussionInfo.put("senderId", new TableInfo.Column("senderId", "TEXT", false, 0));
        _columnsDBDiscussionInfo.put("receiverId", new TableInfo.Column("receiverId", "TEXT", false, 0));
        _columnsDBDiscussionInfo.put("haveUnreadMsg", new TableInfo.Column("haveUnreadMsg", "INTEGER", false, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBDiscussionInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBDiscussionInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBDiscussionInfo = new TableInfo("DBDiscussionInfo", _columnsDBDiscussionInfo, _foreignKeysDBDiscussionInfo, _indicesDBDiscussionInfo);
        final TableInfo _existingDBDiscussionInfo = TableInfo.read(_db, "DBDiscussionInfo");
        if (! _infoDBDiscussionInfo.equals(_existingDBDiscussionInfo)) {
          throw new IllegalStateException("Migration didn't properly handle DBDiscussionInfo(com.prinonor.bpm.common.db.table.DBDiscussionInfo).\n"
                  + " Expected:\n" + _infoDBDiscussionInfo + "\n"
                  + " Found:\n" + _existingDBDiscussionInfo);
        }
        // Two columns, both required: the text key and the integer messageId.
        final HashMap<String, TableInfo.Column> _columnsDBMessageInfo = new HashMap<String, TableInfo.Column>(2);
        _columnsDBMessageInfo.put("messageUId", new TableInfo.Column("messageUId", "TEXT", true, 1));
        _columnsDBMessageInfo.put("messageId", new TableInfo.Column("messageId", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBMessageInfo = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBMessageInfo = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBMessageInfo = new TableInfo("DBMessageInfo", _columnsDBMessageInfo, _foreignKeysDBMessageInfo, _indicesDBMessageInfo);
        final TableInfo _existingDBMessageInfo = TableInfo.read(_db, "DBMessageInfo");
        if (! _infoDBMessageInfo.equals(_existingDBMessageInfo)) {
          throw new IllegalStateException("Migration didn't properly handle DBMessageInfo(com.prinonor.bpm.common.db.table.DBMessageInfo).\n"
                  + " Expected:\n" + _infoDBMessageInfo + "\n"
                  + " Found:\n" + _existingDBMessageInfo);
        }
        // Last table checked; if it matches, the method returns normally and RoomOpenHelper goes
        // on to finish opening.
        final HashMap<String, TableInfo.Column> _columnsDBGroupListItem = new HashMap<String, TableInfo.Column>(6);
        _columnsDBGroupListItem.put("id", new TableInfo.Column("id", "TEXT", true, 1));
        _columnsDBGroupListItem.put("name", new TableInfo.Column("name", "TEXT", false, 0));
        _columnsDBGroupListItem.put("portraitUri", new TableInfo.Column("portraitUri", "TEXT", false, 0));
        _columnsDBGroupListItem.put("tenantDisplayName", new TableInfo.Column("tenantDisplayName", "TEXT", false, 0));
        _columnsDBGroupListItem.put("groupOwnerUserId", new TableInfo.Column("groupOwnerUserId", "TEXT", false, 0));
        _columnsDBGroupListItem.put("groupType", new TableInfo.Column("groupType", "INTEGER", true, 0));
        final HashSet<TableInfo.ForeignKey> _foreignKeysDBGroupListItem = new HashSet<TableInfo.ForeignKey>(0);
        final HashSet<TableInfo.Index> _indicesDBGroupListItem = new HashSet<TableInfo.Index>(0);
        final TableInfo _infoDBGroupListItem = new TableInfo("DBGroupListItem", _columnsDBGroupListItem, _foreignKeysDBGroupListItem, _indicesDBGroupListItem);
        final TableInfo _existingDBGroupListItem = TableInfo.read(_db, "DBGroupListItem");
        if (! _infoDBGroupListItem.equals(_existingDBGroupListItem)) {
          throw new IllegalStateException("Migration didn't properly handle DBGroupListItem(com.prinonor.bpm.common.db.table.DBGroupListItem).\n"
                  + " Expected:\n" + _infoDBGroupListItem + "\n"
                  + " Found:\n" + _existingDBGroupListItem);
        }
      }
    }, "2d4d133e300a66a4e781b98142035066", "0ed808d0c76ea69e1c91a49f0107b05b");
    // Bundles the context, file name and the callback above, then lets the factory carried by the
    // configuration build the concrete helper, so the SQLite implementation is whatever that
    // configuration supplies.
    final SupportSQLiteOpenHelper.Configuration _sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(configuration.context).name(configuration.name).callback(_openCallback).build();
    final SupportSQLiteOpenHelper _helper = configuration.sqliteOpenHelperFactory.create(_sqliteConfig);
    return _helper;
  }

  /**
   * Lists every data table so an observer of any of them is notified after writes through this
   * database; a new table must be added here as well as in createAllTables or writes to it reach
   * no observer.
   */
  @Override
  protected InvalidationTracker createInvalidationTracker() {
    return new InvalidationTracker(this, "userInfo","DBGroupInfo","DBGroupMembersBean","DBGroupVersionInfo","DBDiscussionInfo","DBMessageInfo","DBGroupListItem");
  }

  /**
   * Deletes every row inside one transaction: if any DELETE throws, setTransactionSuccessful is
   * skipped and endTransaction rolls all seven back, and the finally block still runs.
   */
  @Override
  public void clearAllTables() {
    // Room throws here when called on the main thread, since the deletes, checkpoint and VACUUM
    // can block.
    super.assertNotMainThread();
    final SupportSQLiteDatabase _db = super.getOpenHelper().getWritableDatabase();
    try {
      super.beginTransaction();
      _db.execSQL("DELETE FROM `userInfo`");
      _db.execSQL("DELETE FROM `DBGroupInfo`");
      _db.execSQL("DELETE FROM `DBGroupMembersBean`");
      _db.execSQL("DELETE FROM `DBGroupVersionInfo`");
      _db.execSQL("DELETE FROM `DBDiscussionInfo`");
      _db.execSQL("DELETE FROM `DBMessageInfo`");
      _db.execSQL("DELETE FROM `DBGroupListItem`");
      super.setTransactionSuccessful();
    } finally {
      super.endTransaction();
      // Copies the write-ahead log into the main file; the cursor is closed at once because only
      // the side effect is wanted.
      _db.query("PRAGMA wal_checkpoint(FULL)").close();
      // SQLite refuses VACUUM inside a transaction, so it is skipped while an outer transaction is
      // still open on this connection; otherwise it rebuilds the file to release the freed pages.
      if (!_db.inTransaction()) {
        _db.execSQL("VACUUM");
      }
    }
  }

  /**
   * Creates one UserDao_Impl per database with double-checked locking: the unlocked read serves
   * every call after the first, and the recheck under the lock stops two threads that both saw
   * null from building two instances.
   */
  @Override
  public UserDao userDao() {
    if (_userDao != null) {
      return _userDao;
    } else {
      synchronized(this) {
        if(_userDao == null) {
          _userDao = new UserDao_Impl(this);
        }
        return _userDao;
      }
    }
  }

  /**
   * Same pattern as userDao; the DAO receives this database, so its queries share the open helper
   * and tracker.
   */
  @Override
  public DBGroupMemberInfoDao groupMemberInfoDao() {
    if (_dBGroupMemberInfoDao != null) {
      return _dBGroupMemberInfoDao;
    } else {
      synchronized(this) {
        if(_dBGroupMemberInfoDao == null) {
          _dBGroupMemberInfoDao = new DBGroupMemberInfoDao_Impl(this);
        }
        return _dBGroupMemberInfoDao;
      }
    }
  }

  /**
   * Same lazy, locked creation; the instance returned is kept for the life of this database
   * object.
   */
  @Override
  public DBGroupInfoDao groupInfoDao() {
    if (_dBGroupInfoDao != null) {
      return _dBGroupInfoDao;
    } else {
      synchronized(this) {
        if(_dBGroupInfoDao == null) {
          _dBGroupInfoDao = new DBGroupInfoDao_Impl(this);
        }
        return _dBGroupInfoDao;
      }
    }
  }

  /**
   * Same pattern; repeated calls always return the instance stored in the volatile field.
   */
  @Override
  public DBGroupVersionInfoDao groupVersionInfoDao() {
    if (_dBGroupVersionInfoDao != null) {
      return _dBGroupVersionInfoDao;
    } else {
      synchronized(this) {
        if(_dBGroupVersionInfoDao == null) {
          _dBGroupVersionInfoDao = new DBGroupVersionInfoDao_Impl(this);
        }
        return _dBGroupVersionInfoDao;
      }
    }
  }

  /**
   * Same pattern, locking on this database object like the other getters.
   */
  @Override
  public DBDiscussionDao getDiscussionDao() {
    if (_dBDiscussionDao != null) {
      return _dBDiscussionDao;
    } else {
      synchronized(this) {
        if(_dBDiscussionDao == null) {
          _dBDiscussionDao = new DBDiscussionDao_Impl(this);
        }
        return _dBDiscussionDao;
      }
    }
  }

  /**
   * Same pattern; the recheck inside the lock keeps a single DBMessageInfoDao_Impl even under
   * concurrent first calls.
   */
  @Override
  public DBMessageInfoDao getMessageInfoDao() {
    if (_dBMessageInfoDao != null) {
      return _dBMessageInfoDao;
    } else {
      synchronized(this) {
        if(_dBMessageInfoDao == null) {
          _dBMessageInfoDao = new DBMessageInfoDao_Impl(this);
        }
        return _dBMessageInfoDao;
      }
    }
  }

  /**
   * Last getter, same pattern; all seven lock on this same object, so first calls to different
   * getters made at the same moment wait on each other briefly.
   */
  @Override
  public DBGroupListDao getGroupListDao() {
    if (_dBGroupListDao != null) {
      return _dBGroupListDao;
    } else {
      synchronized(this) {
        if(_dBGroupListDao == null) {
          _dBGroupListDao = new DBGroupListDao_Impl(this);
        }
        return _dBGroupListDao;
      }
    }
  }
}

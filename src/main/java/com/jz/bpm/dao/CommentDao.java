/*
 * Maps Comment objects to the COMMENT SQLite table for greenDAO. Properties gives each column an
 * ordinal, createTable and dropTable manage the schema, bindValues writes an entity into a
 * prepared statement, and readEntity fills an entity from a cursor row. The Properties ordinals,
 * the column order in createTable, the bind indexes (ordinal + 1) and the readEntity offsets must
 * stay aligned, so adding a column means changing all four. The key is _id: it is null until
 * insert, and updateKeyAfterInsert then sets it from the new row id.
 */
package com.jz.bpm.dao;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteStatement;

import com.jz.bpm.bean.Comment;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.Property;
import de.greenrobot.dao.internal.DaoConfig;

/**
 * greenDAO 的 Comment 表访问类：表 COMMENT，主键 _id 自增，ORDER_INDEX 唯一（同一条评论不重复保存）。
 */
public class CommentDao extends AbstractDao<Comment, Long> {

    /**
     * createTable and dropTable spell out 'COMMENT' themselves, so renaming the table needs those
     * places changed as well.
     */
    public static final String TABLENAME = "COMMENT";

    /**
     * 实体 Comment 的各列，可用于 QueryBuilder 条件
     */
    public static class Properties {
        /**
         * Ordinal 0 and the only primary-key property. It is a Long so that an unsaved entity can
         * hold null.
         */
        public final static Property Id = new Property(0, Long.class, "id", true, "_id");
        /**
         * A primitive long to match NOT NULL UNIQUE in the table; inserting a second row with an
         * existing value fails that constraint.
         */
        public final static Property OrderIndex = new Property(1, long.class, "OrderIndex", false, "ORDER_INDEX");
        public final static Property MessageType = new Property(2, int.class, "MessageType", false, "MESSAGE_TYPE");
        /**
         * An Integer, so a missing duration is stored as NULL rather than 0.
         */
        public final static Property RecordDuration = new Property(3, Integer.class, "RecordDuration", false, "RECORD_DURATION");
        public final static Property UserId = new Property(4, String.class, "UserId", false, "USER_ID");
        public final static Property UserName = new Property(5, String.class, "UserName", false, "USER_NAME");
        public final static Property PositionId = new Property(6, String.class, "PositionId", false, "POSITION_ID");
        public final static Property ObjType = new Property(7, String.class, "ObjType", false, "OBJ_TYPE");
        public final static Property ObjTplId = new Property(8, String.class, "ObjTplId", false, "OBJ_TPL_ID");
        public final static Property ObjInstanceId = new Property(9, String.class, "ObjInstanceId", false, "OBJ_INSTANCE_ID");
        public final static Property SendingTime = new Property(10, String.class, "SendingTime", false, "SENDING_TIME");
        public final static Property MessageContent = new Property(11, String.class, "MessageContent", false, "MESSAGE_CONTENT");
        public final static Property MessageAttachment = new Property(12, String.class, "MessageAttachment", false, "MESSAGE_ATTACHMENT");
        public final static Property VideoThumbnail = new Property(13, String.class, "VideoThumbnail", false, "VIDEO_THUMBNAIL");
        public final static Property FileId = new Property(14, String.class, "FileId", false, "FILE_ID");
        public final static Property BeAtedActors = new Property(15, String.class, "BeAtedActors", false, "BE_ATED_ACTORS");
        /**
         * The only property whose Java name starts lower-case, and the only one with no matching
         * key in COMMENT_SAVE.
         */
        public final static Property DataObjs = new Property(16, String.class, "dataObjs", false, "DATA_OBJS");
    }

    /**
     * config carries the table and column metadata, and daoSession is the session that owns this
     * DAO.
     */
    public CommentDao(DaoConfig config, DaoSession daoSession) {
        super(config, daoSession);
    }

    /**
     * Creates the underlying database table.
     */
    public static void createTable(SQLiteDatabase db, boolean ifNotExists) {
        // With ifNotExists true an existing table is kept as it is, and its columns are not
        // checked.
        String constraint = ifNotExists ? "IF NOT EXISTS " : "";
        // This column order fixes the cursor offsets in readEntity: _id is at 0 and DATA_OBJS at
        // 16.
        db.execSQL("CREATE TABLE " + constraint + "'COMMENT' (" +
                "'_id' INTEGER PRIMARY KEY AUTOINCREMENT ," +
                "'ORDER_INDEX' INTEGER NOT NULL UNIQUE ," +
                "'MESSAGE_TYPE' INTEGER NOT NULL ," +
                "'RECORD_DURATION' INTEGER," +
                "'USER_ID' TEXT," +
                "'USER_NAME' TEXT," +
                "'POSITION_ID' TEXT," +
                "'OBJ_TYPE' TEXT," +
                "'OBJ_TPL_ID' TEXT," +
                "'OBJ_INSTANCE_ID' TEXT," +
                "'SENDING_TIME' TEXT," +
                "'MESSAGE_CONTENT' TEXT," +
                "'MESSAGE_ATTACHMENT' TEXT," +
                "'VIDEO_THUMBNAIL' TEXT," +
                "'FILE_ID' TEXT," +
                "'BE_ATED_ACTORS' TEXT," +
                "'DATA_OBJS' TEXT);");
    }

    /**
     * Drops the underlying database table.
     */
    public static void dropTable(SQLiteDatabase db, boolean ifExists) {
        // With ifExists false, dropping a missing table raises an SQL error.
        String sql = "DROP TABLE " + (ifExists ? "IF EXISTS " : "") + "'COMMENT'";
        db.execSQL(sql);
    }

    @Override
    protected void bindValues(SQLiteStatement stmt, Comment entity) {
        // The statement is reused across entities, and a null field skips binding. Clearing first
        // makes those skipped slots read as NULL instead of the previous entity's value.
        stmt.clearBindings();

        Long id = entity.getId();
        if (id != null) {
            // Bind indexes start at 1, so ordinal n binds at n + 1. When no id is bound, SQLite
            // assigns one on insert.
            stmt.bindLong(1, id);
        }
        // Primitive columns are always bound, and 0 is written as a real value, not as NULL.
        stmt.bindLong(2, entity.getOrderIndex());
        stmt.bindLong(3, entity.getMessageType());

        // Each nullable field from here on follows the same pattern: bind only when non-null,
        // otherwise the cleared slot stays NULL.
        Integer recordDuration = entity.getRecordDuration();
        if (recordDuration != null) {
            stmt.bindLong(4, recordDuration);
        }

        String userId = entity.getUserId();
        if (userId != null) {
            stmt.bindString(5, userId);
        }

        String userName = entity.getUserName();
        if (userName != null) {
            stmt.bindString(6, userName);
        }

        String positionId = entity.getPositionId();
        if (positionId != null) {
            stmt.bindString(7, positionId);
        }

        String objType = entity.getObjType();
        if (objType != null) {
            stmt.bindString(8, objType);
        }

        String objTplId = entity.getObjTplId();
        if (objTplId != null) {
            stmt.bindString(9, objTplId);
        }

        String objInstanceId = entity.getObjInstanceId();
        if (objInstanceId != null) {
            stmt.bindString(10, objInstanceId);
        }

        String sendingTime = entity.getSendingTime();
        if (sendingTime != null) {
            stmt.bindString(11, sendingTime);
        }

        String messageContent = entity.getMessageContent();
        if (messageContent != null) {
            stmt.bindString(12, messageContent);
        }

        String messageAttachment = entity.getMessageAttachment();
        if (messageAttachment != null) {
            stmt.bindString(13, messageAttachment);
        }

        String videoThumbnail = entity.getVideoThumbnail();
        if (videoThumbnail != null) {
            stmt.bindString(14, videoThumbnail);
        }

        String fileId = entity.getFileId();
        if (fileId != null) {
            stmt.bindString(15, fileId);
        }

        String beAtedActors = entity.getBeAtedActors();
        if (beAtedActors != null) {
            stmt.bindString(16, beAtedActors);
        }

        String dataObjs = entity.getDataObjs();
        if (dataObjs != null) {
            stmt.bindString(17, dataObjs);
        }
    }

    @Override
    protected Long readKey(Cursor cursor, int offset) {
        // offset is the cursor column where this entity's columns start; column 0 of that block is
        // _id.
        return cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0);
    }

    @Override
    protected Comment readEntity(Cursor cursor, int offset) {
        Comment entity = new Comment();
        // Delegates, so creating an entity and refilling an existing one share the same column
        // mapping.
        readEntity(cursor, entity, offset);
        return entity;
    }

    @Override
    protected void readEntity(Cursor cursor, Comment entity, int offset) {
        entity.setId(cursor.isNull(offset + 0) ? null : cursor.getLong(offset + 0));
        // OrderIndex and MessageType are read without an isNull check because the table declares
        // them NOT NULL.
        entity.setOrderIndex(cursor.getLong(offset + 1));
        entity.setMessageType(cursor.getInt(offset + 2));
        // The isNull check keeps a missing duration as null instead of the number the cursor would
        // return for NULL.
        entity.setRecordDuration(cursor.isNull(offset + 3) ? null : cursor.getInt(offset + 3));
        entity.setUserId(cursor.isNull(offset + 4) ? null : cursor.getString(offset + 4));
        entity.setUserName(cursor.isNull(offset + 5) ? null : cursor.getString(offset + 5));
        entity.setPositionId(cursor.isNull(offset + 6) ? null : cursor.getString(offset + 6));
        entity.setObjType(cursor.isNull(offset + 7) ? null : cursor.getString(offset + 7));
        entity.setObjTplId(cursor.isNull(offset + 8) ? null : cursor.getString(offset + 8));
        entity.setObjInstanceId(cursor.isNull(offset + 9) ? null : cursor.getString(offset + 9));
        entity.setSendingTime(cursor.isNull(offset + 10) ? null : cursor.getString(offset + 10));
        entity.setMessageContent(cursor.isNull(offset + 11) ? null : cursor.getString(offset + 11));
        entity.setMessageAttachment(cursor.isNull(offset + 12) ? null : cursor.getString(offset + 12));
        entity.setVideoThumbnail(cursor.isNull(offset + 13) ? null : cursor.getString(offset + 13));
        entity.setFileId(cursor.isNull(offset + 14) ? null : cursor.getString(offset + 14));
        entity.setBeAtedActors(cursor.isNull(offset + 15) ? null : cursor.getString(offset + 15));
        entity.setDataObjs(cursor.isNull(offset + 16) ? null : cursor.getString(offset + 16));
    }

    @Override
    protected Long updateKeyAfterInsert(Comment entity, long rowId) {
        // Writes the new row id back into the entity so that getKey returns it. For an INTEGER
        // PRIMARY KEY column, the row id equals _id.
        entity.setId(rowId);
        return rowId;
    }

    @Override
    protected Long getKey(Comment entity) {
        // A null entity and an unsaved entity with a null id both give a null key.
        return entity != null ? entity.getId() : null;
    }

    @Override
    protected boolean isEntityUpdateable() {
        // Returning true lets greenDAO update these entities, matched by _id.
        return true;
    }
}

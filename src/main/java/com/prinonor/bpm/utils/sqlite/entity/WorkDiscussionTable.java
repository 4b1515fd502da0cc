/*
 * Keeps a local record of discussions the current user takes part in, each tied to a workflow
 * template and instance and scoped by user, tenant and position. The read and write methods open
 * SQLiteManager's database at the start, run a parameterized query and close it after use.
 * deleteOneByItem does not open the database, so it relies on the caller having opened it. Reads
 * filter on the logged-in user from JZNetContacts, so rows saved under another user, tenant or
 * position are not returned, and results come back as WorkTableBean objects.
 */
package com.prinonor.bpm.utils.sqlite.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.sqlite.Item;
import com.prinonor.bpm.utils.sqlite.SQLiteDataBean;
import com.prinonor.bpm.utils.sqlite.SQLiteManager;
import com.prinonor.bpm.utils.sqlite.Table;

import java.util.ArrayList;

/**
 * 工作交流数据库存储表
 */

public class WorkDiscussionTable extends Table {

    public static final String TABLE_NAME = "Work_Discussion_Table";
    public static final String id = "id";
    public static final String type = "type";
    public static final String templateId = "templateId";
    public static final String templateName = "templateName";
    public static final String instanceId = "instanceId";
    public static final String instanceName = "instanceName";
    public static final String tenantId = "tenantId";
    public static final String userId = "userId";
    public static final String positionId = "positionId";

    /**
     * Schema setup runs in the constructor; calling the public init again would append the nine
     * columns to items a second time.
     */
    public WorkDiscussionTable() {
        init();
    }

    public void init() {
        table_name = TABLE_NAME;
        // The _id key is not among the listed items, and the discussion's own id goes in the
        // separate text column id.
        keyItem = "_id";
        // All nine columns are text, including type, which the getters below query with "0" or
        // "1".
        items.add(new Item(id, "item_type_text"));
        items.add(new Item(type, "item_type_text"));
        items.add(new Item(templateId, "item_type_text"));
        items.add(new Item(templateName, "item_type_text"));
        items.add(new Item(instanceId, "item_type_text"));
        items.add(new Item(instanceName, "item_type_text"));
        items.add(new Item(tenantId, "item_type_text"));
        items.add(new Item(userId, "item_type_text"));
        items.add(new Item(positionId, "item_type_text"));
    }

    @Override
    public Object query(SQLiteDataBean dataBean) {
        return null;
    }

    @Override
    public ContentValues getContentValues(SQLiteDataBean bean) {
        // The raw Table base passes a SQLiteDataBean here, so any other bean type fails this cast
        // with ClassCastException.
        WorkTableBean bean1 = (WorkTableBean) bean;

        ContentValues contentValues = new ContentValues();
        contentValues.put(id, bean1.Id);
        contentValues.put(type, bean1.type);
        contentValues.put(templateId, bean1.templateId);
        contentValues.put(templateName, bean1.templateName);
        contentValues.put(instanceId, bean1.instanceId);
        contentValues.put(instanceName, bean1.instanceName);
        contentValues.put(tenantId, bean1.tenantId);
        contentValues.put(userId, bean1.userId);
        contentValues.put(positionId, bean1.positionId);

        return contentValues;
    }

    @Override
    public long insert(SQLiteDataBean t) {

        // After the database check, insert closes the database before each of its returns.
        SQLiteManager.getInstance().open();

        SQLiteDatabase database = SQLiteManager.getInstance().db;

        if (database == null) {
            Log.e("coyc", "数据库异常");
            return -1;
        }

        // A row counts as a duplicate when id, userId, tenantId and positionId all match; the
        // type, template and instance fields are not compared.
        String selection_id = id + " =? ";
        String selection_userId = userId + " =? ";
        String selection_tenantId = tenantId + " =? ";
        String selection_positionId = positionId + " =? ";

        WorkTableBean workTableBean = (WorkTableBean) t;

        // The argument order must follow the placeholders in sql: id, userId, tenantId,
        // positionId.
        String[] selectionArgs = new String[]{workTableBean.Id, workTableBean.userId, workTableBean.tenantId, workTableBean.positionId};
        String sql = "select * from " + table_name + " where " + selection_id + " and " + selection_userId + " and " + selection_tenantId + " and " + selection_positionId + " ";

        Cursor cursor = null;
        // A query exception is printed and leaves cursor null, which the next check turns into -1.
        try {
            cursor = database.rawQuery(sql, selectionArgs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        if (cursor == null) {// 数据库有为null
            SQLiteManager.getInstance().close();
            return -1;
        }

        // Returns -2 for an existing match so callers can tell a skipped duplicate from a -1
        // failure: inserting the same discussion twice gives a row id the first time and -2 the
        // second.
        if (cursor.getCount() > 0) {// 设置有数据
            Log.i("coyc", "insert: 查询已有该数据，不再进行插入");
            cursor.close();
            SQLiteManager.getInstance().close();
            return -2;
        }

        Log.i("coyc", "insert: 没有数据，进行插入");
        // Otherwise returns SQLite's insert result: the new row id, or -1 if the insert fails.
        long rec = SQLiteManager.getInstance().db.insert(table_name, null, getContentValues(t));
        cursor.close();
        SQLiteManager.getInstance().close();
        return rec;

    }

    @Override
    public long delete(SQLiteDataBean dataBean) {
        return 0;
    }

    /**
     * Removes every row whose id column equals id_, across all users, tenants and positions,
     * because only id is matched. Returns the count deleted, or -1 when no database is available.
     */
    public long deleteItemByDiscussionId(String id_) {

        SQLiteManager.getInstance().open();

        SQLiteDatabase database = SQLiteManager.getInstance().db;
        if (database == null) {
            Log.e("coyc", "数据库异常");
            return -1;
        }
        long rect = deleteOneByItem(id, id_);

        SQLiteManager.getInstance().close();

        return rect;
    }

    /**
     * Returns null when the database is missing, the query fails or nothing matches; otherwise
     * returns a bean built from the first matching row for the current user.
     */
    public WorkTableBean getCurrentUserWorkInfoByDiscussionID(String discussionID) {

        SQLiteManager.getInstance().open();
        SQLiteDatabase database = SQLiteManager.getInstance().db;

        if (database == null) {
            Log.e("coyc", "数据库异常");
            return null;
        }

        String selection_id = id + " =? ";
        String selection_userId = userId + " =? ";
        String selection_tenantId = tenantId + " =? ";
        String selection_positionId = positionId + " =? ";

        // If JZNetContacts.getCurrentUser returns null, the getUserId call throws
        // NullPointerException, so a logged-in user is required.
        String[] selectionArgs = new String[]{discussionID, getUserBean().getUserId(), getUserBean().getTenantId(),
                getUserBean().getPositionId()};
        String sql = "select * from " + table_name + " where " + selection_id + " and " + selection_userId + " and " +
                selection_tenantId + " and " + selection_positionId + " ";

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selectionArgs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        if (cursor == null) {// 数据库有为null
            SQLiteManager.getInstance().close();
            return null;
        }
        // On an empty result moveToFirst returns false, so this is the no-match check; on success
        // it also positions the cursor for the bean constructor.
        if (cursor.moveToFirst() == false) {
            cursor.close();
            SQLiteManager.getInstance().close();
            return null;
        }
        WorkTableBean bean = new WorkTableBean(cursor);
        cursor.close();
        SQLiteManager.getInstance().close();
        return bean;
    }

    /**
     * Returns the current user's discussions whose type column is "0".
     */
    public ArrayList<WorkTableBean> getCurrentUserWorkFlowDisscussionInfo() {
        String discussionType = "0";
        return getWork_discussion_table_been(discussionType);
    }


    /**
     * Returns the current user's discussions whose type column is "1".
     */
    public ArrayList<WorkTableBean> getCurrentUserFormInfoDisscussionInfo() {
        String discussionType = "1";
        return getWork_discussion_table_been(discussionType);
    }

    /**
     * 获取相应类型的讨论记录
     */
    private ArrayList<WorkTableBean> getWork_discussion_table_been(String discussionType) {
        ArrayList<WorkTableBean> arrayList = new ArrayList<>();

        String selection_userId = userId + " =? ";
        String selection_tenantId = tenantId + " =? ";
        String selection_positionId = positionId + " =? ";
        String selection_discussionType = type + " =? ";

        // The arguments are listed in placeholder order: userId, tenantId, positionId, type.
        String[] selectionArgs = new String[]{getUserBean().getUserId(), getUserBean().getTenantId(),
                getUserBean().getPositionId(), discussionType};
        String sql = "select * from " + table_name + " where " + selection_userId + " and " +
                selection_tenantId + " and " + selection_positionId + " and " + selection_discussionType + " ";

        // The database is opened only here, just before use; initDataByCursor closes it after
        // reading.
        SQLiteManager.getInstance().open();
        SQLiteDatabase database = SQLiteManager.getInstance().db;

        if (database == null) {
            Log.e("coyc", "数据库异常");
            return arrayList;
        }

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selectionArgs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Fills arrayList in place; a null cursor leaves the list empty.
        initDataByCursor(cursor, arrayList);

        return arrayList;
    }

    /**
     * Supplies the logged-in user whose userId, tenantId and positionId scope every query in this
     * class.
     */
    private JZUserModel getUserBean() {
        return JZNetContacts.getCurrentUser();
    }

    /**
     * Expects a fresh cursor: it moves to the first row, copies getCount rows in order, then
     * closes both the cursor and the manager's database, so neither can be used afterwards.
     */
    private void initDataByCursor(Cursor cursor, ArrayList<WorkTableBean> arrayList) {
        if (cursor == null) {
            return;
        }
        cursor.moveToFirst();
        int count = cursor.getCount();
        for (int i = 0; i < count; i++) {
            arrayList.add(new WorkTableBean(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        SQLiteManager.getInstance().close();
    }

    /**
     * 获取对应工作流的讨论记录
     */
    public ArrayList<WorkTableBean> getRecodeByWorkInstancId(String instanceId_) {
        ArrayList<WorkTableBean> arrayList = new ArrayList<>();

        // A null instance id returns an empty list without opening the database.
        if (instanceId_ == null) {
            return arrayList;
        }

        String selection_userId = userId + " =? ";
        String selection_tenantId = tenantId + " =? ";
        String selection_positionId = positionId + " =? ";
        String selection_instanceId = instanceId + " =? ";

        String[] selectionArgs = new String[]{getUserBean().getUserId(), getUserBean().getTenantId(),
                getUserBean().getPositionId(), instanceId_};
        String sql = "select * from " + table_name + " where " + selection_userId + " and " +
                selection_tenantId + " and " + selection_positionId + " and " + selection_instanceId + " ";

        SQLiteManager.getInstance().open();
        SQLiteDatabase database = SQLiteManager.getInstance().db;

        if (database == null) {
            Log.e("coyc", "数据库异常");
            return arrayList;
        }

        Cursor cursor = null;
        try {
            cursor = database.rawQuery(sql, selectionArgs);
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        initDataByCursor(cursor, arrayList);
        return arrayList;

    }

    /**
     * Deletes rows where the named column equals record and returns the number removed. The column
     * name is concatenated into the SQL, while record is bound as a parameter.
     */
    public long deleteOneByItem(String item, String record) {
        // String.valueOf turns a null record into the text "null", which then matches only rows
        // holding that text.
        String[] selectionArgs = new String[]{String.valueOf(record)};
        return SQLiteManager.getInstance().db.delete(table_name,
                item + " =?",
                selectionArgs);

    }

    @Override
    public long update(SQLiteDataBean dataBean) {
        return 0;
    }


    /**
     * One row of the table; have_unread_msg is not a column and is neither read from nor written
     * to the database here.
     */
    public static class WorkTableBean extends SQLiteDataBean {
        public String Id = "";
        public String type = "";
        public String templateId = "";
        public String templateName = "";
        public String instanceId = "";
        public String instanceName = "";
        public String tenantId = "";
        public String userId = "";
        public String positionId = "";
        public boolean have_unread_msg = false;

        public WorkTableBean() {

        }

        public WorkTableBean(Cursor cursor) {
            initInfoInSQL(cursor);
        }

        /**
         * Copies the cursor's current row, so the cursor must already be on a valid row.
         */
        public void initInfoInSQL(Cursor cursor) {
            // The unqualified id refers to the outer column constant because the field is spelled
            // Id; the other fields share names with the constants and shadow them, hence the
            // WorkDiscussionTable qualifier.
            Id = cursor.getString(cursor.getColumnIndex(id));
            type = cursor.getString(cursor.getColumnIndex(WorkDiscussionTable.type));
            templateId = cursor.getString(cursor.getColumnIndex(WorkDiscussionTable.templateId));
            templateName = cursor.getString(cursor.getColumnIndex(WorkDiscussionTable.templateName));
            instanceId = cursor.getString(cursor.getColumnIndex(WorkDiscussionTable.instanceId));
            instanceName = cursor.getString(cursor.getColumnIndex(WorkDiscussionTable.instanceName));
            tenantId = cursor.getString(cursor.getColumnIndex(WorkDiscussionTable.tenantId));
            userId = cursor.getString(cursor.getColumnIndex(WorkDiscussionTable.userId));
            positionId = cursor.getString(cursor.getColumnIndex(WorkDiscussionTable.positionId));
            Log.d("coyc", this.Id);
        }


    }
}

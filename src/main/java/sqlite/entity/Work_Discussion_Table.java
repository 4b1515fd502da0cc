/*
 * Stores discussion records per user, tenant and position in the Work_Discussion_Table SQLite
 * table, with each record tied to a template and a workflow instance. The insert, lookup and
 * delete-by-id methods each open the shared SQLiteManager, check its db, run a parameterised query
 * and close the manager when done. The read helpers limit results to the user returned by
 * JZNetContacts.getCurrentUser(). Rows become Work_Discussion_Table_Bean objects through the
 * nested bean's cursor constructor, and getContentValues turns a bean back into column values.
 */
package sqlite.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import androidx.annotation.NonNull;
import android.util.Log;

import com.prinonor.bpm.start.dataModels.JZUserModel;
import com.prinonor.bpm.utils.JZNetContacts;

import java.util.ArrayList;

import sqlite.Item;
import sqlite.SQLiteManager;
import sqlite.SQLite_DataBean;
import sqlite.Table;

public class Work_Discussion_Table extends Table {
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

    public Work_Discussion_Table() {
        init();
    }

    /**
     * Declares the schema: the table name, the _id key used for generic row operations, and nine
     * text columns whose names equal the constants above. The constructor runs this method, so a
     * second call would add every column to items again.
     */
    public void init() {
        table_name = TABLE_NAME;
        keyItem = "_id";//表的主键，可以对这个表操作的正删改查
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
    public ContentValues getContentValues(SQLite_DataBean bean) {
        // Because of this cast, any bean other than Work_Discussion_Table_Bean throws
        // ClassCastException. have_unread_msg is not written to the table.
        Work_Discussion_Table_Bean temp_bean = (Work_Discussion_Table_Bean) bean;
        ContentValues cValue = new ContentValues();
        cValue.put(id, temp_bean.Id);
        cValue.put(type, temp_bean.type);
        cValue.put(templateId, temp_bean.templateId);
        cValue.put(templateName, temp_bean.templateName);
        cValue.put(instanceId, temp_bean.instanceId);
        cValue.put(instanceName, temp_bean.instanceName);
        cValue.put(tenantId, temp_bean.tenantId);
        cValue.put(userId,temp_bean.userId);
        cValue.put(positionId,temp_bean.positionId);
        return cValue;
    }

    /**
     * 插入一条消息，已存在时不插入
     */
    @Override
    public long insert(SQLite_DataBean bean) {
        SQLiteManager.getInstance().open();
        if (SQLiteManager.getInstance().db == null) {
            Log.e("coyc", "数据库异常");
            return -1;
        }
        Cursor cursor = null;

        Work_Discussion_Table_Bean temp_bean = (Work_Discussion_Table_Bean) bean;
        // A row counts as a duplicate only when id, userId, tenantId and positionId all match. The
        // same discussion can therefore be stored once for each user, tenant and position
        // combination.
        String args[] = new String[]{temp_bean.Id, temp_bean.userId, temp_bean.tenantId, temp_bean.positionId};
        try {
            cursor = SQLiteManager.getInstance().db.rawQuery(
                    "select * from " + table_name + " where id =? and userId =?  and tenantId =? and positionId =? ",
                    args
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Result codes are -2 when a matching row already exists and -1 when the lookup query
        // failed or the database was unavailable. Otherwise the result is SQLite's row id for the
        // new row, which is -1 if the insert itself failed.
        if (cursor != null) {
            long insert;
            if (cursor.getCount() > 0) {
                Log.i("coyc", "insert: 查询已有该数据，不再进行插入");
                cursor.close();
                insert = -2;
            } else {
                Log.i("coyc", "insert: 没有数据，进行插入");
                insert = SQLiteManager.getInstance().db.insert(table_name, null, getContentValues(bean));
                cursor.close();

            }
            // Both branches close the manager, so it is left closed after a normal return.
            SQLiteManager.getInstance().close();
            return insert;
        } else {
            SQLiteManager.getInstance().close();
            return -1;
        }
    }

    /**
     * 根据讨论组ID删除一条数据
     */
    public long delectItemByDiscussionId(String discession_id) {
        SQLiteManager.getInstance().open();
        if (SQLiteManager.getInstance().db == null) {
            Log.e("coyc", "数据库异常");
            return -1;
        }
        // Removes every row with this id, whatever user, tenant or position it belongs to, and
        // returns the number of rows deleted.
        long returnCode = deleteOneByItem(Work_Discussion_Table.id,discession_id);
        SQLiteManager.getInstance().close();
        return returnCode;
    }

    /**
     * 根据讨论组ID查询
     * @param discession_id 讨论组ID
     */
    public Work_Discussion_Table_Bean getCurrentUserWorkInfoByDiscessionID(String discession_id) {
        SQLiteManager.getInstance().open();
        if (SQLiteManager.getInstance().db == null) {
            Log.e("coyc", "数据库异常");
            return null;
        }
        Cursor cursor = null;
        // The lookup is limited to the current user's userId, tenantId and positionId, the same
        // four columns insert checks for duplicates. The first matching row is returned.
        String args[] = new String[]{
                discession_id,
                getUserBean().getUserId(),
                getUserBean().getTenantId(),
                getUserBean().getPositionId()
        };
        try {
            cursor = SQLiteManager.getInstance().db.rawQuery(
                    "select * from " + table_name + " where id =? and userId =?  and tenantId =? and positionId =? ",
                    args
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (cursor == null) {
            return null;
        }
        // moveToFirst fails on an empty result, so that case returns null.
        if(!cursor.moveToFirst()){
            cursor.close();
            SQLiteManager.getInstance().close();
            return null;
        }
        Work_Discussion_Table_Bean result = new Work_Discussion_Table_Bean(cursor);
        cursor.close();
        SQLiteManager.getInstance().close();
        return result;
    }

    /**
     * 查询当前用户的流程交互信息
     * @return 交互信息内容
     */
    public ArrayList<Work_Discussion_Table_Bean> getCurrentUserWorkFlowDisscussionInfo(){
        // Type "0" selects workflow discussion records.
        return getWork_discussion_table_been("0");
    }

    /**
     * 查询当前用户的表单交互信息
     * @return 交互信息内容
     */
    public ArrayList<Work_Discussion_Table_Bean> getCurrentUserFormInfoDisscussionInfo(){
        // Type "1" selects form discussion records.
        return getWork_discussion_table_been("1");
    }

    @NonNull
    private ArrayList<Work_Discussion_Table_Bean> getWork_discussion_table_been(String type) {
        ArrayList<Work_Discussion_Table_Bean> result = new ArrayList<>();
        // The arguments follow the placeholder order in the query below: userId, tenantId,
        // positionId, then type.
        String args[] = new String[]{
                getUserBean().getUserId(),
                getUserBean().getTenantId(),
                getUserBean().getPositionId(),
                type
        };
        SQLiteManager.getInstance().open();
        if (SQLiteManager.getInstance().db == null) {
            Log.e("coyc", "数据库异常");
            return result;
        }
        Cursor cursor = null;
        try {
            cursor = SQLiteManager.getInstance().db.rawQuery(
                    "select * from " + table_name + " where userId =?  and tenantId =? and positionId =? and type =? ",
                    args
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        // initDataByCursor also closes the manager, which is why this method does not close it
        // itself.
        initDataByCursor(cursor, result);
        return result;
    }

    private JZUserModel getUserBean() {
        return JZNetContacts.getCurrentUser();
    }

    /**
     * Copies every row of the cursor into result, then closes both the cursor and SQLiteManager.
     * Callers open the manager before their query and rely on this method to close it. A null
     * cursor leaves result unchanged and the manager open.
     */
    private void initDataByCursor(Cursor cursor, ArrayList<Work_Discussion_Table_Bean> result) {
        if(cursor == null){
            return;
        }
        cursor.moveToFirst();
        int count = cursor.getCount();
        for(int i = 0;i < count;i ++){
            result.add(new Work_Discussion_Table_Bean(cursor));
            cursor.moveToNext();
        }
        cursor.close();
        SQLiteManager.getInstance().close();
    }

    /**
     * 根据流程实例ID查询交互信息
     */
    public ArrayList<Work_Discussion_Table_Bean> getRecodeByWorkInstancId(String insancId){
        ArrayList<Work_Discussion_Table_Bean> result = new ArrayList<>();
        // A null instance id returns an empty list without touching the database.
        if(insancId == null){
            return result;
        }
        String args[] = new String[]{
                getUserBean().getUserId(),
                getUserBean().getTenantId(),
                getUserBean().getPositionId(),
                insancId
        };
        SQLiteManager.getInstance().open();
        if (SQLiteManager.getInstance().db == null) {
            Log.e("coyc", "数据库异常");
            return result;
        }
        Cursor cursor = null;
        try {
            cursor = SQLiteManager.getInstance().db.rawQuery(
                    "select * from " + table_name + " where userId =?  and tenantId =? and positionId =? and instanceId =? ",
                    args
            );
        } catch (Exception e) {
            e.printStackTrace();
        }
        initDataByCursor(cursor, result);
        return result;
    }

    /**
     * 按指定列的值删除数据
     */
    public long deleteOneByItem(String key, String value) {
        // key goes into the SQL text as the column name, while value is bound as a parameter. The
        // return value is the number of rows deleted. The db must already be open, which
        // delectItemByDiscussionId arranges before calling.
        String args = String.valueOf(value);
        return SQLiteManager.getInstance().db.delete(table_name, key + " =?", new String[]{args});
    }

    @Override
    public long delete(SQLite_DataBean bean) {
        return 0;
    }

    @Override
    public Object query(SQLite_DataBean bean) {
        return null;
    }

    @Override
    public long update(SQLite_DataBean bean) {
        return 0;
    }

    /**
     * Holds one Work_Discussion_Table row. Every field starts as an empty string, so a bean built
     * without a cursor has no nulls. have_unread_msg exists only in memory and is neither read
     * from nor written to the table.
     */
    public static class Work_Discussion_Table_Bean extends SQLite_DataBean {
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

        public Work_Discussion_Table_Bean() {

        }

        public Work_Discussion_Table_Bean(Cursor cursor) {
            initInfoInSQL(cursor);
        }

        /**
         * Reads the cursor's current row by column name. The caller positions the cursor, as the
         * loops above do with moveToFirst and moveToNext.
         */
        public void initInfoInSQL(Cursor cursor) {
            Id = cursor.getString(cursor.getColumnIndex("id"));
            type = cursor.getString(cursor.getColumnIndex("type"));
            templateId = cursor.getString(cursor.getColumnIndex("templateId"));
            templateName = cursor.getString(cursor.getColumnIndex("templateName"));
            instanceId = cursor.getString(cursor.getColumnIndex("instanceId"));
            instanceName = cursor.getString(cursor.getColumnIndex("instanceName"));
            tenantId = cursor.getString(cursor.getColumnIndex("tenantId"));
            userId = cursor.getString(cursor.getColumnIndex("userId"));
            positionId = cursor.getString(cursor.getColumnIndex("positionId"));
            Log.d("coyc", Id);
        }
    }
}

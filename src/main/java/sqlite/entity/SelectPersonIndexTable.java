/*
 * Maps SelectPersonIndexBean objects to and from the selectPersonIndexTable SQLite table. The
 * constructor declares the schema to the Table base. insert, update and delete turn a bean into
 * ContentValues and act on the shared SQLiteManager database, matching rows by _id. likeQuery
 * returns every row whose index contains a given substring. None of these methods opens the
 * database, so SQLiteManager must already hold an open db when they run.
 */
package sqlite.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import java.util.ArrayList;
import java.util.Date;

import sqlite.Item;
import sqlite.SQLiteManager;
import sqlite.Table;
import sqlite.bean.SelectPersonIndexBean;

public class SelectPersonIndexTable extends Table<SelectPersonIndexBean> {
    public static final String TABLE_NAME = "selectPersonIndexTable";
    public static final String table_item_id = "_id";
    public static final String table_item_index = "my_index";
    public static final String table_item_is_person = "is_person";

    public SelectPersonIndexTable() {
        // The key column holds strings, not integers.
        isIntForKey = false;
        table_name = TABLE_NAME;
        keyItem = table_item_id;
        // Only the non-key columns go into items; the _id key is named separately through keyItem.
        items.add(new Item(table_item_index,"item_type_text"));
        items.add(new Item(table_item_is_person,"item_type_integer"));
    }

    @Override
    public ContentValues getContentValues(SelectPersonIndexBean bean) {
        SelectPersonIndexBean selectPersonIndexBean = bean;
        ContentValues cValue = new ContentValues();
        cValue.put(table_item_id, selectPersonIndexBean.id);
        cValue.put(table_item_index, selectPersonIndexBean.index);
        cValue.put(table_item_is_person, selectPersonIndexBean.isPerson);
        return cValue;
    }

    @Override
    public long insert(SelectPersonIndexBean bean) {
        SQLiteManager sqLiteManager = SQLiteManager.getInstance();
        // Returns the new row id, or -1 if SQLite fails to insert the row.
        long insert = sqLiteManager.db.insert(table_name, null, getContentValues(bean));
        return insert;
    }

    @Override
    public long update(SelectPersonIndexBean bean) {
        SQLiteManager sqLiteManager = SQLiteManager.getInstance();
        String args = String.valueOf(bean.id);
        // Returns the number of rows whose _id matched, so 0 means no such row exists.
        int update = sqLiteManager.db.update(table_name,
                getContentValues(bean),
                keyItem + " =? ",
                new String[]{args});
        return update;
    }

    @Override
    public long delete(SelectPersonIndexBean bean) {
        String args = String.valueOf(bean.id);
        return SQLiteManager.getInstance().db.delete(table_name, keyItem + " =?", new String[]{args});
    }

    @Override
    public Object query(SelectPersonIndexBean bean) {
        return null;
    }

    public ArrayList<SelectPersonIndexBean> likeQuery(String value){
        Log.i("coyc", "likeQuery start ..." + new Date().getTime());
        ArrayList<SelectPersonIndexBean> result = new ArrayList<SelectPersonIndexBean>();
        // The value is wrapped in % signs so it matches anywhere in the column: searching "li"
        // finds an index of "zhangli". Any % or _ inside value also acts as a LIKE wildcard.
        Cursor cursor = SQLiteManager.getInstance().db.rawQuery(
                "select * from "+table_name+" where "+ table_item_index+" like ?",
                new String[]{"%" + value + "%"}
        );

        // A null cursor falls through to the final return and yields the empty list.
        if (cursor == null) {
            Log.i("coyc", "likeQuery find no one ... cursor == null");
        }
        else if(cursor.getCount() <= 0){
            Log.i("coyc", "likeQuery find no one ... cursor.getCount() = " + cursor.getCount());
            cursor.close();
            return result;
        }
        else{
            // Walks exactly getCount() rows, building one bean from each row before advancing.
            cursor.moveToFirst();
            int count = cursor.getCount();
            for(int i = 0;i < count;i ++){
                result.add(new SelectPersonIndexBean(cursor));
                Log.i("coyc", "likeQuery find one ! ... index = " + cursor.getString(cursor.getColumnIndex(table_item_index)) );
                cursor.moveToNext();
            }
            cursor.close();
            Log.i("coyc", "likeQuery end ..." + new Date().getTime());
        }
        return result;
    }
}

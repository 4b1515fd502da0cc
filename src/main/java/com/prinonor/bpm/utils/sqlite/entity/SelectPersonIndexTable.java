/*
 * Stores name index entries keyed by a string _id and offers a substring search over them. The
 * constructor fills the base-class fields that describe the schema. likeQuery turns matching rows
 * into SelectPersonIndexBean objects. insert, update and delete write through SQLiteManager's db
 * using getContentValues, and none of them opens the database, so it must already be open.
 */
package com.prinonor.bpm.utils.sqlite.entity;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.prinonor.bpm.utils.sqlite.Item;
import com.prinonor.bpm.utils.sqlite.SQLiteManager;
import com.prinonor.bpm.utils.sqlite.Table;
import com.prinonor.bpm.utils.sqlite.bean.SelectPersonIndexBean;

import java.util.ArrayList;
import java.util.Date;

/**
 * 搜索检索数据库:暂设计为存储 人名 数据
 */

public class SelectPersonIndexTable extends Table<SelectPersonIndexBean> {

    public static final String TABLE_NAME = "selectPersonIndexTable";

    public static final String table_item_id        = "_id";
    public static final String table_item_index     = "my_index";
    public static final String table_item_is_person = "is_person";


    public SelectPersonIndexTable () {
        // The int-key flag is turned off, and the id that getContentValues writes is a String.
        isIntForKey = false;
        table_name = TABLE_NAME;
        keyItem = table_item_id;
        // Only the non-key columns are listed here; the key is named separately through keyItem.
        items.add(new Item(table_item_index,    "item_type_text"));
        items.add(new Item(table_item_is_person,"item_type_integer"));
    }


    /**
     * 匹配查询
     * */
    public ArrayList<SelectPersonIndexBean> likeQuery(String indexKeyWord){

        Log.i("coyc","likeQuery start ..." + new Date().getTime());

        ArrayList<SelectPersonIndexBean> list = new ArrayList<>();
        String.valueOf(indexKeyWord);

        Cursor cursor = null;

        // 关键字作为参数绑定，避免拼接进 SQL
        String sql = "select * from " + this.table_name + " where "
                +  table_item_index + " like ?";

        // The keyword is wrapped in % on both sides, so it matches anywhere in my_index: "li"
        // matches both "Alice" and "li". A null keyword becomes the literal text "null".
        cursor = SQLiteManager.getInstance().db.rawQuery(sql, new String[] { "%" + indexKeyWord + "%" });

        if(cursor == null){
            Log.i("coyc","likeQuery find no one ... cursor == null");
            return list;
        }

        // An empty result closes the cursor and returns the empty list, so callers never receive
        // null.
        if(cursor.getCount() <= 0) {
            Log.i("coyc","likeQuery find no one ... cursor.getCount() = " + cursor.getCount());
            cursor.close();
            return list;
        }

        cursor.moveToFirst();

        int count = cursor.getCount();
        // Reads exactly getCount rows starting from the first, building a bean at each position
        // before moving on.
        for(int i = 0 ; i < count ; i++){

            list.add(new SelectPersonIndexBean(cursor));
            Log.i("coyc","likeQuery find one ! ... index = " + cursor.getString(cursor.getColumnIndex(SelectPersonIndexTable.table_item_index)));

            cursor.moveToNext();
        }

        cursor.close();

        Log.i("coyc","likeQuery end ..." + new Date().getTime());

        return list;
    }


    @Override
    public Object query(SelectPersonIndexBean selectPersonIndexBean) {

        return null;
    }

    // 实体化ContentValues
    @Override
    public ContentValues getContentValues(SelectPersonIndexBean selectPersonIndexBean) {

        ContentValues args = new ContentValues();
        // The key is stored under "_id", the same name as table_item_id, so update also rewrites
        // the key with bean.id.
        args.put("_id",                 selectPersonIndexBean.id);
        args.put(table_item_index,      selectPersonIndexBean.index);
        args.put(table_item_is_person,  selectPersonIndexBean.isPerson);

        return args;
    }

    @Override
    public long insert(SelectPersonIndexBean selectPersonIndexBean) {

        // Returns the new row id, or -1 if SQLite reports an error.
        return SQLiteManager.getInstance().db.insert(table_name, null, getContentValues(selectPersonIndexBean));
    }

    @Override
    public long delete(SelectPersonIndexBean selectPersonIndexBean) {
        // Matches on the string key (rows whose _id equals bean.id) and returns the number of rows
        // removed, which is 0 when none match.
        return SQLiteManager.getInstance().db.delete(table_name,
                keyItem+" =?",
                new String[] { String.valueOf(selectPersonIndexBean.id)});
    }

    @Override
    public long update(SelectPersonIndexBean selectPersonIndexBean) {
        // Rewrites every column of the row whose _id equals bean.id and returns the number of rows
        // affected.
        return SQLiteManager.getInstance().db.update(
                table_name,
                getContentValues(selectPersonIndexBean),
                keyItem+" =? ",
                new String[] { String.valueOf(selectPersonIndexBean.id)});
    }
}

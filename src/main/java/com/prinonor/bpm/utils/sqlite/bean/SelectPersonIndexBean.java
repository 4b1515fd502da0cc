/*
 * Holds one row of SelectPersonIndexTable: a string id, the searchable index text and an isPerson
 * flag, which the two constants give as 0 or 1. A bean can be built empty, from explicit values or
 * from a cursor row.
 */
package com.prinonor.bpm.utils.sqlite.bean;

import android.database.Cursor;

import com.prinonor.bpm.utils.sqlite.SQLiteDataBean;
import com.prinonor.bpm.utils.sqlite.entity.SelectPersonIndexTable;

/**
 * SelectPersonIndexTable 中的 javabean
 */

public class SelectPersonIndexBean extends SQLiteDataBean {

    public static int      IS_PERSON_FALSE             = 0;
    public static int      IS_PERSON_TRUE              = 1;

    public String id          = "";
    public String index       = "";
    public int isPerson   = 0;

    public SelectPersonIndexBean(){
    }

    /**
     * Reads whichever row the cursor is on, so the caller must position it first; each column is
     * looked up by the table's name constants.
     */
    public SelectPersonIndexBean(Cursor cursor){
        id = cursor.getString(cursor.getColumnIndex(SelectPersonIndexTable.table_item_id));
        index = cursor.getString(cursor.getColumnIndex(SelectPersonIndexTable.table_item_index));
        isPerson = cursor.getInt(cursor.getColumnIndex(SelectPersonIndexTable.table_item_is_person));
    }

    public SelectPersonIndexBean(String id, String index, int isPerson) {
        this.id = id;
        this.index = index;
        this.isPerson = isPerson;
    }
}

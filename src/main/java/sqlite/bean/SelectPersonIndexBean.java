/*
 * Row model for the person-index table, holding a text key, a searchable index string and a person
 * flag. It can be built empty, from explicit values, or from the current row of a cursor.
 */
package sqlite.bean;

import android.database.Cursor;

import sqlite.SQLite_DataBean;

public class SelectPersonIndexBean extends SQLite_DataBean{
    public static int IS_PERSON_FALSE = 0;
    public static int IS_PERSON_TRUE = 1;
    public String id;
    public String index;
    public int isPerson;

    public SelectPersonIndexBean() {
        id = "";
        index = "";
        isPerson = IS_PERSON_FALSE;
    }

    public SelectPersonIndexBean(String id, String index, int isPerson) {
        this.id = id;
        this.index = index;
        this.isPerson = isPerson;
    }

    /**
     * Reads the cursor's current row by column name, so the caller must already have moved the
     * cursor onto a row.
     */
    public SelectPersonIndexBean(Cursor cursor) {
        this.id = cursor.getString(cursor.getColumnIndex("_id"));
        this.index = cursor.getString(cursor.getColumnIndex("my_index"));
        this.isPerson = cursor.getInt(cursor.getColumnIndex("is_person"));
    }
}

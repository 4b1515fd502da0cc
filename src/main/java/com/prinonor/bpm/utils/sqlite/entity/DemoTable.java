/*
 * A template for a Table subclass: a nested bean type plus the five overrides, each returning null
 * or 0 without touching the database.
 */
package com.prinonor.bpm.utils.sqlite.entity;

import android.content.ContentValues;

import com.prinonor.bpm.utils.sqlite.SQLiteDataBean;
import com.prinonor.bpm.utils.sqlite.Table;

/**
 * 示例
 */

public class DemoTable extends Table<DemoTable.DemoDataBean>{

    /**
     * A non-static inner class, so each instance needs an enclosing DemoTable.
     */
    class DemoDataBean extends SQLiteDataBean {

    }

    @Override
    public ContentValues getContentValues(DemoDataBean demoDataBean) {
        return null;
    }

    @Override
    public Object query(DemoDataBean demoDataBean) {
        return null;
    }

    @Override
    public long insert(DemoDataBean demoDataBean) {
        return 0;
    }

    @Override
    public long delete(DemoDataBean demoDataBean) {
        return 0;
    }

    @Override
    public long update(DemoDataBean demoDataBean) {
        return 0;
    }
}

package sqlite;

import android.content.ContentValues;

import java.util.ArrayList;

/**
 * 数据库表
 */

public abstract class Table<T extends SQLite_DataBean> {

    public String table_name;
    protected String keyItem;
    /**
     * Only the non-key columns, as name and type pairs. The key column is named separately in
     * keyItem.
     */
    protected ArrayList<Item> items = new ArrayList<>();    // 列名和类型

    public boolean isIntForKey = true;

    /**
     * 清空表
     */
    public long clearAllData() {
        // A null where clause deletes every row; the result is the number of rows removed.
        return SQLiteManager.getInstance().db.delete(table_name, null, null);
    }

    /**
     * ContentValues
     */
    public abstract ContentValues getContentValues(T t);

    /**
     * 查
     * @return 返回所有查询结果
     */
    public abstract Object query(T t);

    /**
     * 增
     */
    public abstract long insert(T t);

    /**
     * 删
     */
    public abstract long delete(T t);

    /**
     * 修
     */
    public abstract long update(T t);
}

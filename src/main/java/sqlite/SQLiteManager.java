package sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.prinonor.bpm.BaseApplication;

import java.util.ArrayList;
import java.util.List;

import sqlite.entity.SelectPersonIndexTable;
import sqlite.entity.Work_Discussion_Table;

/**
 * The older generation's access to the app's SQLite file. Its tables (Work_Discussion_Table,
 * selectPersonIndexTable) live in the same file "JZ_DB_NEW" as those of
 * com.prinonor.bpm.utils.sqlite.SQLiteManager, with the same columns. The first getInstance opens
 * that file with the application context and registers both tables, so callers can look a table
 * up by name with getTableByName. Tables open the shared connection with open(), use db and
 * close() it again; db is null while closed.
 */
public class SQLiteManager {

    public static final String DB_NAME = "JZ_DB_NEW";
    private static final int DB_VERSION = 1;

    private static SQLiteManager instance;

    public SQLiteDatabase db;

    private SQLiteOpenHelper helper;
    private final List<Table> tables = new ArrayList<>();

    private SQLiteManager() {
    }

    public static synchronized SQLiteManager getInstance() {
        if (instance == null) {
            instance = new SQLiteManager();
            instance.init(BaseApplication.getContextObject(), DB_NAME);
            instance.registerTable(new Work_Discussion_Table());
            instance.registerTable(new SelectPersonIndexTable());
            instance.open_SQL();
        }
        return instance;
    }

    public void init(Context context, String dbName) {
        helper = new SQLiteOpenHelper(context.getApplicationContext(), dbName, null, DB_VERSION) {
            @Override
            public void onCreate(SQLiteDatabase database) {
                createTables(database);
            }

            @Override
            public void onUpgrade(SQLiteDatabase database, int oldVersion, int newVersion) {
                createTables(database);
            }
        };
    }

    public void registerTable(Table table) {
        tables.add(table);
    }

    /**
     * The registered table whose table_name is this name, or null when none is.
     */
    public Table getTableByName(String name) {
        for (Table table : tables) {
            if (name.equals(table.table_name)) {
                return table;
            }
        }
        return null;
    }

    /**
     * Opens the database and makes sure every registered table exists, also in a file created
     * before the table was registered.
     */
    public void open_SQL() {
        open();
        if (db != null) {
            createTables(db);
        }
        close();
    }

    public synchronized void open() {
        if (db == null || !db.isOpen()) {
            try {
                db = helper.getWritableDatabase();
            } catch (Exception e) {
                e.printStackTrace();
                db = null;
            }
        }
    }

    public synchronized void close() {
        if (db != null) {
            db.close();
            db = null;
        }
    }

    /**
     * The key column is an autoincrement integer, or text when the table sets isIntForKey false;
     * an "item_type_integer" column is INTEGER, any other TEXT.
     */
    private void createTables(SQLiteDatabase database) {
        for (Table table : tables) {
            if (table.table_name == null) {
                continue;
            }
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ")
                    .append(table.table_name).append(" (").append(table.keyItem)
                    .append(table.isIntForKey ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " TEXT PRIMARY KEY");
            for (Object o : table.items) {
                Item item = (Item) o;
                sql.append(", ").append(item.name)
                        .append("item_type_integer".equals(item.type) ? " INTEGER" : " TEXT");
            }
            sql.append(')');
            database.execSQL(sql.toString());
        }
    }
}

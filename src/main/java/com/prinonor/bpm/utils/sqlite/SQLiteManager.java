package com.prinonor.bpm.utils.sqlite;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's own SQLite file and its tables. init names the file, registerTable adds a Table,
 * open_SQL creates the registered tables that are missing. Tables then open the shared
 * connection with open(), use db, and close() it again; db is null while closed.
 */
public class SQLiteManager {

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
     * Opens the database and makes sure every registered table exists, also for a file created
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
     * an "item_type_integer" column is INTEGER, any other TEXT. A table without a name (the demo
     * table) has nothing to create.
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

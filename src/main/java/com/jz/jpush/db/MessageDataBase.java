package com.jz.jpush.db;

import android.content.Context;
import android.text.TextUtils;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

/**
 * 推送消息数据库
 * One file per push alias: userId is the alias the app sets at sign-in, and it names the file when
 * the instance is first opened. release() closes the file, so after a sign-out the next
 * getInstance opens the file of whoever is signed in then.
 */
@Database(entities = {MessageInfo.class}, version = 1, exportSchema = false)
public abstract class MessageDataBase extends RoomDatabase {

    private static final String DB_NAME = "JPushMessage";

    /**
     * The push alias of the signed-in user; also sent with the read progress.
     */
    public static String userId;

    private static volatile MessageDataBase instance;

    public abstract MessageInfoDao messageInfoDao();

    public static synchronized MessageDataBase getInstance(Context context) {
        if (instance == null) {
            String name = TextUtils.isEmpty(userId) ? DB_NAME + ".db" : DB_NAME + "_" + userId + ".db";
            // The push receiver stores messages on the main thread, so main-thread queries are allowed.
            instance = Room.databaseBuilder(context.getApplicationContext(), MessageDataBase.class, name)
                    .allowMainThreadQueries()
                    .build();
        }
        return instance;
    }

    public void release() {
        synchronized (MessageDataBase.class) {
            if (instance != null) {
                instance.close();
                instance = null;
            }
        }
    }
}

/*
 * Inserts entities into the local database through the DaoSession held by the JZApplication
 * instance. Only Comment is handled; other types are logged and skipped. Missing arguments and
 * insert failures are logged rather than thrown, so callers get no signal of failure.
 */
package com.jz.bpm.util;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import com.jz.bpm.JZApplication;
import com.jz.bpm.bean.Comment;
import com.jz.bpm.dao.CommentDao;
import com.jz.bpm.dao.DaoSession;
import com.orhanobut.logger.Logger;

import java.util.List;

public class SQLUtil {

    /**
     * Single-row insert; a null context or entity is logged and nothing is written.
     */
    public static void addItem(Context context, Object entity) {
        if (context != null && entity != null) {
            try {
                if (entity instanceof Comment) {
                    Comment item = (Comment) entity;
                    DaoSession daoSession = getDaoSession(context);
                    CommentDao commentDao = daoSession.getCommentDao();
                    commentDao.insert(item);
                    LoggerUtil.d("数据库添加一条记录\n" + "Id:" + item.getOrderIndex() + ",Text:" + item.getMessageContent());
                } else {
                    LoggerUtil.d("未添加对应类的方法");
                }
            } catch (Exception e) {
                Logger.e(e, "");
            }
        } else {
            LoggerUtil.d("参数有误,方法中断");
        }
    }

    public static void addItems(Context context, List items) {
        // An empty list is treated like a null one and only logged.
        if (context != null && items != null && items.size() != 0) {
            try {
                // Only the first element's type is checked; the whole list is then handed to
                // insertInTx, which writes all rows in one transaction.
                Object entity = items.get(0);
                if (entity instanceof Comment) {
                    List<Comment> list = items;
                    DaoSession daoSession = getDaoSession(context);
                    CommentDao itemDao = daoSession.getCommentDao();
                    itemDao.insertInTx(items);
                    LoggerUtil.d("批量添加成功");
                    for (int i = 0; i < list.size(); i++) {
                        Comment item = list.get(i);
                    }
                }
            } catch (Exception e) {
                LoggerUtil.e(e);
            }
        } else {
            LoggerUtil.d("参数有误,方法中断");
        }
    }

    public void delete(Context context, String OrderIndex) {
    }

    /**
     * The application context must be a JZApplication; otherwise the cast throws, and in addItem
     * and addItems that exception is caught and logged.
     */
    private static DaoSession getDaoSession(Context context) {
        JZApplication jzApplication = (JZApplication) context.getApplicationContext();
        return jzApplication.getDaoSession();
    }

    /**
     * Same cast as getDaoSession, returning JZApplication's raw database instead of the DAO
     * session.
     */
    private static SQLiteDatabase getDb(Context context) {
        JZApplication jzApplication = (JZApplication) context.getApplicationContext();
        return jzApplication.getDb();
    }
}

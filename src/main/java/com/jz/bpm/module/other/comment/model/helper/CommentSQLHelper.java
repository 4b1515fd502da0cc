/*
 * Static helpers that read and write Comment rows through the greenDAO CommentDao taken from the
 * application's DaoSession. Writes insert, batch-insert, delete or update whole entities, while
 * reads return rows ordered by OrderIndex from highest to lowest, either for one template,
 * instance and type or strictly below a given index. Every method gets the session from the
 * context passed in, so that context's application must be a JZApplication.
 */
package com.jz.bpm.module.other.comment.model.helper;

import android.content.Context;
import android.database.sqlite.SQLiteConstraintException;
import android.database.sqlite.SQLiteDatabase;

import com.jz.bpm.JZApplication;
import com.jz.bpm.bean.Comment;
import com.jz.bpm.dao.CommentDao;
import com.jz.bpm.dao.DaoSession;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.SystemUtil;

import de.greenrobot.dao.query.Query;
import de.greenrobot.dao.query.QueryBuilder;

import java.util.ArrayList;
import java.util.List;

public class CommentSQLHelper {


    /**
     * Skips the insert when either argument is null, reporting only through LoggerUtil.
     */
    public static void addItem(Context context, Comment item) {
        if (context != null && item != null) {
            CommentDao commentDao = getDaoSession(context).getCommentDao();
            commentDao.insert(item);
            LoggerUtil.d("数据库添加一条记录\nId:" + item.getOrderIndex() + ",Text:" + item.getMessageContent());
        } else {
            LoggerUtil.d("参数有误,方法中断");
        }
    }


    /**
     * Inserts the whole list in one greenDAO transaction. A null or empty list is rejected before
     * the DAO is touched, and a constraint violation during the insert is caught and logged
     * instead of propagating.
     */
    public static void addItems(Context context, List<Comment> item, String wfTplId, String wfInstanceId, String type) {
        if (context != null && item != null && item.size() != 0) {
            try {
                CommentDao commentDao = getDaoSession(context).getCommentDao();
                commentDao.insertInTx(item);
                LoggerUtil.d("批量添加成功");
                query(context, 500, wfTplId, wfInstanceId, type);
            } catch (SQLiteConstraintException e) {
                LoggerUtil.e(context, e);
            }

        } else {
            LoggerUtil.d("参数有误,方法中断");
        }
    }

    public static void delete(Context context, Comment item) {
        if (context != null && item != null) {
            CommentDao commentDao = getDaoSession(context).getCommentDao();
            commentDao.delete(item);
            LoggerUtil.d("数据库删除一条记录\nId:" + item.getOrderIndex() + ",Text:" + item.getMessageContent());
        } else {
            LoggerUtil.d("参数有误,方法中断");
        }
    }


    /**
     * Unlike addItem and delete, nothing is checked here, so a null context fails inside
     * getDaoSession.
     */
    public static void updataItemDate(Context context, Comment item) {
        getDaoSession(context).getCommentDao().update(item);
    }


    /**
     * Keeps only rows whose OrderIndex is zero or more and that match all three identifiers,
     * highest index first. A limit of zero or less means no limit, so a limit of 500 yields at
     * most the 500 highest indexes. Any exception yields an empty list rather than null.
     */
    public static List query(Context context, int limit, String wfTplId, String wfInstanceId, String type) {
        List list;
        try {
            QueryBuilder builder = getDaoSession(context).getCommentDao().queryBuilder()
                    .where(CommentDao.Properties.OrderIndex.ge(0))
                    .where(CommentDao.Properties.ObjTplId.eq(wfTplId))
                    .where(CommentDao.Properties.ObjInstanceId.eq(wfInstanceId))
                    .where(CommentDao.Properties.ObjType.eq(type))
                    .orderDesc(CommentDao.Properties.OrderIndex);
            if (limit > 0) {
                builder.limit(limit);
            }

            Query query = builder.build();
            list = query.list();
        } catch (Exception e) {
            LoggerUtil.e(context, e);
            list = new ArrayList();
        }

        return list;
    }


    /**
     * Pages backwards by returning up to limit rows whose OrderIndex is strictly below the given
     * one, highest first. Passing the smallest index already shown with limit 20 fetches the next
     * 20 older rows. Unlike query, it does not filter by template, instance or type, and the limit
     * is always applied.
     */
    public static List queryLeeThan(Context context, long orderIndex, int limit) {
        List list;
        try {
            Query query = getDaoSession(context).getCommentDao().queryBuilder()
                    .where(CommentDao.Properties.OrderIndex.lt(orderIndex))
                    .limit(limit)
                    .orderDesc(CommentDao.Properties.OrderIndex).build();
            list = query.list();

            for (int i = 0; i < list.size(); i++) {
                Comment comment = (Comment) list.get(i);
                SystemUtil.out("id:" + comment.getId() + ",OrderIndex:" + comment.getOrderIndex());
            }
        } catch (Exception e) {
            LoggerUtil.e(e);
            list = new ArrayList();
        }
        return list;
    }



    private static DaoSession getDaoSession(Context context) {
        return ((JZApplication) context.getApplicationContext()).getDaoSession();
    }

    private static SQLiteDatabase getDb(Context context) {
        return ((JZApplication) context.getApplicationContext()).getDb();
    }
}

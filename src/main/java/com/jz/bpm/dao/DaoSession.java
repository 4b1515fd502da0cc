/*
 * Builds a greenDAO session over one database and holds one DAO per entity, currently only the
 * Comment DAO. The constructor clones the CommentDao entry from the passed config map and sets the
 * identity scope on that copy. It then builds the DAO with this session and registers it, so
 * session-level calls for Comment objects reach it.
 */
package com.jz.bpm.dao;

import android.database.sqlite.SQLiteDatabase;

import com.jz.bpm.bean.Comment;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * greenDAO 会话：持有各表的 DAO（目前只有 Comment）。
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig commentDaoConfig;

    private final CommentDao commentDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must contain a CommentDao.class entry; if it does not, get returns null and
        // clone throws a NullPointerException.
        commentDaoConfig = daoConfigMap.get(CommentDao.class).clone();
        commentDaoConfig.initIdentityScope(type);

        commentDao = new CommentDao(commentDaoConfig, this);

        // Registering maps the Comment class to commentDao, so AbstractDaoSession's generic
        // insert, load and delete calls on Comment objects go to this DAO.
        registerDao(Comment.class, commentDao);
    }

    public CommentDao getCommentDao() {
        return commentDao;
    }
}

/*
 * A Room database of user, group, discussion, group-member, group-version and message tables, each
 * reached through an abstract DAO accessor that Room implements. getInstance builds one shared
 * instance lazily under a class lock, with the current IM user id in the file name, so each user
 * gets a separate file. release closes and drops that instance so the next getInstance opens the
 * file of whoever is then current. clearAllTables empties the tables through each DAO's clearAll.
 */
package com.prinonor.bpm.common.db;

import android.content.Context;

import androidx.room.Database;
import androidx.room.Room;
import androidx.room.RoomDatabase;

import com.prinonor.bpm.common.db.dao.DBDiscussionDao;
import com.prinonor.bpm.common.db.dao.DBGroupInfoDao;
import com.prinonor.bpm.common.db.dao.DBGroupListDao;
import com.prinonor.bpm.common.db.dao.DBGroupMemberInfoDao;
import com.prinonor.bpm.common.db.dao.DBGroupVersionInfoDao;
import com.prinonor.bpm.common.db.dao.DBMessageInfoDao;
import com.prinonor.bpm.common.db.dao.UserDao;
import com.prinonor.bpm.common.db.table.DBDiscussionInfo;
import com.prinonor.bpm.common.db.table.DBGroupInfo;
import com.prinonor.bpm.common.db.table.DBGroupListItem;
import com.prinonor.bpm.common.db.table.DBGroupMembersBean;
import com.prinonor.bpm.common.db.table.DBGroupVersionInfo;
import com.prinonor.bpm.common.db.table.DBMessageInfo;
import com.prinonor.bpm.common.db.table.UserInfo;
import com.prinonor.bpm.utils.JZNetContacts;

/**
 * The entities are those of the generated UserInfoDataBase_Impl. Any schema change to a listed
 * entity needs a higher version, or Room refuses to open an existing file.
 */
@Database(entities = {UserInfo.class,
        DBDiscussionInfo.class,
        DBGroupListItem.class,
        DBGroupInfo.class,
        DBMessageInfo.class,
        DBGroupMembersBean.class,
        DBGroupVersionInfo.class}
        , version = 2)
public abstract class UserInfoDataBase extends RoomDatabase {

    public abstract UserDao userDao();

    public abstract DBGroupMemberInfoDao groupMemberInfoDao();

    public abstract DBGroupVersionInfoDao groupVersionInfoDao();

    public abstract DBGroupInfoDao groupInfoDao();

    public abstract DBDiscussionDao getDiscussionDao();

    public abstract DBGroupListDao getGroupListDao();

    public abstract DBMessageInfoDao getMessageInfoDao();

    private static final String DB_NAME = "UserInfoDatabase.db";

    // volatile together with the synchronized getter makes every thread see the fully built
    // instance once it is assigned.
    private static volatile UserInfoDataBase instance;

    public static synchronized UserInfoDataBase getInstance(Context context) {
        if (instance == null) {
            instance = create(context);
        }
        return instance;
    }


    // One database file per signed-in IM user
    private static UserInfoDataBase create(final Context context) {
        // Reads the current user's id once, when the instance is built; a later user change does
        // not affect the open file until release() drops the instance.
        String rongUserId = JZNetContacts.getCurrentUser().getRongUserId();
        return Room.databaseBuilder(context,
                UserInfoDataBase.class,
                "UserInfoDatabase" + rongUserId + ".db")
                .build();
    }

    @Override
    public void clearAllTables() {
        // Each DAO's clearAll runs in turn with no surrounding transaction, so an exception
        // partway leaves the tables already cleared empty and the rest untouched.
        userDao().clearAll();
        groupMemberInfoDao().clearAll();
        groupVersionInfoDao().clearAll();
        getDiscussionDao().clearAll();
        groupInfoDao().clearAll();
        getMessageInfoDao().clearAll();
        getGroupListDao().clearAll();
    }

    // This instance method acts on the static field, so calling it on any instance closes the
    // shared one and forces the next getInstance to build anew.
    public void release() {
        if (instance != null) {
            instance.close();
            instance = null;
        }
    }
}

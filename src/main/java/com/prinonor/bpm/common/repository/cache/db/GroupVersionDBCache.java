/*
 * Stores two version numbers per group, one for the group and one for its member list, both in the
 * row whose group id matches. The two getters are deferred Observables that read one value from
 * the DAO on subscription and emit it, possibly null, unless the subscriber has already
 * unsubscribed. Both save methods follow the same upsert: look up the row, insert a new one
 * holding only the given version if none exists, otherwise update just that column, so saving one
 * version leaves the other untouched.
 */
package com.prinonor.bpm.common.repository.cache.db;

import android.content.Context;
import android.text.TextUtils;

import com.prinonor.bpm.common.db.UserInfoDataBase;
import com.prinonor.bpm.common.db.dao.DBGroupVersionInfoDao;
import com.prinonor.bpm.common.db.table.DBGroupVersionInfo;
import com.prinonor.bpm.common.repository.cache.IGroupVersionInfoCache;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

/**
 * 群/用户-版本信息数据库 缓存 实现
 */

public class GroupVersionDBCache implements IGroupVersionInfoCache {
    private Context context;
    private UserInfoDataBase dataBase;
    private DBGroupVersionInfoDao groupVersionInfoDao;
    public GroupVersionDBCache(Context context){
        if (context == null){throw new IllegalArgumentException("context cannot be null");}
        this.context = context;
        dataBase = UserInfoDataBase.getInstance(context);
        groupVersionInfoDao = dataBase.groupVersionInfoDao();
    }


    @Override
    public Observable<Long> getGroupVersion(final String groupId) {
        return Observable.defer(new Func0<Observable<Long>>() {
            @Override
            public Observable<Long> call() {
                return Observable.create(new Observable.OnSubscribe<Long>() {
                    @Override
                    public void call(Subscriber<? super Long> subscriber) {
                        // The lookup runs on each subscription; a null here is passed to onNext
                        // unchanged, so callers see null for an unknown group.
                        Long groupVersion = groupVersionInfoDao.getGroupVersion(groupId);

                        // Checked after the query so a subscriber that went away during the DAO
                        // call gets neither onNext nor onCompleted; the query itself still ran.
                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        subscriber.onNext(groupVersion);
                        subscriber.onCompleted();
                    }
                });
            }
        });

    }

    @Override
    public Observable<Long> getGroupMemberVersion(final String groupId) {
        return Observable.defer(new Func0<Observable<Long>>() {
            @Override
            public Observable<Long> call() {
                return Observable.create(new Observable.OnSubscribe<Long>() {
                    @Override
                    public void call(Subscriber<? super Long> subscriber) {
                        // Same pattern as getGroupVersion, but reading the member-list version
                        // column.
                        Long groupMemberVersion = groupVersionInfoDao.getGroupMemberVersion(groupId);

                        if (subscriber.isUnsubscribed()) {
                            return;
                        }
                        subscriber.onNext(groupMemberVersion);
                        subscriber.onCompleted();
                    }
                });
            }
        });

    }

    @Override
    public void saveGroupVersion(String groupId, long version) {
        // Null or empty group ids are ignored, so no row is ever created without a key.
        if (TextUtils.isEmpty(groupId))  return;

        DBGroupVersionInfo dbGroupVersion = groupVersionInfoDao.getDBGroupVersion(groupId);
        if (dbGroupVersion == null){
            // A newly inserted row sets only the group version; its member version is left unset
            // here until saveGroupMemberVersion runs for the same group.
            DBGroupVersionInfo info1 = new DBGroupVersionInfo();
            info1.setGroupId(groupId);
            info1.setGroupVersion(version);
            groupVersionInfoDao.add(info1);
        }else{
            groupVersionInfoDao.updateGroupVersion(groupId,version);
        }
    }

    @Override
    public void saveGroupMemberVersion(String groupId, long memberVersion) {
        if (TextUtils.isEmpty(groupId))  return;

        DBGroupVersionInfo dbGroupVersionInfo = groupVersionInfoDao.getDBGroupVersion(groupId);

        if (dbGroupVersionInfo == null){
            // Mirror of saveGroupVersion: a new row carries only the member version, and an
            // existing row gets just that column updated.
            DBGroupVersionInfo info1 = new DBGroupVersionInfo();
            info1.setGroupId(groupId);
            info1.setGroupMemberVersion(memberVersion);
            groupVersionInfoDao.add(info1);
        }else{
            groupVersionInfoDao.updateGroupMemberVersion(groupId,memberVersion);
        }
    }

    @Override
    public void clear(String groupId) {
        // An empty id returns before the DAO, so clear never reaches delete with a null or empty
        // key.
        if (TextUtils.isEmpty(groupId))  return;
        groupVersionInfoDao.delete(groupId);
    }

    @Override
    public void clearAll() {
        groupVersionInfoDao.clearAll();
    }
}

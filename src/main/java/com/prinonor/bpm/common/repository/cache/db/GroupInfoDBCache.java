/*
 * Stores group info in the per-user database. Each GroupInfo, with its owner and the owner's IM
 * user, is flattened into one DBGroupInfo row and rebuilt into a GroupInfo on read. Reads wait
 * until subscription and emit null when the group is absent. Saves, flag updates and deletes run
 * directly on the caller's thread, and deleting one group or all groups also deletes the matching
 * group member rows through the member DAO.
 */
package com.prinonor.bpm.common.repository.cache.db;

import android.content.Context;
import android.text.TextUtils;

import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.IMUserInfo;
import com.prinonor.bpm.common.db.UserInfoDataBase;
import com.prinonor.bpm.common.db.dao.DBGroupInfoDao;
import com.prinonor.bpm.common.db.table.DBGroupInfo;
import com.prinonor.bpm.common.repository.cache.IGroupInfoCache;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

/**
 * 讨论组信息数据库缓存
 */

public class GroupInfoDBCache implements IGroupInfoCache {
    private DBGroupInfoDao dbGroupInfoDao;
    private Context context;
    private UserInfoDataBase dataBase;

    /**
     * A null context fails at once; the DAO is fetched here, once, from UserInfoDataBase.
     */
    public GroupInfoDBCache(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot be null");
        }

        this.context = context;
        dataBase = UserInfoDataBase.getInstance(context);
        dbGroupInfoDao = dataBase.groupInfoDao();
    }

    @Override
    public Observable<GroupInfo> getGroupInfoById(final String groupId, final long version) {
        return Observable.defer(new Func0<Observable<GroupInfo>>() {
            @Override
            public Observable<GroupInfo> call() {
                return Observable.create(new Observable.OnSubscribe<GroupInfo>() {
                    @Override
                    public void call(Subscriber<? super GroupInfo> subscriber) {
                        // The row is looked up by id only; the version argument takes no part, so
                        // DataRepo's -1 still finds the stored row.
                        DBGroupInfo groupInfo = dbGroupInfoDao.query(groupId);
                        subscriber.onNext(convert(groupInfo));
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public void saveGroupInfo(GroupInfo groupInfo) {
        if (groupInfo == null || TextUtils.isEmpty(groupInfo.getId()))
            return;
        // The existing row only decides between add and update; the update is given a freshly
        // converted row, not the old row merged with the bean.
        DBGroupInfo oldInfo = dbGroupInfoDao.query(groupInfo.getId());
        DBGroupInfo newInfo = convert(groupInfo);
        if (oldInfo == null)
            dbGroupInfoDao.add(newInfo);
        else dbGroupInfoDao.update(newInfo);
    }

    @Override
    public void updateIsInGroup(String groupId, Boolean isInGroup) {
        if (TextUtils.isEmpty(groupId)) return;
        DBGroupInfo dbGroupInfo = dbGroupInfoDao.query(groupId);
        // Only an existing row is changed; an unknown group id does nothing rather than creating a
        // row.
        if (dbGroupInfo != null) {
            dbGroupInfo.setInGroup(isInGroup);
            dbGroupInfoDao.update(dbGroupInfo);
        }
    }

    @Override
    public void clear(String currentUser) {
        // currentUser is the key for both deletes, the group row and its member rows; an empty
        // value is ignored.
        if (TextUtils.isEmpty(currentUser)) return;
        dbGroupInfoDao.delete(currentUser);
        dataBase.groupMemberInfoDao().deleteAllGroupMember(currentUser);
    }

    @Override
    public void clearAll() {
        // Group rows and group member rows are cleared together.
        dbGroupInfoDao.clearAll();

        dataBase.groupMemberInfoDao().clearAll();
    }

    /**
     * A null row gives a null GroupInfo. An owner is always attached, built from the owner columns
     * even when they were never set, so a GroupInfo saved without an owner reads back with an
     * owner object rather than none.
     */
    private GroupInfo convert(DBGroupInfo dbGroupInfo) {
        GroupInfo groupInfo = null;
        if (dbGroupInfo != null) {
            groupInfo = new GroupInfo();
            groupInfo.setId(dbGroupInfo.getId());
            groupInfo.setName(dbGroupInfo.getName());
            groupInfo.setPortraitUri(dbGroupInfo.getPortraitUri());
            groupInfo.setBulletin(dbGroupInfo.getBulletin());
            groupInfo.setTenantId(dbGroupInfo.getTenantId());
            groupInfo.setGroupType(dbGroupInfo.getGroupType());
            groupInfo.setGroupMemberTotal(dbGroupInfo.getGroupMemberTotal());
            groupInfo.setExternalGroupMemberTotal(dbGroupInfo.getExternalGroupMemberTotal());
            groupInfo.setInGroup(dbGroupInfo.getInGroup());
            groupInfo.setGroupVersion(dbGroupInfo.getGroupVersion());
            groupInfo.setGroupMemberVersion(dbGroupInfo.getGroupMemberVersion());

            GroupInfo.OwnerBean ownerBean = new GroupInfo.OwnerBean();
            ownerBean.setMemberId(dbGroupInfo.getOwnerMemberId());
            ownerBean.setUserId(dbGroupInfo.getOwnerUserId());
            ownerBean.setRole(dbGroupInfo.getOwnerRole());
            ownerBean.setNickName(dbGroupInfo.getOwnerNickName());
            IMUserInfo user = new IMUserInfo();
            user.setId(dbGroupInfo.getOwnerIMUserId());
            user.setNickName(dbGroupInfo.getOwnerIMUserNickName());
            user.setPortraitUri(dbGroupInfo.getOwnerIMUserPortraitUri());
            user.setTenantDisplayName(dbGroupInfo.getOwnerIMUserTenantDisPlayName());
            ownerBean.setUser(user);
            groupInfo.setOwner(ownerBean);
        }

        return groupInfo;
    }

    /**
     * A missing owner or owner user leaves those owner columns unset; the rest of the row is
     * filled either way.
     */
    private DBGroupInfo convert(GroupInfo bean) {
        DBGroupInfo dbGroupInfo = null;
        if (bean != null) {
            dbGroupInfo = new DBGroupInfo();
            dbGroupInfo.setId(bean.getId());
            dbGroupInfo.setName(bean.getName());
            dbGroupInfo.setBulletin(bean.getBulletin());
            dbGroupInfo.setPortraitUri(bean.getPortraitUri());
            dbGroupInfo.setTenantId(bean.getTenantId());
            dbGroupInfo.setGroupType(bean.getGroupType());
            dbGroupInfo.setGroupMemberTotal(bean.getGroupMemberTotal());
            dbGroupInfo.setInGroup(bean.getInGroup());
            dbGroupInfo.setExternalGroupMemberTotal(bean.getExternalGroupMemberTotal());
            dbGroupInfo.setGroupVersion(bean.getGroupVersion());
            dbGroupInfo.setGroupMemberVersion(bean.getGroupMemberVersion());
            GroupInfo.OwnerBean ownerBean = bean.getOwner();
            if (ownerBean != null) {
                dbGroupInfo.setOwnerMemberId(ownerBean.getMemberId());
                dbGroupInfo.setOwnerUserId(ownerBean.getUserId());
                dbGroupInfo.setOwnerRole(ownerBean.getRole());
                dbGroupInfo.setOwnerNickName(ownerBean.getNickName());
                IMUserInfo user = ownerBean.getUser();
                if (user != null) {
                    dbGroupInfo.setOwnerIMUserId(user.getId());
                    dbGroupInfo.setOwnerIMUserNickName(user.getNickName());
                    dbGroupInfo.setOwnerIMUserPortraitUri(user.getPortraitUri());
                    dbGroupInfo.setOwnerIMUserTenantDisPlayName(user.getTenantDisplayName());
                }
            }
        }
        return dbGroupInfo;
    }
}

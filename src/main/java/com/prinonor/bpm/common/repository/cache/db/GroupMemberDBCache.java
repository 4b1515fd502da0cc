/*
 * Caches group members per group in the local user database, each row tagged with its group id and
 * a member version. Both reads are deferred Observables that query the DAO on subscription, emit
 * one value, which is null when nothing matches, and then complete. Saving a whole member list
 * deletes the group's existing rows before adding the new ones, while saving a single member only
 * adds. Private converters flatten a GroupMembersBean and its nested IMUserInfo into one table
 * row, and rebuild the nested object when reading.
 */
package com.prinonor.bpm.common.repository.cache.db;

import android.content.Context;
import android.text.TextUtils;

import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMemberInfo;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMembersBean;
import com.prinonor.bpm.chat.databean.v4.resulteBean.IMUserInfo;
import com.prinonor.bpm.common.db.UserInfoDataBase;
import com.prinonor.bpm.common.db.dao.DBGroupMemberInfoDao;
import com.prinonor.bpm.common.db.table.DBGroupMembersBean;
import com.prinonor.bpm.common.repository.cache.IGroupMemberCache;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

/**
 * 群成员信息数据库缓存 实现
 */

public class GroupMemberDBCache implements IGroupMemberCache {
    private UserInfoDataBase dataBase;
    private DBGroupMemberInfoDao dbGroupMemberInfoDao;
    private Context context;
    public GroupMemberDBCache(Context context){
        // A null context fails fast here, since it is needed to obtain the database singleton and
        // its DAO.
        if (context == null){throw new IllegalArgumentException("context cannot be null");}
        this.context = context;
        dataBase = UserInfoDataBase.getInstance(context);
        dbGroupMemberInfoDao = dataBase.groupMemberInfoDao();
    }


    @Override
    public Observable<GroupMemberInfo> getGroupMemberInfoById(final String groupId,final long memberVersion) {
        return Observable.defer(new Func0<Observable<GroupMemberInfo>>() {
            @Override
            public Observable<GroupMemberInfo> call() {
                return Observable.create(new Observable.OnSubscribe<GroupMemberInfo>() {
                    @Override
                    public void call(Subscriber<? super GroupMemberInfo> subscriber) {
                        // Rows are requested by both group id and memberVersion; a null or empty
                        // result leaves info null, and that null is emitted, so subscribers must
                        // treat a null item as a cache miss.
                        List<DBGroupMembersBean> dbGroupMembersBeen = dbGroupMemberInfoDao.queryByIdAndVersion(groupId,memberVersion);
                        GroupMemberInfo info = null;
                        if (dbGroupMembersBeen != null && dbGroupMembersBeen.size() > 0){
                            List<GroupMembersBean> bean = convert(dbGroupMembersBeen);
                            info = new GroupMemberInfo();
                            // The version put on the result is the one the caller asked for, not a
                            // value read back from the rows.
                            info.setGroupMemberVersion(memberVersion);
                            info.setGroupMembers(bean);
                        }

                        subscriber.onNext(info);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public Observable<GroupMembersBean> getGroupMemberById(final String groupId, final String userId,final long memberVersion) {
        return Observable.defer(new Func0<Observable<GroupMembersBean>>() {
            @Override
            public Observable<GroupMembersBean> call() {
                return Observable.create(new Observable.OnSubscribe<GroupMembersBean>() {
                    @Override
                    public void call(Subscriber<? super GroupMembersBean> subscriber) {
                        // A missing row leaves bean null, which is emitted as is rather than as an
                        // error.
                        DBGroupMembersBean dbGroupMembersBean = dbGroupMemberInfoDao.queryByUserIdAndVersion(groupId,userId,memberVersion);
                        GroupMembersBean bean = null;
                        if (dbGroupMembersBean != null){
                            bean = convert(dbGroupMembersBean);
                        }
                        subscriber.onNext(bean);
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public void saveGroupMemberInfo(String groupId, Long memberVersion, GroupMemberInfo groupMemberInfos) {
        // Nothing is written when groupId is null or empty or groupMemberInfos is null.
        if (!TextUtils.isEmpty(groupId) && groupMemberInfos != null){
            // The group's existing rows are removed before the new list is added, so members from
            // an earlier save do not linger next to the new ones.
            List<DBGroupMembersBean> dbGroupMembersBeen = dbGroupMemberInfoDao.query(groupId);
            if (dbGroupMembersBeen != null && dbGroupMembersBeen.size() >0){
                dbGroupMemberInfoDao.deleteAllGroupMember(groupId);
            }

            // Members without user info are dropped by convert2DB, e.g. three members where one
            // has no getUser() value give two rows; the list itself is null when groupMemberInfos
            // holds no member list.
            dbGroupMembersBeen = convert2DBGroupMemberList(groupId, groupMemberInfos, memberVersion);
            dbGroupMemberInfoDao.add(dbGroupMembersBeen);
        }
    }

    @Override
    public void saveGroupMember(String groupId,String memberId, Long groupMemberVersion, GroupMembersBean membersBean) {
        if (!TextUtils.isEmpty(groupId) && !TextUtils.isEmpty(memberId)  && membersBean != null){
            // convert2DB yields null when the member has no user info, and in that case nothing is
            // saved; unlike saveGroupMemberInfo, no existing rows are deleted first.
            DBGroupMembersBean dbGroupMembersBean = convert2DB(groupId,membersBean,groupMemberVersion);
            if (dbGroupMembersBean == null) return;
            dbGroupMemberInfoDao.add(dbGroupMembersBean);
        }
    }

    @Override
    public void clear(String groupId) {
        dbGroupMemberInfoDao.deleteAllGroupMember(groupId);
    }

    @Override
    public void clearAll() {
        dbGroupMemberInfoDao.clearAll();
    }

    /**
     * Maps each row through the single-row converter; a null input gives an empty list, never
     * null.
     */
    private List<GroupMembersBean> convert(List<DBGroupMembersBean> dbGroupMembersBeen){
        List<GroupMembersBean> groupMembersBeen = new ArrayList<GroupMembersBean>();
        if (dbGroupMembersBeen != null){
            for (DBGroupMembersBean bean : dbGroupMembersBeen) {
                groupMembersBeen.add(convert(bean));
            }
        }
        return groupMembersBeen;
    }

    /**
     * Returns null when the info object has no member list, and an empty list when the list exists
     * but no member has user info.
     */
    private List<DBGroupMembersBean> convert2DBGroupMemberList(String groupId,GroupMemberInfo beans,Long groupMemberVersion){
        List<DBGroupMembersBean> groupMembers = null;
        List<GroupMembersBean> groupMembers1 = beans.getGroupMembers();
        if (groupMembers1 != null){
            groupMembers = new ArrayList<DBGroupMembersBean>();
            for (GroupMembersBean member : groupMembers1) {
                DBGroupMembersBean bean = convert2DB(groupId,member, groupMemberVersion);
                if (bean == null) continue;
                groupMembers.add(bean);
            }
        }
        return groupMembers;
    }

    /**
     * Rebuilds the nested IMUserInfo from the flattened columns, reusing the row's userId as the
     * user's id; a null row gives null.
     */
    private GroupMembersBean convert(DBGroupMembersBean dbGroupMembersBean){
        GroupMembersBean temp = null;
        if (dbGroupMembersBean != null){
            temp = new GroupMembersBean();
            temp.setMemberId(dbGroupMembersBean.getMemberId());
            temp.setUserId(dbGroupMembersBean.getUserId());
            temp.setRole(dbGroupMembersBean.getRole());
            temp.setNickName(dbGroupMembersBean.getNickName());
            temp.setQuit(dbGroupMembersBean.isQuit());

            IMUserInfo info = new IMUserInfo();
            info.setId(dbGroupMembersBean.getUserId());
            info.setNickName(dbGroupMembersBean.getUserNickName());
            info.setPortraitUri(dbGroupMembersBean.getPortraitUri());
            info.setTenantDisplayName(dbGroupMembersBean.getTenantDisPlayName());

            temp.setUser(info);
        }
        return temp;
    }

    /**
     * A null member yields a new row with no fields set, but a member whose getUser() is null
     * yields null, since portrait, tenant display name and user nickname are only taken from that
     * user object.
     */
    private DBGroupMembersBean convert2DB(String groupId,GroupMembersBean groupMembersBean,Long memberVersion){
        DBGroupMembersBean temp = new DBGroupMembersBean();
        if (groupMembersBean != null){
            temp.setGroupId(groupId);
            temp.setMemberId(groupMembersBean.getMemberId());
            temp.setUserId(groupMembersBean.getUserId());
            temp.setRole(groupMembersBean.getRole());
            temp.setNickName(groupMembersBean.getNickName());
            temp.setQuit(groupMembersBean.isQuit());
            temp.setMemberVersion(memberVersion);
            IMUserInfo user = groupMembersBean.getUser();
            if (user == null) return null;
            temp.setPortraitUri(user.getPortraitUri());
            temp.setTenantDisPlayName(user.getTenantDisplayName());
            temp.setUserNickName(user.getNickName());
        }
        return temp;
    }
}

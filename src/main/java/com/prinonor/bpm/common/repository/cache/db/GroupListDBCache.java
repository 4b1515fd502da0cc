/*
 * Keeps the group list in the local user database through one DAO taken from the UserInfoDataBase
 * singleton at construction. getGroupList queries that DAO only when subscribed and maps the table
 * rows to GroupListItemBean. saveGroupList replaces everything stored by clearing before
 * inserting. Two private mappers copy the same six fields in opposite directions, so a field added
 * to either bean has to be added to both mappers to survive a save-then-read round trip.
 */
package com.prinonor.bpm.common.repository.cache.db;

import android.content.Context;

import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupListItemBean;
import com.prinonor.bpm.common.db.UserInfoDataBase;
import com.prinonor.bpm.common.db.dao.DBGroupListDao;
import com.prinonor.bpm.common.db.table.DBGroupListItem;
import com.prinonor.bpm.common.repository.cache.IGroupListCache;

import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func0;

/**
 * 群列表数据库缓存 实现
 */

public class GroupListDBCache implements IGroupListCache {
    private Context context;
    private DBGroupListDao groupListDao;
    public GroupListDBCache(Context context){
        this.context = context;
        UserInfoDataBase instance = UserInfoDataBase.getInstance(context);
        groupListDao = instance.getGroupListDao();
    }

    public Context getContext() {
        return context;
    }

    @Override
    public Observable<List<GroupListItemBean>> getGroupList() {
        // defer wrapping create means the DAO query runs once per subscription, on whatever thread
        // the subscriber uses, not when getGroupList is called; each subscription gets exactly one
        // list followed by completion.
        return Observable.defer(new Func0<Observable<List<GroupListItemBean>>>() {
            @Override
            public Observable<List<GroupListItemBean>> call() {
                return Observable.create(new Observable.OnSubscribe<List<GroupListItemBean>>() {
                    @Override
                    public void call(Subscriber<? super List<GroupListItemBean>> subscriber) {
                        List<DBGroupListItem> dbGroupListItem = groupListDao.getGroupList();
                        // A null result from the DAO is treated as no rows, so subscribers receive
                        // an empty list and never null.
                        if (dbGroupListItem == null){
                            dbGroupListItem = new ArrayList<DBGroupListItem>();
                        }
                        subscriber.onNext(convert(dbGroupListItem));
                        subscriber.onCompleted();
                    }
                });
            }
        });
    }

    @Override
    public void saveGroupList(List<GroupListItemBean> groupList,long create_time) {
        // Clearing first makes the table hold exactly the passed list afterwards; a null or empty
        // groupList converts to an empty list, so the table ends up empty.
        groupListDao.clearAll();
        List<DBGroupListItem> convert = convertFromGroupListItemBean(groupList);
        groupListDao.addGroupList(convert);
    }

    @Override
    public void clearAll() {
        groupListDao.clearAll();
    }

    /**
     * Returns a fresh empty list for null or empty input, so callers never have to null-check the
     * result.
     */
    private List<GroupListItemBean> convert(List<DBGroupListItem> dbList){
        if (dbList == null || dbList.size() == 0){
            return new ArrayList<GroupListItemBean>();
        }
        List<GroupListItemBean> list = new ArrayList<GroupListItemBean>();
        for (DBGroupListItem item : dbList) {
            GroupListItemBean temp = new GroupListItemBean();
            temp.setGroupOwnerUserId(item.getGroupOwnerUserId());
            temp.setGroupType(item.getGroupType());
            temp.setId(item.getId());
            temp.setName(item.getName());
            temp.setPortraitUri(item.getPortraitUri());
            // The two beans spell this accessor differently (TenantDisPlayName here,
            // TenantDisplayName on the table row); convertFromGroupListItemBean pairs them the
            // other way round and both must keep matching.
            temp.setTenantDisPlayName(item.getTenantDisplayName());
            list.add(temp);
        }
        return list;
    }

    private List<DBGroupListItem> convertFromGroupListItemBean(List<GroupListItemBean> groupListItemBeanList){
        if (groupListItemBeanList == null || groupListItemBeanList.size() == 0){
            return new ArrayList<DBGroupListItem>();
        }
        List<DBGroupListItem> list = new ArrayList<DBGroupListItem>();
        for (GroupListItemBean temp : groupListItemBeanList) {
            DBGroupListItem item = new DBGroupListItem();
            item.setGroupOwnerUserId(temp.getGroupOwnerUserId());
            item.setGroupType(temp.getGroupType());
            item.setId(temp.getId());
            item.setName(temp.getName());
            item.setPortraitUri(temp.getPortraitUri());
            item.setTenantDisplayName(temp.getTenantDisPlayName());
            list.add(item);
        }
        return list;
    }
}

/*
 * Declares a cache for the user's group list, read reactively or saved together with a version
 * number.
 */
package com.prinonor.bpm.common.repository.cache;

import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupListItemBean;

import java.util.List;

import rx.Observable;

/**
 * 讨论组列表信息缓存
 */

public interface IGroupListCache {
    Observable<List<GroupListItemBean>> getGroupList();

    void saveGroupList(List<GroupListItemBean> groupList, long current);

    void clearAll();
}

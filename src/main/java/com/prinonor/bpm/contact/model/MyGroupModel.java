/*
 * Holds a list of group items together with a long version number for the group information as a
 * whole.
 */
package com.prinonor.bpm.contact.model;

import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupListItemBean;

import java.util.List;

public class MyGroupModel {

    private long groupVersion; //群组信息的version
    private List<GroupListItemBean> groups;

    public long getGroupVersion() {
        return groupVersion;
    }

    public void setGroupVersion(long groupVersion) {
        this.groupVersion = groupVersion;
    }

    public List<GroupListItemBean> getGroups() {
        return groups;
    }

    public void setGroups(List<GroupListItemBean> groups) {
        this.groups = groups;
    }
}

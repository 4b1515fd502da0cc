/*
 * Holds one search's results: the filter text, a list of matching contacts, and two maps of
 * GroupSearchResult entries, one for groups whose name matched and one gathering matched members
 * under their group. The two maps start as empty HashMaps, while the contact list stays null until
 * set. The setters replace references rather than copying them. GroupSearchResult carries a group
 * id, its group bean, a member list and a flag telling whether the group itself matched by name.
 */
package com.prinonor.bpm.chat.databean;

import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupListItemBean;
import com.prinonor.bpm.chat.databean.v4.resulteBean.GroupMembersBean;
import com.prinonor.bpm.contact.model.ContactInfoModel;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MySearchResult {
    private String filterStr;
    private List<ContactInfoModel> filterFriendList; //好友list
    /**
     * Starts empty rather than null, so callers can put entries without a null check unless a
     * setter has passed in null.
     */
    private Map<String ,GroupSearchResult> filterGroupNameListMap=new HashMap<>();//群组名list
    /**
     * Also starts empty; each value can hold a member list next to its group bean.
     */
    private Map<String ,GroupSearchResult> filterGroupMemberNameListMap=new HashMap<>(); //群成员list(按群聚合)

    public String getFilterStr() {
        return filterStr;
    }

    public void setFilterStr(String filterStr) {
        this.filterStr = filterStr;
    }

    public List<ContactInfoModel> getFilterFriendList() {
        return filterFriendList;
    }

    public void setFilterFriendList(List<ContactInfoModel> filterFriendList) {
        this.filterFriendList = filterFriendList;
    }

    public Map<String, GroupSearchResult> getFilterGroupNameListMap() {
        return filterGroupNameListMap;
    }

    public void setFilterGroupNameListMap(Map<String, GroupSearchResult> filterGroupNameListMap) {
        this.filterGroupNameListMap = filterGroupNameListMap;
    }

    public Map<String, GroupSearchResult> getFilterGroupMemberNameListMap() {
        return filterGroupMemberNameListMap;
    }

    public void setFilterGroupMemberNameListMap(Map<String, GroupSearchResult> filterGroupMemberNameListMap) {
        this.filterGroupMemberNameListMap = filterGroupMemberNameListMap;
    }

    /**
     * Serializable, so Java serialization of an entry succeeds only if GroupListItemBean,
     * GroupMembersBean and the list implementation are serializable too.
     */
    public static class GroupSearchResult implements Serializable {
        String groupId;
        GroupListItemBean groupsBean;
        List<GroupMembersBean> groupMembersBeanList; //群成员list
        /**
         * Defaults to false until setFilterGroupName(true) marks the entry as a group-name hit.
         */
        boolean isFilterGroupName=false;//群名称查找到的群

        public String getGroupId() {
            return groupId;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public GroupListItemBean getGroupsBean() {
            return groupsBean;
        }

        public void setGroupsBean(GroupListItemBean groupsBean) {
            this.groupsBean = groupsBean;
        }

        public List<GroupMembersBean> getGroupMembersBeanList() {
            return groupMembersBeanList;
        }

        public void setGroupMembersBeanList(List<GroupMembersBean> groupMembersBeanList) {
            this.groupMembersBeanList = groupMembersBeanList;
        }

        public boolean isFilterGroupName() {
            return isFilterGroupName;
        }

        public void setFilterGroupName(boolean filterGroupName) {
            isFilterGroupName = filterGroupName;
        }
    }
}

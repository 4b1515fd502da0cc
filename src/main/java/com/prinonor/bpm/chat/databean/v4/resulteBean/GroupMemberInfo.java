package com.prinonor.bpm.chat.databean.v4.resulteBean;

import java.util.List;

/**
 * The members of a group with the version number of the member data.
 */
public class GroupMemberInfo {

    private Long groupMemberVersion;
    private List<GroupMembersBean> groupMembers;

    public Long getGroupMemberVersion() {
        return groupMemberVersion;
    }

    public void setGroupMemberVersion(Long groupMemberVersion) {
        this.groupMemberVersion = groupMemberVersion;
    }

    public List<GroupMembersBean> getGroupMembers() {
        return groupMembers;
    }

    public void setGroupMembers(List<GroupMembersBean> groupMembers) {
        this.groupMembers = groupMembers;
    }
}

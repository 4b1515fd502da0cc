/*
 * Holds the request data for creating a group: an operator id, a group name and a list of member
 * ids, each stored and returned as set.
 */
package com.prinonor.bpm.chat.databean.v4.requestBean;

import java.util.List;

public class CreateGroupBean {
    private String OperatorId;
    private String GroupName;
    private List<String> MemberIds;

    public String getOperatorId() {
        return OperatorId;
    }

    public void setOperatorId(String operatorId) {
        OperatorId = operatorId;
    }

    public String getGroupName() {
        return GroupName;
    }

    public void setGroupName(String groupName) {
        GroupName = groupName;
    }

    public List<String> getMemberIds() {
        return MemberIds;
    }

    /**
     * Stores the caller's list itself, so later changes to it show through getMemberIds.
     */
    public void setMemberIds(List<String> memberIds) {
        MemberIds = memberIds;
    }
}

package com.prinonor.bpm.chat.databean;

/**
 * Reply of POST /v1/im/groups: the id of the new group.
 */
public class CreateGroupResult {

    private String groupId;

    public String getGroupId() {
        return groupId;
    }
}

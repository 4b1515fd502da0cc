package com.prinonor.bpm.common.db.table;

/**
 * Row of DBGroupVersionInfo: the group and member-list versions last fetched for one group
 * (null until fetched).
 */
public class DBGroupVersionInfo {

    private String groupId;
    private Long groupVersion;
    private Long groupMemberVersion;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public Long getGroupVersion() {
        return groupVersion;
    }

    public void setGroupVersion(Long groupVersion) {
        this.groupVersion = groupVersion;
    }

    public Long getGroupMemberVersion() {
        return groupMemberVersion;
    }

    public void setGroupMemberVersion(Long groupMemberVersion) {
        this.groupMemberVersion = groupMemberVersion;
    }
}

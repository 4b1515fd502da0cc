package com.prinonor.bpm.common.db.table;

/**
 * Row of DBGroupMembersBean: one member of a group (keyed by groupId and memberId) with the
 * user's name, portrait and tenant copied in, and the member-list version it was stored with.
 */
public class DBGroupMembersBean {

    private String groupId;
    private String memberId;
    private String userId;
    private int role;
    private String nickName;
    private boolean isQuit;
    private String portraitUri;
    private String tenantDisPlayName;
    private String userNickName;
    private Long memberVersion;

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isQuit() {
        return isQuit;
    }

    public void setQuit(boolean quit) {
        isQuit = quit;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getTenantDisPlayName() {
        return tenantDisPlayName;
    }

    public void setTenantDisPlayName(String tenantDisPlayName) {
        this.tenantDisPlayName = tenantDisPlayName;
    }

    public String getUserNickName() {
        return userNickName;
    }

    public void setUserNickName(String userNickName) {
        this.userNickName = userNickName;
    }

    public Long getMemberVersion() {
        return memberVersion;
    }

    public void setMemberVersion(Long memberVersion) {
        this.memberVersion = memberVersion;
    }
}

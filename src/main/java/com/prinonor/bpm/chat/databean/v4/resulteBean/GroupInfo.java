/*
 * Holds one IM group's details and its owner as a plain object that can go through Java
 * serialization. Every field has a getter and a setter. The owner is a nested OwnerBean that also
 * carries an IMUserInfo, so serializing a GroupInfo writes that whole chain. Each object on the
 * chain must be Serializable too, or writing fails with NotSerializableException.
 */
package com.prinonor.bpm.chat.databean.v4.resulteBean;

import java.io.Serializable;

/**
 * An IM group: id, name, portrait, bulletin, tenant, type, member limits, whether the current
 * user is in it, the version numbers of the group and of its member list, and the owner.
 * isInGroup is null when the server did not say.
 */
public class GroupInfo implements Serializable {

    private String id;
    private String name;
    private String portraitUri;
    private String bulletin;
    private String tenantId;
    /**
     * The three counts and groupType are primitives, so a value never set reads as 0 rather than
     * null.
     */
    private int groupType;
    private int groupMemberTotal;
    private int externalGroupMemberTotal;
    private Boolean isInGroup;
    /**
     * Both version numbers are boxed like isInGroup, so either can be null, and unboxing a null
     * one into a long throws NullPointerException.
     */
    private Long groupVersion;
    private Long groupMemberVersion;
    /**
     * setOwner stores the given OwnerBean by reference without copying it, so later changes to
     * that object show here.
     */
    private OwnerBean owner;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
    }

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public String getTenantId() {
        return tenantId;
    }

    public void setTenantId(String tenantId) {
        this.tenantId = tenantId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getGroupMemberTotal() {
        return groupMemberTotal;
    }

    public void setGroupMemberTotal(int groupMemberTotal) {
        this.groupMemberTotal = groupMemberTotal;
    }

    public int getExternalGroupMemberTotal() {
        return externalGroupMemberTotal;
    }

    public void setExternalGroupMemberTotal(int externalGroupMemberTotal) {
        this.externalGroupMemberTotal = externalGroupMemberTotal;
    }

    /**
     * Returns the boxed value unchanged, so null comes back as null; unboxing it straight into a
     * boolean throws NullPointerException.
     */
    public Boolean getInGroup() {
        return isInGroup;
    }

    public void setInGroup(Boolean inGroup) {
        isInGroup = inGroup;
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

    public OwnerBean getOwner() {
        return owner;
    }

    public void setOwner(OwnerBean owner) {
        this.owner = owner;
    }

    /**
     * The owner as a group member: membership id, IM user id, role, alias and the IM user.
     */
    public static class OwnerBean implements Serializable {

        private String memberId;
        private String userId;
        /**
         * role is a primitive int, so an owner whose role was never set reads as 0.
         */
        private int role;
        private String nickName;
        /**
         * The nested IM user record is serialized along with the owner whenever the enclosing
         * GroupInfo is.
         */
        private IMUserInfo user;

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

        /**
         * Returns null when no user was set, so callers that read its fields need to check first.
         */
        public IMUserInfo getUser() {
            return user;
        }

        public void setUser(IMUserInfo user) {
            this.user = user;
        }
    }
}

/*
 * A plain data holder for one group record with no logic of its own. It keeps the group's
 * identity, type, member limits and version numbers alongside a flat copy of the owner's member
 * details and IM-user details. Callers fill it field by field through the setters, and nothing
 * checks or links the values to each other.
 */
package com.prinonor.bpm.common.db.table;

/**
 * The no-argument constructor leaves every String, Boolean and Long field null and every int field
 * 0, so a fresh instance cannot tell an unset count or role from a real zero.
 */
public class DBGroupInfo {
     public DBGroupInfo(){
     }
    //组织id
    private String id;
    //组织名称
    private String name;

    //组织图片
    private String portraitUri;
    /**
     * The bulletin text is stored as given; null and empty are both allowed.
     */
    private String bulletin;
    //租户id
    private String tenantId;

    //组织类型
    private int groupType;
    //人数上限
    private int groupMemberTotal;
    //外部公开人数上限
    private int externalGroupMemberTotal;

    //是否在组内
    private Boolean isInGroup;
    //组织版本号
    private Long groupVersion;
    //组成员版本号
    private Long groupMemberVersion;

    /**
     * The owner's fields sit flat beside the group fields rather than in a nested object. Each one
     * must be set on its own, and nothing keeps ownerMemberId, ownerUserId and ownerIMUserId
     * consistent with each other.
     */
    private String ownerMemberId;
    private String ownerUserId;
    /**
     * Because ownerRole is a primitive int, an unset role reads back as 0.
     */
    private int ownerRole;
    private String ownerNickName;

    /**
     * im_user info
     */
    private String ownerIMUserId;
    /**
     * These owner IM-user strings stay null until their setters are called; no getter supplies a
     * fallback to the ownerNickName or group values.
     */
    private String ownerIMUserNickName;
    private String ownerIMUserPortraitUri;
    private String ownerIMUserTenantDisPlayName;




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

    public String getBulletin() {
        return bulletin;
    }

    public void setBulletin(String bulletin) {
        this.bulletin = bulletin;
    }

    public void setPortraitUri(String portraitUri) {
        this.portraitUri = portraitUri;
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
     * The accessor pair for isInGroup is named getInGroup/setInGroup. It returns a Boolean that is
     * null until set, so unboxing it into a boolean before setInGroup has run throws a
     * NullPointerException.
     */
    public Boolean getInGroup() {
        return isInGroup;
    }

    public void setInGroup(Boolean inGroup) {
        isInGroup = inGroup;
    }

    /**
     * Both version fields are Long wrappers that start as null. Compare them with equals or after
     * a null check: == on Long compares references, and unboxing a null throws.
     */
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

    public String getOwnerMemberId() {
        return ownerMemberId;
    }

    public void setOwnerMemberId(String ownerMemberId) {
        this.ownerMemberId = ownerMemberId;
    }

    public String getOwnerUserId() {
        return ownerUserId;
    }

    public void setOwnerUserId(String ownerUserId) {
        this.ownerUserId = ownerUserId;
    }

    public int getOwnerRole() {
        return ownerRole;
    }

    public void setOwnerRole(int ownerRole) {
        this.ownerRole = ownerRole;
    }

    public String getOwnerNickName() {
        return ownerNickName;
    }

    public void setOwnerNickName(String ownerNickName) {
        this.ownerNickName = ownerNickName;
    }

    public String getOwnerIMUserId() {
        return ownerIMUserId;
    }

    public void setOwnerIMUserId(String ownerIMUserId) {
        this.ownerIMUserId = ownerIMUserId;
    }

    public String getOwnerIMUserNickName() {
        return ownerIMUserNickName;
    }

    public void setOwnerIMUserNickName(String ownerIMUserNickName) {
        this.ownerIMUserNickName = ownerIMUserNickName;
    }

    public String getOwnerIMUserPortraitUri() {
        return ownerIMUserPortraitUri;
    }

    public void setOwnerIMUserPortraitUri(String ownerIMUserPortraitUri) {
        this.ownerIMUserPortraitUri = ownerIMUserPortraitUri;
    }

    public String getOwnerIMUserTenantDisPlayName() {
        return ownerIMUserTenantDisPlayName;
    }

    public void setOwnerIMUserTenantDisPlayName(String ownerIMUserTenantDisPlayName) {
        this.ownerIMUserTenantDisPlayName = ownerIMUserTenantDisPlayName;
    }
}

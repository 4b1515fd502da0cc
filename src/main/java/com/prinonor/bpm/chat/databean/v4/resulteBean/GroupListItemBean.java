/*
 * Holds one row of a group list as six fields, each read and written through its own getter and
 * setter, with no checks and no values derived from one another; because it is Serializable, a
 * whole entry can be passed through Java serialization.
 */
package com.prinonor.bpm.chat.databean.v4.resulteBean;

import java.io.Serializable;

/**
 * One entry of the user's group list: group id, name, portrait, tenant name, the owner's IM user
 * id and the group type.
 */
public class GroupListItemBean implements Serializable {

    private String id;
    private String name;
    private String portraitUri;
    private String tenantDisPlayName;
    private String groupOwnerUserId;
    /**
     * A primitive, so an entry whose type was never set reads 0 rather than null, while the string
     * fields stay null until set.
     */
    private int groupType;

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

    public String getTenantDisPlayName() {
        return tenantDisPlayName;
    }

    public void setTenantDisPlayName(String tenantDisPlayName) {
        this.tenantDisPlayName = tenantDisPlayName;
    }

    public String getGroupOwnerUserId() {
        return groupOwnerUserId;
    }

    public void setGroupOwnerUserId(String groupOwnerUserId) {
        this.groupOwnerUserId = groupOwnerUserId;
    }

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }
}

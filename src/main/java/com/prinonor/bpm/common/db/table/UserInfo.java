package com.prinonor.bpm.common.db.table;

/**
 * Row of userInfo: name and avatar of an IM contact, keyed by contact id (column contact_id).
 */
public class UserInfo {

    private String contactId;
    private String name;
    private String avatar;

    public String getContactId() {
        return contactId;
    }

    public void setContactId(String contactId) {
        this.contactId = contactId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }
}

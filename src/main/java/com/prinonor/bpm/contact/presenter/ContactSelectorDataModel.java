package com.prinonor.bpm.contact.presenter;

import java.io.Serializable;

/**
 * One picked contact in the contact selector's bottom bar. Internal contacts are matched by
 * userId (tenant user id), external contacts by imUserId.
 */
public class ContactSelectorDataModel implements Serializable {

    private String userId;
    private String imUserId;
    private String name;
    private String avatar;
    private boolean externalContact;

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getImUserId() {
        return imUserId;
    }

    public void setImUserId(String imUserId) {
        this.imUserId = imUserId;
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

    public boolean isExternalContact() {
        return externalContact;
    }

    public void setExternalContact(boolean externalContact) {
        this.externalContact = externalContact;
    }
}

package com.prinonor.bpm.contact.model;

/**
 * A friend invitation received by the user: invitation id, the inviter's name, portrait and tenant
 * name, the message sent with it (extra) and the status: 1 pending, 2 accepted, 3 refused,
 * 4 hidden from the list, 5 no longer valid.
 */
public class NewFriendRequestModel {

    private String friendInvitationId;
    private String name;
    private String portraitUri;
    private String tenantDisplayName;
    private String extra;
    private int status;

    public String getFriendInvitationId() {
        return friendInvitationId;
    }

    public String getName() {
        return name;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public String getTenantDisplayName() {
        return tenantDisplayName;
    }

    public String getExtra() {
        return extra;
    }

    public int getStatus() {
        return status;
    }
}

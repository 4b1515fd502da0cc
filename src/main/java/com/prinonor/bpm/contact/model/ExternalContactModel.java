package com.prinonor.bpm.contact.model;

import java.io.Serializable;

/**
 * One entry of the friend list (/v1/im/users/me/friendShips): the friend's IM user (userId,
 * friendId), name, portrait and tenant, the friendship record (friendShipId and the display name
 * the user gave the friend) and whether the friendship was deleted. selected is the check state
 * of the contact selectors and is not part of the server data.
 */
public class ExternalContactModel implements Serializable {

    private String userId;
    private String friendId;
    private String name;
    private String displayName;
    private String portraitUri;
    private String tenantDisplayName;
    private String friendShipId;
    private boolean isDelete;
    private boolean selected;

    public String getUserId() {
        return userId;
    }

    /**
     * The friend's IM user id; an id ending in "." is an individual (non-tenant) user.
     */
    public String getFriendId() {
        return friendId;
    }

    public String getName() {
        return name;
    }

    public String getDisplayName() {
        return displayName;
    }

    public String getPortraitUri() {
        return portraitUri;
    }

    public String getTenantDisplayName() {
        return tenantDisplayName;
    }

    public String getFriendShipId() {
        return friendShipId;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}

/*
 * Pairs an IM user with friendship data: a friendship flag, an optional FriendShipBean with the
 * friendship id and a custom display name, and a delete flag. ContactSearchPresenter matches these
 * by nickname and display name.
 */
package com.prinonor.bpm.contact.model;

import com.prinonor.bpm.chat.databean.v4.resulteBean.IMUserInfo;

import java.io.Serializable;

public class ContactInfoModel implements Serializable {

    private IMUserInfo user;
    private boolean isFriendShip;
    private FriendShipBean friendShip;
    private boolean isDelete;

    public IMUserInfo getUser() {
        return user;
    }

    public void setUser(IMUserInfo user) {
        this.user = user;
    }

    public boolean isFriendShip() {
        return isFriendShip;
    }

    /**
     * Named setIsFriendShip because setFriendShip already sets the FriendShipBean.
     */
    public void setIsFriendShip(boolean isFriendShip) {
        this.isFriendShip = isFriendShip;
    }

    public FriendShipBean getFriendShip() {
        return friendShip;
    }

    public void setFriendShip(FriendShipBean friendShip) {
        this.friendShip = friendShip;
    }

    public boolean isDelete() {
        return isDelete;
    }

    public void setDelete(boolean delete) {
        isDelete = delete;
    }

    @Override
    public String toString() {
        // Only the user is printed; the friendship and the flags are omitted.
        return  "\"ContactInfoModel\": {"
                + "\"user\": \"" + user
                + "}";

    }

    /**
     * Also Serializable, so a ContactInfoModel that holds one can be serialized with it.
     */
    public static class FriendShipBean implements Serializable {
        private String friendShipId;
        private String displayName;

        public String getFriendShipId() {
            return friendShipId;
        }

        public void setFriendShipId(String friendShipId) {
            this.friendShipId = friendShipId;
        }

        public String getDisplayName() {
            return displayName;
        }

        public void setDisplayName(String displayName) {
            this.displayName = displayName;
        }
    }
}

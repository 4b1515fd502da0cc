/*
 * Carries a user's friends split into an internal list and an external list, both made of
 * ExternalContactModel entries, plus a version number for the friend information.
 */
package com.prinonor.bpm.contact.model;

import java.util.List;

public class ExternalContactListModelForIndividual {

    private List<ExternalContactModel> friendShipsInsides; //内部好友列表
    private List<ExternalContactModel> friendShipsExternals; //外部好友列表
    /**
     * One version covers both lists; there is no separate version per list.
     */
    private long friendshipVersion; //好友信息的version

    public List<ExternalContactModel> getFriendShipsInsides() {
        return friendShipsInsides;
    }

    public void setFriendShipsInsides(List<ExternalContactModel> friendShipsInsides) {
        this.friendShipsInsides = friendShipsInsides;
    }

    public List<ExternalContactModel> getFriendShipsExternals() {
        return friendShipsExternals;
    }

    public void setFriendShipsExternals(List<ExternalContactModel> friendShipsExternals) {
        this.friendShipsExternals = friendShipsExternals;
    }

    public long getFriendshipVersion() {
        return friendshipVersion;
    }

    public void setFriendshipVersion(long friendshipVersion) {
        this.friendshipVersion = friendshipVersion;
    }
}

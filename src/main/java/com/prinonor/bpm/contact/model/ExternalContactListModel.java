/*
 * Holds a friend list and the long version of that friend information; DataRepo.getContactList
 * emits it when ContactHomePresenter refreshes the external contact list.
 */
package com.prinonor.bpm.contact.model;

import java.util.List;

public class ExternalContactListModel {

    private List<ExternalContactModel> friendShips; //好友列表
    private long friendshipVersion; //好友信息的version

    public List<ExternalContactModel> getFriendShips() {
        return friendShips;
    }

    public void setFriendShips(List<ExternalContactModel> friendShips) {
        this.friendShips = friendShips;
    }

    public long getFriendshipVersion() {
        return friendshipVersion;
    }

    public void setFriendshipVersion(long friendshipVersion) {
        this.friendshipVersion = friendshipVersion;
    }
}

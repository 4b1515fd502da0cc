/*
 * Carries a room id and the list of users to apply to that room.
 */
package com.prinonor.bpm.live.model;

import java.util.ArrayList;
import java.util.List;

/***
 * 对讲更新人员实体
 */
public class UpdatePersonModel {

    private String RoomId;
    /**
     * Starts as an empty list, so getUsers returns non-null unless setUsers(null) is called.
     */
    private List<LiveUsersBean> Users=new ArrayList<>();

    public String getRoomId() {
        return RoomId;
    }

    public void setRoomId(String roomId) {
        RoomId = roomId;
    }

    public List<LiveUsersBean> getUsers() {
        return Users;
    }

    public void setUsers(List<LiveUsersBean> users) {
        Users = users;
    }
}

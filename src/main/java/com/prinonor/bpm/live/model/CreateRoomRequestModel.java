/*
 * Holds the inputs for creating a live room: a type code, a user list, a name, an introduction and
 * a transcribe flag, all as plain fields with getters and setters. The fields carry no naming
 * annotations, so under Gson's default naming the PascalCase field names are the JSON keys as
 * written.
 */
package com.prinonor.bpm.live.model;

import java.util.List;

public class CreateRoomRequestModel {
    private String LiveTypeCode;
    private List<LiveUsersBean> Users;
    private String Name;
    private String Introduction;
    /**
     * Stays false until set. Its getter keeps the field's prefix as isIsTranscribe.
     */
    private boolean IsTranscribe;

    public String getLiveTypeCode() {
        return LiveTypeCode;
    }

    public void setLiveTypeCode(String liveTypeCode) {
        LiveTypeCode = liveTypeCode;
    }

    public List<LiveUsersBean> getUsers() {
        return Users;
    }

    public void setUsers(List<LiveUsersBean> users) {
        Users = users;
    }

    public String getName() {
        return Name;
    }

    public void setName(String name) {
        Name = name;
    }

    public String getIntroduction() {
        return Introduction;
    }

    public void setIntroduction(String introduction) {
        Introduction = introduction;
    }

    public boolean isIsTranscribe() {
        return IsTranscribe;
    }

    public void setIsTranscribe(boolean isTranscribe) {
        IsTranscribe = isTranscribe;
    }

}

package com.prinonor.bpm.conversation.db;

import com.prinonor.bpm.conversation.net.bean.Bean_rongCloudGroup;

/**
 * A group as the group detail screen keeps it, taken from the rongCloudGroup reply. role is the
 * current user's role in the group; "0" is the creator.
 */
public class Groups {

    private String groupsId;
    private String name;
    private String portraitUri;
    private String role;

    /**
     * A reply without data gives a group whose fields are all empty text.
     */
    public Groups(Bean_rongCloudGroup bean) {
        Bean_rongCloudGroup.DataBean data = bean == null || bean.getData() == null ? new Bean_rongCloudGroup.DataBean() : bean.getData();
        groupsId = data.getId();
        name = data.getName();
        portraitUri = data.getPortraitUri();
        role = data.getRole();
    }

    public String getGroupsId() {
        return groupsId;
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

    public String getRole() {
        return role;
    }
}

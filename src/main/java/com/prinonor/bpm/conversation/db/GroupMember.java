package com.prinonor.bpm.conversation.db;

import android.net.Uri;

/**
 * One member of a group as the group screens show it: the member's Rong user id, name and
 * portrait. The group detail screen also uses the ids "add" and "remove" for its two action tiles.
 */
public class GroupMember {

    private String userId;
    private String name;
    private Uri portraitUri;

    public GroupMember(String userId, String name, Uri portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public Uri getPortraitUri() {
        return portraitUri;
    }

    public void setPortraitUri(Uri portraitUri) {
        this.portraitUri = portraitUri;
    }
}

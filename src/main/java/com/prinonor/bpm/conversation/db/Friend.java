package com.prinonor.bpm.conversation.db;

import java.io.Serializable;

/**
 * A user picked on the friend selection screen. It travels in intents (the removed members are
 * returned as "deleteMember"), so the portrait is kept as text.
 */
public class Friend implements Serializable {

    private String userId;
    private String name;
    private String portraitUri;

    public Friend(String userId, String name, String portraitUri) {
        this.userId = userId;
        this.name = name;
        this.portraitUri = portraitUri;
    }

    public String getUserId() {
        return userId;
    }
}

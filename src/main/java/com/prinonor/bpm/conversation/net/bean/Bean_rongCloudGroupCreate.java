package com.prinonor.bpm.conversation.net.bean;

/**
 * Reply of ashx rongCloudGroupCreate: the id of the new group, null when it was not created.
 */
public class Bean_rongCloudGroupCreate {

    private boolean success;
    private String message;
    private String id;

    public String getId() {
        return id;
    }
}

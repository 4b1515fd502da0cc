package com.prinonor.bpm.conversation.net.bean;

/**
 * Reply of ashx rongCloudGroupRefresh: whether it succeeded, with the server's message.
 */
public class Bean_rongCloudGroupRefresh {

    private boolean success;
    private String message;
}

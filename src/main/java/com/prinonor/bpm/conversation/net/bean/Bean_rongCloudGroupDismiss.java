package com.prinonor.bpm.conversation.net.bean;

/**
 * Reply of ashx rongCloudGroupDismiss: whether it succeeded, with the server's message.
 */
public class Bean_rongCloudGroupDismiss {

    private boolean success;
    private String message;
}

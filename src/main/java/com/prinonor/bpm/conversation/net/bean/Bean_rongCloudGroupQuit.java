package com.prinonor.bpm.conversation.net.bean;

/**
 * Reply of ashx rongCloudGroupQuit: whether it succeeded, with the server's message.
 */
public class Bean_rongCloudGroupQuit {

    private boolean success;
    private String message;
}

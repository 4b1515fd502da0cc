package com.prinonor.bpm.signIn.data.bean;

/**
 * Reply of ashx getServerTime: the server's current time as text, "yyyy/MM/dd HH:mm:ss".
 * data is null when the reply carried no time.
 */
public class ServerTimeBean {

    private boolean success;
    private String data;

    public String getData() {
        return data;
    }
}

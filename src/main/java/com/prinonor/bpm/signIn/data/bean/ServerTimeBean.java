package com.prinonor.bpm.signIn.data.bean;

/**
 * Reply of ashx getServerTime: the server's current time as text, "yyyy/MM/dd HH:mm:ss".
 * data is null when the reply carried no time.
 */
public class ServerTimeBean {

    private boolean success;
    private String data;

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }
}

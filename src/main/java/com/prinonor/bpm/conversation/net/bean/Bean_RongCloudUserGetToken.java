package com.prinonor.bpm.conversation.net.bean;

/**
 * Reply of ashx rongCloudUserGetToken: the RongCloud token of the user in data.
 */
public class Bean_RongCloudUserGetToken {

    private boolean success;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String userId;
        private String token;

        public String getToken() {
            return token;
        }
    }
}

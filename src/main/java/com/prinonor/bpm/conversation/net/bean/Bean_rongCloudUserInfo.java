package com.prinonor.bpm.conversation.net.bean;

/**
 * Reply of ashx rongCloudUserInfo: the user's name and portrait as RongCloud shows them.
 */
public class Bean_rongCloudUserInfo {

    private boolean success;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String userId;
        private String userName;
        private String userPortrait = "";

        public String getUserName() {
            return userName;
        }

        public String getUserPortrait() {
            return userPortrait;
        }
    }
}

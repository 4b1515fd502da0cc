package com.prinonor.bpm.conversation.net.bean;

/**
 * Reply of ashx rongCloudGroup: the group with its id, name, portrait and the current user's
 * role in it ("0" for the creator).
 */
public class Bean_rongCloudGroup {

    private boolean success;
    private String message;
    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {

        private String id = "";
        private String name = "";
        private String portraitUri = "";
        private String role = "";

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getPortraitUri() {
            return portraitUri;
        }

        public String getRole() {
            return role;
        }
    }
}

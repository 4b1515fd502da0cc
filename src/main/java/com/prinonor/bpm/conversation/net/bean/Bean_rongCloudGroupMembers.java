package com.prinonor.bpm.conversation.net.bean;

import java.util.ArrayList;
import java.util.List;

/**
 * Reply of ashx rongCloudGroupMembers: one entry per member, each holding the member's user
 * (Rong user id, nickname, portrait).
 */
public class Bean_rongCloudGroupMembers {

    private boolean success;
    private String message;
    private List<DataBean> data;

    /**
     * Never null: a reply without members gives an empty list.
     */
    public List<DataBean> getData() {
        if (data == null) {
            data = new ArrayList<>();
        }
        return data;
    }

    public static class DataBean {

        private UserBean user;

        public UserBean getUser() {
            return user;
        }

        public static class UserBean {

            private String id;
            private String nickname;
            private String portraitUri = "";

            public String getId() {
                return id;
            }

            public String getNickname() {
                return nickname;
            }

            public String getPortraitUri() {
                return portraitUri;
            }
        }
    }
}

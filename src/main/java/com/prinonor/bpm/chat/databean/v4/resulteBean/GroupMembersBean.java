package com.prinonor.bpm.chat.databean.v4.resulteBean;

import java.io.Serializable;

/**
 * One member of an IM group: membership id, the IM user id, role (0 is the owner), the alias
 * inside the group, whether the member has quit, and the IM user itself. check is the local
 * selection flag of member pickers and is not part of the server data.
 */
public class GroupMembersBean implements Serializable {

    private String memberId;
    private String userId;
    private int role;
    private String nickName;
    private boolean isQuit;
    private IMUserInfo user;
    private boolean check;

    public GroupMembersBean() {
    }

    /**
     * A member shown only by its user: id, nickname and portrait go into the user, and the id is
     * also the member's user id.
     */
    public GroupMembersBean(String userId, String nickName, String portraitUri) {
        this.userId = userId;
        user = new IMUserInfo();
        user.setId(userId);
        user.setNickName(nickName);
        user.setPortraitUri(portraitUri);
    }

    public String getMemberId() {
        return memberId;
    }

    public void setMemberId(String memberId) {
        this.memberId = memberId;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public int getRole() {
        return role;
    }

    public void setRole(int role) {
        this.role = role;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public boolean isQuit() {
        return isQuit;
    }

    public void setQuit(boolean quit) {
        isQuit = quit;
    }

    public IMUserInfo getUser() {
        return user;
    }

    public void setUser(IMUserInfo user) {
        this.user = user;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }
}

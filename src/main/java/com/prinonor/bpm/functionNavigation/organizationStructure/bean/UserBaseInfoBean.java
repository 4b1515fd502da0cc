/*
 * Per-person state shared by every tree node with the same key: ids and name copied from a node,
 * plus chooseState, which the tree walks and the selection list read and write.
 */
package com.prinonor.bpm.functionNavigation.organizationStructure.bean;

import android.text.TextUtils;

public class UserBaseInfoBean {
    /**
     * 这个存众多Node节点的基本信息的基础类
     * */


    /**
     * 用户id
     * */
    public String id = "";
    /**
     * userId 是 ifam，也就是Node 中child的userId的他的 id 是node中UserId
     */
    public String userId = "";


    public String rongUserId = "";
    /**
     * 用户姓名
     * */
    public String userName = "";


    /**
     * 用户头像
     * */
    public String image = "";



    /**
     * 0表示不选择，1表示选择
     * */
    public int chooseState = 0;

    /**
     * Copies the node's getters, so a plain Node gives empty strings.
     */
    public UserBaseInfoBean(Node node) {
        userId = node.getUserId();
        userName = node.getUserName();
        id = node.getId();
        rongUserId = node.getRongyunId();
    }

    public UserBaseInfoBean() {

    }

    public UserBaseInfoBean(String userId) {
        this.userId = userId;
    }

    /**
     * Stores its first argument in userId and leaves id empty.
     */
    public UserBaseInfoBean(String id, String userName) {
        this.userId = id;
        this.userName = userName;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserName() {
        // Replaces null in the field, so the search index never gets null.
        if (userName == null) {
            userName = "";
        }
        return userName;
    }

    public String getRongUserId() {
        // Falls back to userId when empty and keeps it in the field.
        return TextUtils.isEmpty(rongUserId) ? rongUserId = userId : rongUserId;
    }

    public void setRongUserId(String rongUserId) {
        this.rongUserId = rongUserId;
    }
}

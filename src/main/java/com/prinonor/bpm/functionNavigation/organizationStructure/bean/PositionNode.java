package com.prinonor.bpm.functionNavigation.organizationStructure.bean;

import android.text.TextUtils;

/**
 * One node of the organization tree from getAllPositions: an OU (IsOU) whose positions and
 * children lists (held by Node) are its posts and sub-units, or a position with the user who holds
 * it. Gson maps JSON keys onto these field names, so renaming a field breaks parsing.
 */
public class PositionNode extends Node<PositionNode> {

    /**
     * Id : 节点唯一号（OU 或岗位）
     * text : 节点名字
     * IsOU : 是否为部门
     * UserId : 岗位上的人员
     * UserName : 人员姓名
     * RongUserId : 人员的融云 id
     */

    private String Id;
    private String text;
    private boolean IsOU;
    private String UserId;
    private String UserName;
    private String RongUserId;

    @Override
    public String getId() {
        return Id;
    }

    @Override
    public String getText() {
        return text;
    }

    @Override
    public boolean isIsOU() {
        return IsOU;
    }

    @Override
    public String getUserId() {
        return UserId;
    }

    @Override
    public void setUserId(String UserId) {
        this.UserId = UserId;
    }

    @Override
    public String getUserName() {
        return UserName;
    }

    @Override
    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    /**
     * When RongUserId is null or empty, this falls back to UserId and stores it, as RolseNode
     * does.
     */
    @Override
    public String getRongyunId() {
        return TextUtils.isEmpty(RongUserId) ? RongUserId = UserId : RongUserId;
    }
}

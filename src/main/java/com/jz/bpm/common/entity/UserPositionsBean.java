/*
 * One of the user's positions: an id and a display name, both read-only.
 */
package com.jz.bpm.common.entity;

/**
 * 用户的一个岗位，PositionName 形如 "部门-岗位"
 */
public class UserPositionsBean {

    private String PositionId;
    private String PositionName;

    public String getPositionId() {
        return PositionId;
    }

    public String getPositionName() {
        return PositionName;
    }

}

/*
 * Holds the current position's details and the user's list of positions. Only the position name,
 * unit name, rank name and position list have getters; the id fields and the duty are stored but
 * cannot be read through this class.
 */
package com.jz.bpm.common.entity;

import java.util.ArrayList;

/**
 * 当前岗位信息（登录返回的 positionInfo）与用户的全部岗位
 */
public class PositionInfoBean {

    private String PositionId;
    private String PositionName;
    private String OUId;
    private String OUName;
    private String RankId;
    private String RankName;
    private String PositionDuty;
    private ArrayList<UserPositionsBean> UserPositions;

    public String getPositionName() {
        return PositionName;
    }

    public String getOUName() {
        return OUName;
    }

    public String getRankName() {
        return RankName;
    }

    public ArrayList<UserPositionsBean> getUserPositions() {
        return UserPositions;
    }

}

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

    public String getPositionId() {
        return PositionId;
    }

    public void setPositionId(String PositionId) {
        this.PositionId = PositionId;
    }

    public String getPositionName() {
        return PositionName;
    }

    public void setPositionName(String PositionName) {
        this.PositionName = PositionName;
    }

    public String getOUId() {
        return OUId;
    }

    public void setOUId(String OUId) {
        this.OUId = OUId;
    }

    public String getOUName() {
        return OUName;
    }

    public void setOUName(String OUName) {
        this.OUName = OUName;
    }

    public String getRankId() {
        return RankId;
    }

    public void setRankId(String RankId) {
        this.RankId = RankId;
    }

    public String getRankName() {
        return RankName;
    }

    public void setRankName(String RankName) {
        this.RankName = RankName;
    }

    public String getPositionDuty() {
        return PositionDuty;
    }

    public void setPositionDuty(String PositionDuty) {
        this.PositionDuty = PositionDuty;
    }

    public ArrayList<UserPositionsBean> getUserPositions() {
        return UserPositions;
    }

    public void setUserPositions(ArrayList<UserPositionsBean> UserPositions) {
        this.UserPositions = UserPositions;
    }

}

package com.jz.bpm.common.entity;

import java.util.ArrayList;

/**
 * 组织结构中的一个岗位节点，可带下级岗位
 */
public class OrganizationPositionBean {

    private String Id;
    /**
     * 岗位名称
     */
    private String Text;
    /**
     * 在岗员工
     */
    private String UserName;
    private String RankName;
    private ArrayList<OrganizationPositionBean> Positions;
    private ArrayList<OrganizationPositionBean> Children;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public String getText() {
        return Text;
    }

    public void setText(String Text) {
        this.Text = Text;
    }

    public String getUserName() {
        return UserName;
    }

    public void setUserName(String UserName) {
        this.UserName = UserName;
    }

    public String getRankName() {
        return RankName;
    }

    public void setRankName(String RankName) {
        this.RankName = RankName;
    }

    public ArrayList<OrganizationPositionBean> getPositions() {
        return Positions;
    }

    public void setPositions(ArrayList<OrganizationPositionBean> Positions) {
        this.Positions = Positions;
    }

    public ArrayList<OrganizationPositionBean> getChildren() {
        return Children;
    }

    public void setChildren(ArrayList<OrganizationPositionBean> Children) {
        this.Children = Children;
    }

}

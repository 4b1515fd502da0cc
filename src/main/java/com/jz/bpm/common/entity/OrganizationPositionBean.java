/*
 * One position node with its id, name, holder's user name and rank name, plus two lists of child
 * positions of this same type, so the tree can nest to any depth. The fields are read-only here,
 * and the lists may be null because nothing here creates them.
 */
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

    public String getText() {
        return Text;
    }

    public String getUserName() {
        return UserName;
    }

    public String getRankName() {
        return RankName;
    }

    public ArrayList<OrganizationPositionBean> getPositions() {
        return Positions;
    }

    public ArrayList<OrganizationPositionBean> getChildren() {
        return Children;
    }

}

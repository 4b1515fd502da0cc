/*
 * One department node in the organization tree, with its id, name, positions and child
 * departments, all read through getters. Nothing here creates the two lists, so either may be
 * null.
 */
package com.jz.bpm.common.entity;

import java.util.ArrayList;

/**
 * 组织结构中的一个部门节点：部门下的岗位与下级部门
 */
public class OrganizationGroupBean {

    private String Id;
    /**
     * 部门名称
     */
    private String Text;
    private ArrayList<OrganizationPositionBean> Positions;
    private ArrayList<OrganizationGroupBean> Children;

    public String getId() {
        return Id;
    }

    public String getText() {
        return Text;
    }

    public ArrayList<OrganizationPositionBean> getPositions() {
        return Positions;
    }

    public ArrayList<OrganizationGroupBean> getChildren() {
        return Children;
    }

}

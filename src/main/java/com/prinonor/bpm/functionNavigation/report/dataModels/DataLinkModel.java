/*
 * Holds one data reference to a form: template and instance ids, a title, a link type, two int
 * flags, a query string and a role action object, exposed only through getters and setters. Unlike
 * CustomButtons it does not implement Serializable and its fields have no defaults, so strings and
 * roleAction are null and ints are 0 until set.
 */
package com.prinonor.bpm.functionNavigation.report.dataModels;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;

/**
 * Description:数据引用
 */

public class DataLinkModel {

    /**
     * tplId : 表单模板的id
     * instanceId : string 表单实例的id
     * title : string
     * linkType : number 列的类型
     * isValid : 是否参与汇总
     * isBlock : 是否阻断 只汇总一条数据
     * queryString : 查询参数,
     * roleAction : 权限
     */

    private String tplId;
    private String instanceId;
    private int linkType;

    private String title;
    /**
     * Kept as int rather than boolean, so any int is accepted; the class itself does not limit
     * this or isBlock to 0 or 1.
     */
    private int isValid;
    private int isBlock;
    private String queryString;

    private JZRoleActionModel roleAction;

    public String getTplId() {
        return tplId;
    }

    public void setTplId(String tplId) {
        this.tplId = tplId;
    }

    public String getInstanceId() {
        return instanceId;
    }

    public void setInstanceId(String instanceId) {
        this.instanceId = instanceId;
    }

    public int getLinkType() {
        return linkType;
    }

    public void setLinkType(int linkType) {
        this.linkType = linkType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getIsValid() {
        return isValid;
    }

    public void setIsValid(int isValid) {
        this.isValid = isValid;
    }

    public int getIsBlock() {
        return isBlock;
    }

    public void setIsBlock(int isBlock) {
        this.isBlock = isBlock;
    }

    public String getQueryString() {
        return queryString;
    }

    public void setQueryString(String queryString) {
        this.queryString = queryString;
    }

    public JZRoleActionModel getRoleAction() {
        return roleAction;
    }

    public void setRoleAction(JZRoleActionModel roleAction) {
        this.roleAction = roleAction;
    }
}

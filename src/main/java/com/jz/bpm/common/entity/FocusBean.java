package com.jz.bpm.common.entity;

/**
 * 关注对象：模板类型（3 报表、4 图表等）、模板 id、实例 id、图表 id，以及是否为列表
 */
public class FocusBean {

    private String TplType;
    private String TplId;
    private String InstanceId;
    private String GraphId;
    private boolean IsList;

    public String getTplType() {
        return TplType;
    }

    public void setTplType(String TplType) {
        this.TplType = TplType;
    }

    public String getTplId() {
        return TplId;
    }

    public void setTplId(String TplId) {
        this.TplId = TplId;
    }

    public String getInstanceId() {
        return InstanceId;
    }

    public void setInstanceId(String InstanceId) {
        this.InstanceId = InstanceId;
    }

    public String getGraphId() {
        return GraphId;
    }

    public void setGraphId(String GraphId) {
        this.GraphId = GraphId;
    }

    public boolean isList() {
        return IsList;
    }

    public void setIsList(boolean IsList) {
        this.IsList = IsList;
    }

}

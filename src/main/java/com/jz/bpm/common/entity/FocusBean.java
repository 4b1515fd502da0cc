/*
 * Holds one followed item: template type code, template id, instance id, chart id and a list flag.
 * It is filled only through setters, and the class declares no getters.
 */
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

    public void setTplType(String TplType) {
        this.TplType = TplType;
    }

    public void setTplId(String TplId) {
        this.TplId = TplId;
    }

    public void setInstanceId(String InstanceId) {
        this.InstanceId = InstanceId;
    }

    public void setGraphId(String GraphId) {
        this.GraphId = GraphId;
    }

    public void setIsList(boolean IsList) {
        this.IsList = IsList;
    }

}

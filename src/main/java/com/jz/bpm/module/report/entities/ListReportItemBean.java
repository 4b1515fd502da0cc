/*
 * A saved report query as shown in a list: id, name, stored query string, creator details and a
 * deletable flag, plus two view-only fields. Only check and position have setters; the server
 * fields are read through getters.
 */
package com.jz.bpm.module.report.entities;

/**
 * 报表的已保存查询（报表实例）：名称、查询条件 Data 与创建信息
 */
public class ListReportItemBean {

    private String Id;
    private String Name;
    /**
     * 保存的查询条件（JSON 字符串）
     */
    private String Data;
    private String CreatorName;
    private String CreateTime;
    /**
     * 是否可删除
     */
    private boolean D;
    /**
     * 界面上是否选中
     */
    private boolean check;
    /**
     * 在列表中的位置
     */
    private int position;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public String getData() {
        return Data;
    }

    public String getCreatorName() {
        return CreatorName;
    }

    public String getCreateTime() {
        return CreateTime;
    }

    public boolean isD() {
        return D;
    }

    public boolean isCheck() {
        return check;
    }

    public void setCheck(boolean check) {
        this.check = check;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}

/*
 * Carries one followed-position record: instance, template, graph and position ids, a title and
 * subtitle, a creation time, a template name and type, an importance level, an order index and a
 * free-form Data map. Each field has a plain getter and setter, and no method derives one value
 * from another.
 */
package com.jz.bpm.common.entity;

import java.util.LinkedHashMap;

/**
 * 关注岗位的数据类型
 */
public class FocusPositionBean{
    
    /**
     * A raw LinkedHashMap, so its entries iterate in insertion order and its keys and values are
     * untyped Objects. getData returns the stored map itself.
     */
    private LinkedHashMap Data;
    /**
     * OrderIndex, TplType and ImportantLevel read 0 until set, so 0 cannot be told apart from a
     * missing value.
     */
    private int OrderIndex;
    private String InstanceId;
    /**
     * Kept as text, with no parsing or format check here.
     */
    private String CreateTime;
    private String SubTitle;
    private String PositionId;
    private String Id;
    private String TplId;
    private String GraphId;
    private String Title;
    private String TplName ;
    private int TplType ;

    private int ImportantLevel;
    /**
     * Starts at -1 rather than the 0 default of the other int fields, and stays there until a
     * caller sets it.
     */
    private int iconPosition = -1;


    public void setData(LinkedHashMap Data) {
         this.Data = Data;
     }
     public LinkedHashMap getData() {
         return Data;
     }

    public void setOrderIndex(int OrderIndex) {
         this.OrderIndex = OrderIndex;
     }
     public int getOrderIndex() {
         return OrderIndex;
     }

    public void setInstanceId(String InstanceId) {
         this.InstanceId = InstanceId;
     }
     public String getInstanceId() {
         return InstanceId;
     }

    public void setCreateTime(String CreateTime) {
         this.CreateTime = CreateTime;
     }
     public String getCreateTime() {
         return CreateTime;
     }

    public void setSubTitle(String SubTitle) {
         this.SubTitle = SubTitle;
     }
     public String getSubTitle() {
         return SubTitle;
     }

    public void setPositionId(String PositionId) {
         this.PositionId = PositionId;
     }
     public String getPositionId() {
         return PositionId;
     }

    public void setId(String Id) {
         this.Id = Id;
     }
     public String getId() {
         return Id;
     }

    public void setTplId(String TplId) {
         this.TplId = TplId;
     }
     public String getTplId() {
         return TplId;
     }

    public void setGraphId(String GraphId) {
         this.GraphId = GraphId;
     }
     public String getGraphId() {
         return GraphId;
     }

    public void setTitle(String Title) {
         this.Title = Title;
     }
     public String getTitle() {
         return Title;
     }

     public int getTplType() {
         return TplType;
     }

     public void setTplType(int tplType) {
         TplType = tplType;
     }

     public int getImportantLevel() {
         return ImportantLevel;
     }

     public void setImportantLevel(int importantLevel) {
         ImportantLevel = importantLevel;
     }

    public int getIconPosition() {
        return iconPosition;
    }

    public void setIconPosition(int iconPosition) {
        this.iconPosition = iconPosition;
    }

    public void setTplName(String tplName) {
        TplName = tplName;
    }

    public String getTplName() {
        return TplName;
    }

}

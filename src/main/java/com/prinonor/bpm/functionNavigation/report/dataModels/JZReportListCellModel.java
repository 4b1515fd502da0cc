/*
 * Serializable holder for one entry in the report list, with getters and setters for id, name,
 * description, creator name and creation time. The constructor ignores its argument and leaves
 * every field null or false.
 */
package com.prinonor.bpm.functionNavigation.report.dataModels;

import java.io.Serializable;

/**
 * 报表首页条目cell模型对象
 *
 */
public class JZReportListCellModel implements Serializable{
    private String Id;                //ID
    private String Name;              //名称
    private String Data;              //描述
    private String CreatorName;         //创建者名称
    private boolean D;
    private boolean U;
    private String CreateTime;          //创建时间
    private String creatorPortraitImagePath;    //创建者头像路径
    //创建一个空的model对象
    public JZReportListCellModel(Object obj) {

    }

    public String getId() {

        return Id;
    }

    public void setId(String id) {

        Id = id;
    }

    public String getName() {

        return Name;
    }

    public void setName(String name) {

        Name = name;
    }

    public String getData() {

        return Data;
    }

    public void setData(String data) {

        Data = data;
    }

    /**
     * Reads and writes the CreatorName field under a shorter method name.
     */
    public String getCreateName() {

        return CreatorName;
    }

    public void setCreateName(String CreatorName) {

        this.CreatorName = CreatorName;
    }

    public String getCreateTime() {

        return CreateTime;
    }

    public void setCreateTime(String createTime) {

        this.CreateTime = createTime;
    }

}

/*
 * A workflow template's id and name with its list of data objects; getWFDataObjects returns the
 * stored list itself, which is null if it was never set.
 */
package com.jz.bpm.module.workflow.entity;

import java.util.ArrayList;

/**
 * 流程模板：名称与它的数据对象
 */
public class WFTemplateBean {

    private String Id;
    private String Name;
    private ArrayList<WFDataObjectBean> WFDataObjects;

    public String getId() {
        return Id;
    }

    public String getName() {
        return Name;
    }

    public ArrayList<WFDataObjectBean> getWFDataObjects() {
        return WFDataObjects;
    }

}

/*
 * Record linking a workflow instance's data slot to the concrete form or report instance behind
 * it, with the node's form-edit flag and two flags, R and U. WorkflowGetDataInstancesModel keys
 * these records by getObjTplId, so two records with the same template id keep only the later one
 * there.
 */
package com.jz.bpm.module.workflow.entity;

/**
 * 流程实例中一个数据对象（表单、报表等）的实例：WFDataTplId 对应流程模板的数据对象，ObjTplId 为表单或报表模板，
 * ObjDataInstanceId 为该表单或报表的实例
 */
public class WFDataInstanceBean {

    private String Id;
    private String WFInstanceId;
    private String WFDataTplId;
    private String DataInstanceId;
    private int ObjType;
    private String ObjName;
    private String ObjTplId;
    private String ObjDataInstanceId;
    /**
     * 报表类数据对象保存的查询条件
     */
    private String ReportData;
    /**
     * 表单在当前节点是否可改
     */
    private boolean FormU;
    private boolean R;
    private boolean U;

    public String getId() {
        return Id;
    }

    public String getWFDataTplId() {
        return WFDataTplId;
    }

    public String getDataInstanceId() {
        return DataInstanceId;
    }

    public String getObjName() {
        return ObjName;
    }

    public String getObjTplId() {
        return ObjTplId;
    }

    public String getObjDataInstanceId() {
        return ObjDataInstanceId;
    }

    public String getReportData() {
        return ReportData;
    }

    public boolean isFormU() {
        return FormU;
    }

    public boolean isR() {
        return R;
    }

    public boolean isU() {
        return U;
    }

}

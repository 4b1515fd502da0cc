/*
 * Data holder describing an integrated report. It stores the report template id, the linked object
 * template's id and name, whether creating and deleting records is enabled, two integer type
 * codes, and the role's permitted actions. It has accessors only.
 */
package com.jz.bpm.module.report.entities;

import com.jz.bpm.common.entity.RoleActionBean;

public class IntegrateReportBean {
    private boolean EnableCreateAndDelete;
    private String ReportTplId;
    private String ObjTplId;
    private String ObjTplName;
    /**
     * Both type codes start at 0, the same as Java's default; EnableCreateAndDelete starts false
     * and RoleAction null until set.
     */
    private int ReportType = 0;
    private int CreateObjTplType = 0;
    private RoleActionBean RoleAction;

    public void setEnableCreateAndDelete(boolean EnableCreateAndDelete) {
        this.EnableCreateAndDelete = EnableCreateAndDelete;
    }

    public void setObjTplId(String ObjTplId) {
        this.ObjTplId = ObjTplId;
    }

    public void setReportTplId(String ReportTplId) {
        this.ReportTplId = ReportTplId;
    }

    public void setObjTplName(String ObjTplName) {
        this.ObjTplName = ObjTplName;
    }

    public void setReportType(int ReportType) {
        this.ReportType = ReportType;
    }

    public void setCreateObjTplType(int CreateObjTplType) {
        this.CreateObjTplType = CreateObjTplType;
    }

    public boolean isEnableCreateAndDelete() {
        return EnableCreateAndDelete;
    }

    public String getObjTplId() {
        return ObjTplId;
    }

    public String getReportTplId() {
        return ReportTplId;
    }

    public String getObjTplName() {
        return ObjTplName;
    }

    public int getReportType() {
        return ReportType;
    }

    public int getCreateObjTplType() {
        return CreateObjTplType;
    }

    public RoleActionBean getRoleAction() {
        return RoleAction;
    }

    public void setRoleAction(RoleActionBean roleAction) {
        RoleAction = roleAction;
    }
}

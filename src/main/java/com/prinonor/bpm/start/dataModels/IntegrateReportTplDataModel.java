/*
 * Carries the settings of one report template: its id and type, whether creating and deleting
 * objects is enabled, the object template's type, id and name, and a role-action model from the
 * form package.
 */
package com.prinonor.bpm.start.dataModels;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;

/**
 * Does not implement Serializable, unlike ExperienceDataModel and ImageBean.
 */
public class IntegrateReportTplDataModel  {

    /**
     * ReportType : 0
     * EnableCreateAndDelete : false
     * CreateObjTplType : 0
     * RoleAction : {"LU":true,"D":true,"C":true,"IgnoreDefault":true,"R":true,"U":true,"SU":true,"Export":true,"Control":true,"Veto":true}
     */

    private String ReportTplId;
    /**
     * Plain int, so it reads 0 when never set; this class defines no names for its values, and
     * CreateObjTplType works the same way.
     */
    private int ReportType;

    /**
     * Defaults to false, so creation and deletion stay off unless set to true.
     */
    private boolean EnableCreateAndDelete;
    private int CreateObjTplType;
    private String ObjTplId;
    private String ObjTplName;
    private JZRoleActionModel RoleAction;

    public String getReportTplId() {
        return ReportTplId;
    }

    public void setReportTplId(String ReportTplId) {
        this.ReportTplId = ReportTplId;
    }

    public int getReportType() {
        return ReportType;
    }

    public void setReportType(int ReportType) {
        this.ReportType = ReportType;
    }

    public boolean isEnableCreateAndDelete() {
        return EnableCreateAndDelete;
    }

    public void setEnableCreateAndDelete(boolean EnableCreateAndDelete) {
        this.EnableCreateAndDelete = EnableCreateAndDelete;
    }

    public int getCreateObjTplType() {
        return CreateObjTplType;
    }

    public void setCreateObjTplType(int CreateObjTplType) {
        this.CreateObjTplType = CreateObjTplType;
    }

    public String getObjTplId() {
        return ObjTplId;
    }

    public void setObjTplId(String ObjTplId) {
        this.ObjTplId = ObjTplId;
    }

    public String getObjTplName() {
        return ObjTplName;
    }

    public void setObjTplName(String ObjTplName) {
        this.ObjTplName = ObjTplName;
    }

    public JZRoleActionModel getRoleAction() {
        return RoleAction;
    }

    public void setRoleAction(JZRoleActionModel RoleAction) {
        this.RoleAction = RoleAction;
    }
}

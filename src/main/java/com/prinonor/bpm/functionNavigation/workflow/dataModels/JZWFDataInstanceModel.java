/*
 * Serializable holder for one workflow data instance: identifiers, object template details, a
 * report data string, flags and node lists, plus an untyped objData that callers attach. Two flags
 * are linked: setSU(true) also turns on R and U. The modified state comes from objData when that
 * object is a JZFormDataProcessor. Because of that, setModify only affects the result while
 * objData is null or some other type.
 */
package com.prinonor.bpm.functionNavigation.workflow.dataModels;

import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataProcessor;

import java.io.Serializable;
import java.util.List;

import javax.annotation.Nullable;

public class JZWFDataInstanceModel implements Serializable {

    private String Id;
    private String Action;
    private String WFInstanceId;
    private String WFDataTplId;
    private String DataInstanceId;
    private int ObjType;
    private String ObjName;
    private boolean MustBeNew;
    private String ObjTplId;
    private String ObjTplName;
    private String ObjDataInstanceId;

    private String ReportData;
    /**
     * This field is public and typed as Object, and isModify checks its runtime type, so whatever
     * is stored here decides where the modified flag is read from.
     */
    public Object objData;

    private boolean FormU;
    private boolean R;
    private boolean U;
    private boolean SU;
    private boolean isModify;

    /**
     * May be null, as the annotation states, so callers must check it before iterating.
     */
    @Nullable
    private List<JZWFNode> NodeList;
    private List<JZWFNodeSignSetting> NodeSignSettingList;

    public JZWFDataInstanceModel(Object data) {
        if (isSU()) {
            this.R = true;
            this.U = true;
            this.isModify = false;
        }
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getWFInstanceId() {
        return WFInstanceId;
    }

    public void setWFInstanceId(String WFInstanceId) {
        this.WFInstanceId = WFInstanceId;
    }

    public String getWFDataTplId() {
        return WFDataTplId;
    }

    public void setWFDataTplId(String WFDataTplId) {
        this.WFDataTplId = WFDataTplId;
    }

    public String getDataInstanceId() {
        return DataInstanceId;
    }

    public void setDataInstanceId(String dataInstanceId) {
        DataInstanceId = dataInstanceId;
    }

    public int getObjType() {
        return ObjType;
    }

    public void setObjType(int objType) {
        ObjType = objType;
    }

    public boolean isMustBeNew() {
        return MustBeNew;
    }

    public void setMustBeNew(boolean mustBeNew) {
        MustBeNew = mustBeNew;
    }

    public String getObjTplId() {
        return ObjTplId;
    }

    public void setObjTplId(String objTplId) {
        ObjTplId = objTplId;
    }

    public String getObjTplName() {
        return ObjTplName;
    }

    public void setObjTplName(String objTplName) {
        ObjTplName = objTplName;
    }

    public String getObjDataInstanceId() {
        return ObjDataInstanceId;
    }

    public void setObjDataInstanceId(String objDataInstanceId) {
        ObjDataInstanceId = objDataInstanceId;
    }

    public String getObjName() {
        return ObjName;
    }

    public void setObjName(String objName) {
        ObjName = objName;
    }

    public String getReportData() {
        return ReportData;
    }

    public void setReportData(String reportData) {
        ReportData = reportData;
    }

    public boolean isFormU() {
        return FormU;
    }

    public void setFormU(boolean formU) {
        FormU = formU;
    }

    public boolean isR() {
        return R;
    }

    public void setR(boolean r) {
        R = r;
    }

    public boolean isU() {
        return U;
    }

    public void setU(boolean u) {
        U = u;
    }

    public boolean isSU() {
        return SU;
    }

    /**
     * Setting SU to true forces R and U to true. Setting it to false leaves R and U as they were,
     * so clearing SU does not reset them.
     */
    public void setSU(boolean SU) {
        this.SU = SU;
        if (SU) {
            this.R = true;
            this.U = true;
        }
    }

    /**
     * When objData is a JZFormDataProcessor, that processor's own isModify wins and the local
     * field is ignored. For null or any other type, the value last passed to setModify is
     * returned.
     */
    public boolean isModify() {
        if (objData instanceof JZFormDataProcessor) {
            return ((JZFormDataProcessor) objData).isModify();
        }

        return isModify;
    }

    public void setModify(boolean isModify) {
        this.isModify = isModify;
    }

    public Object getObjData() {
        return objData;
    }

    public void setObjData(Object objData) {
        this.objData = objData;
    }

    @Nullable
    public List<JZWFNode> getNodeList() {
        return NodeList;
    }

    public List<JZWFNodeSignSetting> getNodeSignSettingList() {
        return NodeSignSettingList;
    }
}

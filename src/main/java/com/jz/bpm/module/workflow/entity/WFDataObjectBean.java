package com.jz.bpm.module.workflow.entity;

import com.jz.bpm.module.form.entity.FormInstanceData;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

/**
 * 对象权限列表
 */
public class WFDataObjectBean {


    /**
     * ObjType codes: the two positive constants and the two negative ones are matched in
     * getIconDrawable, which also handles the literal 3 that has no constant here.
     */
    public static final int FORM_OBJTYPE_Int = 1;
    public static final int ATTACHMENT_OBJTYPE_Int = 2;
    public static final int WFCHART_OBJTYPE_Int = -1;
    public static final int WFHIS_OBJTYPE_Int = -2;

    private String Id;
    private String WFTplId;
    private int ObjType;
    private String ObjId;
    private String ObjName;
    private boolean MustBeNew;
    private String DataEnableNode;
    private ArrayList<WFDataNodeBean> NodeList;
    private boolean C;
    private boolean R;
    private boolean U;
    private boolean D;
    private boolean SU;
    private boolean Control;
    private boolean Veto;
    private boolean Export;
    /**
     * Public, and also reachable through getWfDataInstanceBean and setWfDataInstanceBean; both
     * paths read and write this one field.
     */
    public WFDataInstanceBean wfDataInstanceBean;
    private String Action;
    /**
     * Starts as an empty string, so getStatus returns "" rather than null until set.
     */
    public String status = "";
    public FormInstanceData formInstanceData;

    public String getIconDrawable() {
        String str = "drawable://";
        switch (ObjType) {
            case FORM_OBJTYPE_Int:
                str += "2130837672";
                break;
            case ATTACHMENT_OBJTYPE_Int: {
                String objNameString = StringUtil.getFileType(getObjName());
                // The three checks are separate ifs, but a string can equal only one of the
                // values, so at most one suffix is appended. The getFileType result is compared
                // with equals, so it must not be null.
                if (objNameString.equals("doc")) {
                    str += "2130837675";
                }
                if (objNameString.equals("xls")) {
                    str += "2130837668";
                }
                if (objNameString.equals("ppt")) {
                    str += "2130837671";
                }
                break;
            }
            case WFCHART_OBJTYPE_Int:
                str += "2130837673";
                break;
            case WFHIS_OBJTYPE_Int:
                str += "2130837674";
                break;
            // The literal 3 has no named constant and appends the same suffix as an "xls"
            // attachment.
            case 3:
                str += "2130837668";
                break;
        }
        return str;
    }


    /**
     * Child beans of the same type. The field is public and is also exposed through getList and
     * setList.
     */
    public ArrayList<WFDataObjectBean> list;


    /**
     * Scans NodeList in order and returns the first entry whose getNodeId equals the argument. If
     * none matches it returns a new, empty WFDataNodeBean rather than null, so callers read
     * default values. NodeList must be set first, and each node id checked must be non-null,
     * because equals is called on it.
     */
    public WFDataNodeBean getNodeList(String positionId) {
        for (WFDataNodeBean wfDataNodeBean : NodeList) {
            if (wfDataNodeBean.getNodeId().equals(positionId)) {
                return wfDataNodeBean;
            }
        }
        return new WFDataNodeBean();
    }


    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public FormInstanceData getFormInstanceData() {
        return formInstanceData;
    }

    public void setFormInstanceData(FormInstanceData formInstanceData) {
        this.formInstanceData = formInstanceData;
    }

    /**
     * Returns the stored list itself, not a single entry; the String overload above does the
     * lookup.
     */
    public ArrayList<WFDataNodeBean> getNodeList() {
        return NodeList;
    }

    public void setNodeList(ArrayList<WFDataNodeBean> nodeList) {
        NodeList = nodeList;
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

    public String getWFTplId() {
        return WFTplId;
    }

    public void setWFTplId(String WFTplId) {
        this.WFTplId = WFTplId;
    }

    public int getObjType() {
        return ObjType;
    }

    public void setObjType(int objType) {
        ObjType = objType;
    }

    public String getObjId() {
        return ObjId;
    }

    public void setObjId(String objId) {
        ObjId = objId;
    }

    public boolean isMustBeNew() {
        return MustBeNew;
    }

    public void setMustBeNew(boolean mustBeNew) {
        MustBeNew = mustBeNew;
    }

    public String getDataEnableNode() {
        return DataEnableNode;
    }

    public void setDataEnableNode(String dataEnableNode) {
        DataEnableNode = dataEnableNode;
    }

    public String getObjName() {
        return ObjName;
    }

    public void setObjName(String objName) {
        ObjName = objName;
    }

    public boolean isC() {
        return C;
    }

    public void setC(boolean c) {
        C = c;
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

    public boolean isD() {
        return D;
    }

    public void setD(boolean d) {
        D = d;
    }

    public boolean isSU() {
        return SU;
    }

    public void setSU(boolean SU) {
        this.SU = SU;
    }

    public boolean isControl() {
        return Control;
    }

    public void setControl(boolean control) {
        Control = control;
    }

    public boolean isVeto() {
        return Veto;
    }

    public void setVeto(boolean veto) {
        Veto = veto;
    }

    public boolean isExport() {
        return Export;
    }

    public void setExport(boolean export) {
        Export = export;
    }

    public WFDataInstanceBean getWfDataInstanceBean() {
        return wfDataInstanceBean;
    }

    public void setWfDataInstanceBean(WFDataInstanceBean wfDataInstanceBean) {
        this.wfDataInstanceBean = wfDataInstanceBean;
    }

    public ArrayList<WFDataObjectBean> getList() {
        return list;
    }

    public void setList(ArrayList<WFDataObjectBean> list) {
        this.list = list;
    }
}

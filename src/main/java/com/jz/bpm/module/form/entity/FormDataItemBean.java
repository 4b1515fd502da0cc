/*
 * Holds one form field's data for a record: its field name and value, ids linking it to a workflow
 * instance and a form template, nested child items, nested data, and create/read/update/delete
 * flags. Gson maps JSON keys onto these field names as they are written, so renaming a field
 * changes which key it is filled from. The four C/R/U/D flags start as true, and setItemRoleAction
 * overwrites them together with every entry of the RoleAction list.
 */
package com.jz.bpm.module.form.entity;

import com.jz.bpm.common.entity.RoleActionBean;

import java.util.ArrayList;

//表单数据，一条一条代办信息
public class FormDataItemBean {
    private String FieldName;//字段名，实体Key
    /**
     * Starts as an empty list, so a new bean has no nested items rather than null. The getter
     * returns this same list, so changes a caller makes to it show up in the bean.
     */
    private ArrayList<FormDataItemBean> FormDataItemBeans =new ArrayList<FormDataItemBean>();
    private String Id;
    private String wfInstanceId;
    private String formTplId;
    /**
     * Stays -1 until setPosition is called.
     */
    private int position =-1;
    private String instanceID;
    /**
     * Has no initializer and is null until setRoleAction or Gson fills it. setItemRoleAction reads
     * its size, so a list must be set before that call.
     */
    private ArrayList<RoleActionBean> RoleAction ;
    /**
     * Defaults to an empty string rather than null, unless setValue or Gson replaces it.
     */
    private Object Value="";
    private boolean isChange,isValid;
    /**
     * All four permission flags default to true, so a new item allows every action until told
     * otherwise.
     */
    private boolean C=true;
    private boolean R=true;
    private boolean D=true;
    private boolean U=true;
    private Object data;//嵌套实体， 嵌套数据
    private FormTplDataFieldsBean mFieldsBean;
    RoleActionBean mainRoleActionBean;

    /**
     * Sets C, R, D and U to the given value, then replaces each RoleAction entry in place with new
     * RoleActionBean(nRAC), keeping the list length. For example, with three entries and false,
     * the list ends up as three new beans, each built from false.
     */
    public void setItemRoleAction(boolean nRAC) {
        setC(nRAC);
        setR(nRAC);
        setD(nRAC);
        setU(nRAC);
        for (int i = 0; i < RoleAction.size(); i++) {
            RoleAction.set(i, new RoleActionBean(nRAC));
        }
    }




    public boolean isValid() {
        return isValid;
    }

    public void setValid(boolean valid) {
        isValid = valid;
    }

    public ArrayList<FormDataItemBean> getFormDataItemBeans() {
        return FormDataItemBeans;
    }

    public void setFormDataItemBeans(ArrayList<FormDataItemBean> formDataItemBeans) {
        FormDataItemBeans = formDataItemBeans;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public FormTplDataFieldsBean getmFieldsBean() {
        return mFieldsBean;
    }

    public void setmFieldsBean(FormTplDataFieldsBean mFieldsBean) {
        this.mFieldsBean = mFieldsBean;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public String getWfInstanceId() {
        return wfInstanceId;
    }

    public void setWfInstanceId(String wfInstanceId) {
        this.wfInstanceId = wfInstanceId;
    }

    public String getFormTplId() {
        return formTplId;
    }

    public void setFormTplId(String formTplId) {
        this.formTplId = formTplId;
    }

    public ArrayList<RoleActionBean> getRoleAction() {
        return RoleAction;
    }

    public void setRoleAction(ArrayList<RoleActionBean> roleAction) {
        RoleAction = roleAction;
    }

    public String getInstanceID() {
        return instanceID;
    }

    public void setInstanceID(String instanceID) {
        this.instanceID = instanceID;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String fieldName) {
        FieldName = fieldName;
    }

    public Object getValue() {
        return Value;
    }

    public void setValue(Object value) {
        Value = value;
    }

    public boolean isD() {
        return D;
    }

    public void setD(boolean d) {
        D = d;
    }

    public boolean isU() {
        return U;
    }

    public void setU(boolean u) {
        U = u;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public RoleActionBean getMainRoleActionBean() {
        return mainRoleActionBean;
    }

    public void setMainRoleActionBean(RoleActionBean mainRoleActionBean) {
        this.mainRoleActionBean = mainRoleActionBean;
    }
}

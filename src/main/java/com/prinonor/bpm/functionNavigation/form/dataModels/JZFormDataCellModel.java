/*
 * Holds one form field's value together with its access settings: a role-action list, four
 * single-letter boolean flags and a required flag. All of these are plain storage with accessors
 * and default to null or false until set. FieldId can be read, but nothing in this class assigns
 * it.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import java.util.List;
import java.util.Map;

/**
 * Description:表单字段数据权限模型
 */
public class JZFormDataCellModel extends JZBaseModel {
    //表单字段数据权限
    private List<Map<String, Object>> RoleAction; //角色在该节点上拥有的权限集合 create  read  update   delete
    private String Id;
    /**
     * Typed as Object, so callers must check the runtime type before casting.
     */
    private Object Value;
    private String FieldName;
    /**
     * Plain booleans with their own isX/setX accessors; nothing in this class ties them to
     * RoleAction.
     */
    private boolean C;
    private boolean R;
    private boolean U;
    private boolean D;
    private boolean Required;
    private String FieldId;

    public JZFormDataCellModel() {
    }

    /**
     * Ignores its argument and leaves every field at its default, the same as the no-argument
     * constructor.
     */
    public JZFormDataCellModel(Object object) {
    }

    public List<Map<String, Object>> getRoleAction() {
        return RoleAction;
    }

    public void setRoleAction(List<Map<String, Object>> roleAction) {
        RoleAction = roleAction;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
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

    public boolean isRequired() {
        return Required;
    }

    public void setRequired(boolean required) {
        Required = required;
    }

    public String getFieldId() {
        return FieldId;
    }

    /**
     * Includes every field, rendering RoleAction and Value through their own toString, with string
     * fields quoted.
     */
    @Override
    public String toString() {
        return "JZFormDataCellModel{" +
                "RoleAction=" + RoleAction +
                ", Id='" + Id + '\'' +
                ", Value=" + Value +
                ", FieldName='" + FieldName + '\'' +
                ", C=" + C +
                ", R=" + R +
                ", U=" + U +
                ", D=" + D +
                ", Required=" + Required +
                ", FieldId='" + FieldId + "\'" + "}";
    }
}

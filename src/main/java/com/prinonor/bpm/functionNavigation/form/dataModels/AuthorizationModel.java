/*
 * Holds one account's permission flags for a form, read from JSON with field names that match the
 * keys. It also holds a per-field list in which each InnerModel gives a field id with that field's
 * own required, read, update, delete and create flags. Callers ask the is methods which actions to
 * allow, and unset primitive flags read as false.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import java.io.Serializable;
import java.util.List;

public class AuthorizationModel implements Serializable {

//    C（Create） ：创建/添加文档，但是该账号的”添加”按钮只对有此项设置的表单显示
//    R（Read） ：只读，拥有此项表示可以查阅文档内容（不可以对文档做任何操作）
//    LU (LimitedUpdate) ：只可编辑被分配的条目，拥有此项表示可以对无子条目的条目进行操作
//    U（Update） ：读写，拥有此项表示可以对文档作写操作（如修改等）。
//    D（Delete） ：删除，拥有此项表示可以删除文档

//    Control  ：可分配，分配权限（表单设置权限，文档设置/修改审批权限，字段设置，发表/隐藏，控制权限设置）
//    Export   ：导出，对此表单导出权限（表单/条目编辑中有R或A权限同时设置Export）
//    Archive  ：归档，文档归档（进度/归档）权限，对此表单归档
//    WebPrintTpl ：打印，web打印权限，对此表单下的条目进行编辑/打印操作
//    IgnoreDefault ：白名单，该表单设置为白名单，常用于帖子表单，需将要访问的表单设置为白名单。设置此项后，该账号不会拥有默认权限。
//    SU ：作废修改，对已确认的条目进行作废的修改操作
//    Veto ：流程拒绝，对借草稿箱显示的条目进行拒绝流程操作

    private boolean Control;
    private boolean Export;
    private boolean Archive;//archive权限
    private boolean WebPrintTpl;
    private boolean IgnoreDefault;//白名单
    private boolean SU;//"废弃修改"权限
    private boolean Veto;
    /**
     * C and D are Boolean wrappers, unlike the other flags, so they are null when the payload
     * omits them.
     */
    private Boolean C;
    private boolean R;
    private boolean LU;
    private boolean U;
    private Boolean D;
    /**
     * Null when the key is absent; each element describes one form field by FieldId.
     */
    private List<InnerModel> Fields;

    /**
     * Boolean.TRUE.equals avoids unboxing null, so with C absent this returns false instead of
     * throwing NullPointerException, and with C true it returns true.
     */
    public boolean isC() {
        return Boolean.TRUE.equals(C);
    }

    /**
     * Takes a primitive, so once set from code C can no longer be null.
     */
    public void setC(boolean c) {
        C = c;
    }

    public boolean isR() {
        return R;
    }

    public void setR(boolean r) {
        R = r;
    }

    public boolean isLU() {
        return LU;
    }

    public void setLU(boolean LU) {
        this.LU = LU;
    }

    public boolean isU() {
        return U;
    }

    public void setU(boolean u) {
        U = u;
    }

    /**
     * Same null rule as isC: an absent D reads as false.
     */
    public boolean isD() {
        return Boolean.TRUE.equals(D);
    }

    public void setD(boolean d) {
        D = d;
    }

    public boolean isIgnoreDefault() {
        return IgnoreDefault;
    }

    public void setIgnoreDefault(boolean ignoreDefault) {
        IgnoreDefault = ignoreDefault;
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

    public boolean isArchive() {
        return Archive;
    }

    public void setArchive(boolean archive) {
        Archive = archive;
    }
    public boolean isWebPrintTpl() {
        return WebPrintTpl;
    }

    public void setWebPrintTpl(boolean webPrintTpl) {
        WebPrintTpl = webPrintTpl;
    }

    public List<InnerModel> getFields() {
        return Fields;
    }

    public void setFields(List<InnerModel> fields) {
        Fields = fields;
    }

    /**
     * A non-static inner class, so each instance keeps a reference to its enclosing
     * AuthorizationModel, and Java serialization of an InnerModel also writes that object.
     */
    public class InnerModel implements Serializable {
        private String FieldId;
        private boolean Required;
        private boolean R;
        private boolean U;
        private Boolean D;
        private Boolean C;

        /**
         * Returns the raw wrapper, which may be null; unboxing it straight into a boolean throws,
         * so compare it with Boolean.TRUE as the outer class does.
         */
        public Boolean getC() {
            return C;
        }

        public void setC(Boolean c) {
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

        /**
         * Same null caution as getC.
         */
        public Boolean getD() {
            return D;
        }

        public void setD(Boolean d) {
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

        public void setFieldId(String fieldId) {
            FieldId = fieldId;
        }
    }
}

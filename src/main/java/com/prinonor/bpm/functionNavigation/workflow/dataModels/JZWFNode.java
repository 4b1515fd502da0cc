/*
 * Serializable description of a workflow node: its IDs, name and action, a set of boolean flags,
 * and per-field settings held as FieldRoleAction entries. Every member is a plain getter or
 * getter-setter pair. No method derives one value from another, so the flags here stay independent
 * of each other, unlike JZWFDataInstanceModel.setSU. Id2 is untyped, so its content type depends
 * on whatever fills it.
 */
package com.prinonor.bpm.functionNavigation.workflow.dataModels;

import java.io.Serializable;
import java.util.List;

public class JZWFNode implements Serializable {

    private String Action;
    private String DataObjectId;
    private String NodeId;
    private String NodeName;
    private boolean U;
    private boolean R;
    private boolean FieldFilter;
    private boolean EnableExport;
    private boolean C;
    private boolean LU;
    private boolean D;
    private boolean IgnoreDefault;
    private boolean SU;
    private boolean Control;
    private boolean Veto;
    private boolean Export;
    private boolean Archive;
    private boolean WebPrintTpl;
    /**
     * Per-field settings for this node. Nothing here initialises the list, so it is null until it
     * is set.
     */
    private List<FieldRoleAction> FieldRoleActions;
    /**
     * Declared as Object, so callers must cast the value from getId2, or check its runtime type,
     * before using it.
     */
    private Object Id2;

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public Object getId2() {
        return Id2;
    }

    public void setId2(Object id) {
        this.Id2 = id;
    }

    public String getNodeName() {
        return NodeName;
    }

    public void setNodeName(String nodeName) {
        NodeName = nodeName;
    }

    public String getDataObjectId() {
        return DataObjectId;
    }

    public void setDataObjectId(String dataObjectId) {
        DataObjectId = dataObjectId;
    }

    public String getNodeId() {
        return NodeId;
    }

    public void setNodeId(String nodeId) {
        NodeId = nodeId;
    }

    public boolean isU() {
        return U;
    }

    public void setU(boolean u) {
        this.U = u;
    }

    public boolean isR() {
        return R;
    }

    public void setR(boolean r) {
        this.R = r;
    }

    public boolean isFieldFilter() {
        return FieldFilter;
    }

    public void setFieldFilter(boolean fieldFilter) {
        FieldFilter = fieldFilter;
    }

    public boolean isEnableExport() {
        return EnableExport;
    }

    public void setEnableExport(boolean enableExport) {
        EnableExport = enableExport;
    }

    public boolean isC() {
        return C;
    }

    public void setC(boolean c) {
        C = c;
    }

    public boolean isLU() {
        return LU;
    }

    public void setLU(boolean LU) {
        this.LU = LU;
    }

    public boolean isD() {
        return D;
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

    public List<FieldRoleAction> getFieldRoleActions() {
        return FieldRoleActions;
    }

    public void setFieldRoleActions(List<FieldRoleAction> fieldRoleActions) {
        FieldRoleActions = fieldRoleActions;
    }

    /**
     * Declared as a non-static inner class, so every instance holds a hidden reference to its
     * enclosing JZWFNode and must be created through one, as in node.new FieldRoleAction().
     * Serializing an entry therefore also serializes that enclosing node.
     */
    public class FieldRoleAction implements Serializable {

        private String DataObjectId;
        private String NodeId;
        private String FieldId;
        private boolean R;
        private boolean U;
        /**
         * Required, C and D are boxed Booleans, so each can be null as well as true or false, and
         * unboxing a null throws NullPointerException. R, U and FieldFilter are primitives and
         * default to false.
         */
        private Boolean Required;
        private String TenantId;
        private Boolean C;
        private Boolean D;
        private boolean FieldFilter;

        public String getDataObjectId() {
            return DataObjectId;
        }

        public void setDataObjectId(String dataObjectId) {
            DataObjectId = dataObjectId;
        }

        public String getNodeId() {
            return NodeId;
        }

        public void setNodeId(String nodeId) {
            NodeId = nodeId;
        }

        public String getFieldId() {
            return FieldId;
        }

        public void setFieldId(String fieldId) {
            FieldId = fieldId;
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
         * Required has no setter, so this returns whatever value was placed in the field directly,
         * possibly null.
         */
        public Boolean getRequired() {
            return Required;
        }

        public String getTenantId() {
            return TenantId;
        }

        public void setTenantId(String tenantId) {
            TenantId = tenantId;
        }

        public Boolean getC() {
            return C;
        }

        public void setC(Boolean c) {
            C = c;
        }

        public Boolean getD() {
            return D;
        }

        public void setD(Boolean d) {
            D = d;
        }

        public boolean isFieldFilter() {
            return FieldFilter;
        }

        public void setFieldFilter(boolean fieldFilter) {
            FieldFilter = fieldFilter;
        }
    }
}

/*
 * Models one form instance as a raw HashMap that also carries typed properties: an id, block,
 * validity and data-enable flags, creator and modifier names, creator position, and a nested set
 * of eleven boolean role-action flags. The map entries and the declared fields are separate
 * storage, so values put into the map do not reach the getters, and values set through setters are
 * not map entries.
 */
package com.prinonor.bpm.start.dataModels;

import java.util.HashMap;

/**
 * Equality, hashing and the Serializable marker come from HashMap, so two instances with equal map
 * entries compare equal even when their declared fields differ.
 */
public class JZFormInstanceBean extends HashMap {

    /**
     * Independent of any "Id" key in the map itself; get("Id") and getId() can return different
     * values.
     */
    private String Id;
    /**
     * The primitive flags default to false when never set.
     */
    private boolean IsBlock;
    private boolean IsValid;
    private boolean DataEnable;
    private String CreatorName;
    private String ModifyByName;
    private String CreatorPosition;
    /**
     * Null until setRoleAction is called, so callers must check it before reading its flags.
     */
    private RoleActionBean RoleAction;

    public String getId() {
        return Id;
    }

    public void setId(String Id) {
        this.Id = Id;
    }

    public boolean isIsBlock() {
        return IsBlock;
    }

    public void setIsBlock(boolean IsBlock) {
        this.IsBlock = IsBlock;
    }

    public boolean isIsValid() {
        return IsValid;
    }

    public void setIsValid(boolean IsValid) {
        this.IsValid = IsValid;
    }

    public boolean isDataEnable() {
        return DataEnable;
    }

    public void setDataEnable(boolean DataEnable) {
        this.DataEnable = DataEnable;
    }

    public String getCreatorName() {
        return CreatorName;
    }

    public void setCreatorName(String CreatorName) {
        this.CreatorName = CreatorName;
    }

    public String getModifyByName() {
        return ModifyByName;
    }

    public void setModifyByName(String ModifyByName) {
        this.ModifyByName = ModifyByName;
    }

    public String getCreatorPosition() {
        return CreatorPosition;
    }

    public void setCreatorPosition(String CreatorPosition) {
        this.CreatorPosition = CreatorPosition;
    }


    public RoleActionBean getRoleAction() {
        return RoleAction;
    }

    public void setRoleAction(RoleActionBean RoleAction) {
        this.RoleAction = RoleAction;
    }

    /**
     * Static nested, so it is created without an outer instance; it neither extends HashMap nor
     * implements Serializable, and each of its eleven flags starts false and has one is-getter and
     * one setter. The doc comment below shows sample values, all true.
     */
    public static class RoleActionBean {
        /**
         * C : true
         * R : true
         * LU : true
         * U : true
         * D : true
         * IgnoreDefault : true
         * SU : true
         * Control : true
         * Veto : true
         * Export : true
         * Archive : true
         */

        private boolean C;
        private boolean R;
        private boolean LU;
        private boolean U;
        private boolean D;
        private boolean IgnoreDefault;
        private boolean SU;
        private boolean Control;
        private boolean Veto;
        private boolean Export;
        private boolean Archive;

        public boolean isC() {
            return C;
        }

        public void setC(boolean C) {
            this.C = C;
        }

        public boolean isR() {
            return R;
        }

        public void setR(boolean R) {
            this.R = R;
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

        public void setU(boolean U) {
            this.U = U;
        }

        public boolean isD() {
            return D;
        }

        public void setD(boolean D) {
            this.D = D;
        }

        public boolean isIgnoreDefault() {
            return IgnoreDefault;
        }

        public void setIgnoreDefault(boolean IgnoreDefault) {
            this.IgnoreDefault = IgnoreDefault;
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

        public void setControl(boolean Control) {
            this.Control = Control;
        }

        public boolean isVeto() {
            return Veto;
        }

        public void setVeto(boolean Veto) {
            this.Veto = Veto;
        }

        public boolean isExport() {
            return Export;
        }

        public void setExport(boolean Export) {
            this.Export = Export;
        }

        public boolean isArchive() {
            return Archive;
        }

        public void setArchive(boolean Archive) {
            this.Archive = Archive;
        }
    }
}

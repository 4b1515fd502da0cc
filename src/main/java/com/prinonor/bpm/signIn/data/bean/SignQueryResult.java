/*
 * Holds a query result as a tree of plain beans: the outer object pairs a session id with one
 * DtoBean. The DtoBean carries a success flag, a message, a total, a RoleActionBean of boolean
 * flags and a list of DataBean records, and each record in turn holds a list of InstanceDataBean
 * entries. Data moves only through getters and setters, with no validation or defaulting, so unset
 * fields stay null, false or 0. List getters hand back the stored list itself, so a caller that
 * changes it changes the bean.
 */
package com.prinonor.bpm.signIn.data.bean;

import java.util.List;

public class SignQueryResult {

    private String sessionId;
    /**
     * The whole payload sits in this one nested object; it is null until setDto runs, so a caller
     * reaching for getDto().getData() has to check it first.
     */
    private DtoBean dto;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public DtoBean getDto() {
        return dto;
    }

    public void setDto(DtoBean dto) {
        this.dto = dto;
    }

    /**
     * Declared static, so a DtoBean can be created on its own without an enclosing SignQueryResult
     * instance.
     */
    public static class DtoBean {

        private boolean success;
        /**
         * Typed Object, so a value of any type can be stored here and readers must check or cast
         * it before use.
         */
        private Object message;
        /**
         * Set separately from data, so nothing here keeps it equal to data.size(); it stays 0
         * until setTotal is called.
         */
        private int total;
        /**
         * The field is capitalised but its accessors are getRoleAction and setRoleAction, so
         * bean-property access sees roleAction while the field itself is RoleAction.
         */
        private RoleActionBean RoleAction;
        private List<DataBean> data;
        /**
         * With the unbounded wildcard, elements read back only as Object, and the setter accepts a
         * list of any element type.
         */
        private List<?> extendData;

        public boolean isSuccess() {
            return success;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public Object getMessage() {
            return message;
        }

        public void setMessage(Object message) {
            this.message = message;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public RoleActionBean getRoleAction() {
            return RoleAction;
        }

        public void setRoleAction(RoleActionBean RoleAction) {
            this.RoleAction = RoleAction;
        }

        /**
         * Returns the stored reference rather than a copy, and null until setData has run.
         */
        public List<DataBean> getData() {
            return data;
        }

        public void setData(List<DataBean> data) {
            this.data = data;
        }

        public List<?> getExtendData() {
            return extendData;
        }

        public void setExtendData(List<?> extendData) {
            this.extendData = extendData;
        }

        /**
         * Ten independent boolean flags with no relation enforced between them; each is false
         * until its setter is called.
         */
        public static class RoleActionBean {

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
        }

        /**
         * One record of the result; ids and timestamps are kept as Strings, so no parsing or
         * time-zone handling happens in this class.
         */
        public static class DataBean {

            private String Id;
            private String Title;
            private String Creator;
            private String CreatorName;
            private String CreateTime;
            private String ModifyByName;
            private String ModifyTime;
            private String CreatorPositionId;
            /**
             * Because the is prefix goes in front of the field name, these Is-named booleans get
             * the accessors isIsValid and isIsBlock.
             */
            private boolean IsValid;
            private boolean IsBlock;
            private boolean DataEnable;
            /**
             * A plain int that is 0 when unset, with no range check applied.
             */
            private int FormType;
            private String EntityFormId;
            /**
             * Per-record entries; null until setInstanceData runs, and returned by reference.
             */
            private List<InstanceDataBean> InstanceData;

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getTitle() {
                return Title;
            }

            public void setTitle(String Title) {
                this.Title = Title;
            }

            public String getCreator() {
                return Creator;
            }

            public void setCreator(String Creator) {
                this.Creator = Creator;
            }

            public String getCreatorName() {
                return CreatorName;
            }

            public void setCreatorName(String CreatorName) {
                this.CreatorName = CreatorName;
            }

            public String getCreateTime() {
                return CreateTime;
            }

            public void setCreateTime(String CreateTime) {
                this.CreateTime = CreateTime;
            }

            public String getModifyByName() {
                return ModifyByName;
            }

            public void setModifyByName(String ModifyByName) {
                this.ModifyByName = ModifyByName;
            }

            public String getModifyTime() {
                return ModifyTime;
            }

            public void setModifyTime(String ModifyTime) {
                this.ModifyTime = ModifyTime;
            }

            public String getCreatorPositionId() {
                return CreatorPositionId;
            }

            public void setCreatorPositionId(String CreatorPositionId) {
                this.CreatorPositionId = CreatorPositionId;
            }

            public boolean isIsValid() {
                return IsValid;
            }

            public void setIsValid(boolean IsValid) {
                this.IsValid = IsValid;
            }

            public boolean isIsBlock() {
                return IsBlock;
            }

            public void setIsBlock(boolean IsBlock) {
                this.IsBlock = IsBlock;
            }

            public boolean isDataEnable() {
                return DataEnable;
            }

            public void setDataEnable(boolean DataEnable) {
                this.DataEnable = DataEnable;
            }

            public int getFormType() {
                return FormType;
            }

            public void setFormType(int FormType) {
                this.FormType = FormType;
            }

            public String getEntityFormId() {
                return EntityFormId;
            }

            public void setEntityFormId(String EntityFormId) {
                this.EntityFormId = EntityFormId;
            }

            public List<InstanceDataBean> getInstanceData() {
                return InstanceData;
            }

            public void setInstanceData(List<InstanceDataBean> InstanceData) {
                this.InstanceData = InstanceData;
            }

            /**
             * Each entry pairs a FieldName with its Value, plus four boolean flags and an untyped
             * RoleAction.
             */
            public static class InstanceDataBean {

                private String Id;
                private Object Value;
                private String FieldName;
                private boolean R;
                private boolean U;
                private boolean C;
                private boolean D;
                /**
                 * Typed Object, unlike the RoleActionBean on DtoBean, so it keeps whatever is
                 * assigned without conversion.
                 */
                private Object RoleAction;

                public Object getRoleAction() {
                    return RoleAction;
                }

                public void setRoleAction(Object RoleAction) {
                    this.RoleAction = RoleAction;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }

                public Object getValue() {
                    return Value;
                }

                /**
                 * Only a String can be passed to this setter, so a value stored here comes back
                 * from getValue as a String or null, even though it is typed Object.
                 */
                public void setValue(String Value) {
                    this.Value = Value;
                }

                public String getFieldName() {
                    return FieldName;
                }

                public void setFieldName(String FieldName) {
                    this.FieldName = FieldName;
                }

                public boolean isR() {
                    return R;
                }

                public void setR(boolean R) {
                    this.R = R;
                }

                public boolean isU() {
                    return U;
                }

                public void setU(boolean U) {
                    this.U = U;
                }

                public boolean isC() {
                    return C;
                }

                public void setC(boolean C) {
                    this.C = C;
                }

                public boolean isD() {
                    return D;
                }

                public void setD(boolean D) {
                    this.D = D;
                }


            }
        }
    }
}

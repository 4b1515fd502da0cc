/*
 * Describes a set of custom buttons as a serializable tree of plain beans with only getters and
 * setters. The root holds the isFloat flag and a list of button entries; each entry has a name, a
 * type, an order index, one option object and a list of effective entries. The option holds a form
 * template id, update tip settings and three lists of field mappings for create, update query and
 * update. Every list field starts as an empty ArrayList, so a new tree can be walked without null
 * checks until a setter stores null.
 */
package com.prinonor.bpm.functionNavigation.report.dataModels;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Every nested class also implements Serializable, which Java serialization needs for each object
 * in the graph; none declares a serialVersionUID, so the default one computed from the class shape
 * applies.
 */
public class CustomButtons implements Serializable{

    private boolean isFloat;
    private List<ButtonListBean> buttonList = new ArrayList<>();

    /**
     * Named isIsFloat so that JavaBeans introspection, which strips the "is" prefix from boolean
     * getters, reports the property as isFloat, the same as the field name.
     */
    public boolean isIsFloat() {
        return isFloat;
    }

    public void setIsFloat(boolean isFloat) {
        this.isFloat = isFloat;
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove buttons change this object
     * directly.
     */
    public List<ButtonListBean> getButtonList() {
        return buttonList;
    }

    /**
     * Stores the given reference as is; passing null replaces the default empty list and makes
     * getButtonList return null.
     */
    public void setButtonList(List<ButtonListBean> buttonList) {
        this.buttonList = buttonList;
    }

    public static class ButtonListBean implements Serializable {

        private String name;
        private String type;
        /**
         * Unlike the list fields, option has no default and stays null until setOption is called.
         */
        private OptionBean option;
        /**
         * Capitalised field name: code reading fields reflectively sees OrderIndex, while
         * getter-based bean introspection sees orderIndex, so the name differs between the two
         * access styles.
         */
        private int OrderIndex;
        /**
         * Starts empty rather than null, so a button with no entries still yields an empty list.
         */
        private List<EffectiveBean> effective = new ArrayList<>();

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public OptionBean getOption() {
            return option;
        }

        public void setOption(OptionBean option) {
            this.option = option;
        }

        public int getOrderIndex() {
            return OrderIndex;
        }

        public void setOrderIndex(int OrderIndex) {
            this.OrderIndex = OrderIndex;
        }

        public List<EffectiveBean> getEffective() {
            return effective;
        }

        public void setEffective(List<EffectiveBean> effective) {
            this.effective = effective;
        }

        public static class OptionBean implements Serializable {

            private String formTplId;
            /**
             * Boolean with getter isIsDefineUpdateTips, so bean introspection names the property
             * isDefineUpdateTips, the same as the field.
             */
            private boolean isDefineUpdateTips;
            private String updateSuccessTips;
            private String updateFailTips;
            /**
             * The three mapping lists start empty and are independent of each other; each setter
             * below swaps in the caller's list reference without copying it.
             */
            private List<CreateFormCfgBean> createFormCfg = new ArrayList<>();
            private List<UpdateFormQueryCfgBean> updateFormQueryCfg = new ArrayList<>();
            private List<UpdateFormCfgBean> updateFormCfg  = new ArrayList<>();
            public String getFormTplId() {
                return formTplId;
            }

            public void setFormTplId(String formTplId) {
                this.formTplId = formTplId;
            }

            public boolean isIsDefineUpdateTips() {
                return isDefineUpdateTips;
            }

            public void setIsDefineUpdateTips(boolean isDefineUpdateTips) {
                this.isDefineUpdateTips = isDefineUpdateTips;
            }

            public String getUpdateSuccessTips() {
                return updateSuccessTips;
            }

            public void setUpdateSuccessTips(String updateSuccessTips) {
                this.updateSuccessTips = updateSuccessTips;
            }

            public String getUpdateFailTips() {
                return updateFailTips;
            }

            public void setUpdateFailTips(String updateFailTips) {
                this.updateFailTips = updateFailTips;
            }

            public List<CreateFormCfgBean> getCreateFormCfg() {
                return createFormCfg;
            }

            public void setCreateFormCfg(List<CreateFormCfgBean> createFormCfg) {
                this.createFormCfg = createFormCfg;
            }

            public List<UpdateFormQueryCfgBean> getUpdateFormQueryCfg() {
                return updateFormQueryCfg;
            }

            public void setUpdateFormQueryCfg(List<UpdateFormQueryCfgBean> updateFormQueryCfg) {
                this.updateFormQueryCfg = updateFormQueryCfg;
            }

            public List<UpdateFormCfgBean> getUpdateFormCfg() {
                return updateFormCfg;
            }

            public void setUpdateFormCfg(List<UpdateFormCfgBean> updateFormCfg) {
                this.updateFormCfg = updateFormCfg;
            }

            /**
             * One mapping entry for update: a report field map, a fixed value and a form field id,
             * all plain strings that nothing here validates.
             */
            public static class UpdateFormCfgBean implements Serializable{
                private String reportFieldMap;

                public String getReportFieldMap() {
                    return reportFieldMap;
                }

                public void setReportFieldMap(String reportFieldMap) {
                    this.reportFieldMap = reportFieldMap;
                }

                public String getFixedValue() {
                    return fixedValue;
                }

                public void setFixedValue(String fixedValue) {
                    this.fixedValue = fixedValue;
                }

                /**
                 * Declared after the accessors that use it; in Java the position of a field in the
                 * source has no effect on access from the methods above.
                 */
                private String fixedValue;
                private String formFieldId;

                public String getFormFieldId() {
                    return formFieldId;
                }

                public void setFormFieldId(String formFieldId) {
                    this.formFieldId = formFieldId;
                }
            }
            /**
             * Same three strings as UpdateFormCfgBean plus an operator string; the class adds no
             * rule tying operator to the other fields.
             */
            public static class UpdateFormQueryCfgBean implements Serializable{
                private String reportFieldMap;
                private String operator;

                public String getReportFieldMap() {
                    return reportFieldMap;
                }

                public void setReportFieldMap(String reportFieldMap) {
                    this.reportFieldMap = reportFieldMap;
                }

                public String getOperator() {
                    return operator;
                }

                public void setOperator(String operator) {
                    this.operator = operator;
                }

                public String getFixedValue() {
                    return fixedValue;
                }

                public void setFixedValue(String fixedValue) {
                    this.fixedValue = fixedValue;
                }

                private String fixedValue;
                private String formFieldId;

                public String getFormFieldId() {
                    return formFieldId;
                }

                public void setFormFieldId(String formFieldId) {
                    this.formFieldId = formFieldId;
                }
            }
            /**
             * Mapping entry for create with the same fixedValue, reportFieldMap and formFieldId
             * strings as the update mapping, and no operator.
             */
            public static class CreateFormCfgBean implements Serializable{


                private String fixedValue;

                private String reportFieldMap;

                public String getReportFieldMap() {
                    return reportFieldMap;
                }

                public void setReportFieldMap(String reportFieldMap) {
                    this.reportFieldMap = reportFieldMap;
                }


                public String getFixedValue() {
                    return fixedValue;
                }

                public void setFixedValue(String fixedValue) {
                    this.fixedValue = fixedValue;
                }


                private String formFieldId;

                public String getFormFieldId() {
                    return formFieldId;
                }

                public void setFormFieldId(String formFieldId) {
                    this.formFieldId = formFieldId;
                }


            }
        }

        /**
         * Entry in a button's effective list: reportFieldMap, operator and fixedValue as in
         * UpdateFormQueryCfgBean, but keyed by id instead of formFieldId.
         */
        public static class EffectiveBean implements Serializable {

            private String reportFieldMap;

            public String getReportFieldMap() {
                return reportFieldMap;
            }

            public void setReportFieldMap(String reportFieldMap) {
                this.reportFieldMap = reportFieldMap;
            }

            private String operator;

            public String getOperator() {
                return operator;
            }

            public void setOperator(String operator) {
                this.operator = operator;
            }

            public String getFixedValue() {
                return fixedValue;
            }

            public void setFixedValue(String fixedValue) {
                this.fixedValue = fixedValue;
            }

            private String fixedValue;
            /**
             * Plain string; nothing here checks uniqueness, so two entries in one effective list
             * may share an id.
             */
            private String id;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

        }
    }
}

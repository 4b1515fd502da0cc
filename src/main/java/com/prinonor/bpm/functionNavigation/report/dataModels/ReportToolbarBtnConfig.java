/*
 * Holds a report toolbar's button setup as a tree of plain serializable beans with no logic of
 * their own. The top object carries an isFloat flag and the button list. Each button carries a
 * name, type, style object, order index, id, two condition lists and an option block. The option
 * block holds form and workflow template ids and names, update tip texts, and four lists that pair
 * form field ids with report fields or fixed values. Every nested class implements Serializable,
 * so the whole tree can go through Java serialization as long as each styleSet and create
 * fixedValue it holds is serializable too.
 */
package com.prinonor.bpm.functionNavigation.report.dataModels;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in any nested class, so the JVM derives one from each
 * class's shape; adding, removing or retyping a field makes previously serialized instances fail
 * to deserialize.
 */
public class ReportToolbarBtnConfig implements Serializable {

    /**
     * Starts false when never set; the accessor pair isIsFloat/setIsFloat gives the JavaBeans
     * property name isFloat.
     */
    private boolean isFloat;
    /**
     * Null until setButtonList is called; the getter returns this same reference, so a caller that
     * changes the returned list changes this config.
     */
    private List<ButtonListBean> buttonList;

    public boolean isIsFloat() {
        return isFloat;
    }

    public void setIsFloat(boolean isFloat) {
        this.isFloat = isFloat;
    }

    public List<ButtonListBean> getButtonList() {
        return buttonList;
    }

    public void setButtonList(List<ButtonListBean> buttonList) {
        this.buttonList = buttonList;
    }

    /**
     * One toolbar button; every field except enableShow starts at its Java default (null or 0)
     * until its setter runs.
     */
    public static class ButtonListBean implements Serializable{
        private String name;
        private String type;
        /**
         * Each ShowConfig entry is the same field, operator and fixed-value triple that
         * TargetConditionModel turns into a formula; this class only stores the entries.
         */
        private List<ShowConfig> isShow;
        /**
         * Typed as Object so any style structure fits, but Java serialization of the button throws
         * NotSerializableException if the value held here is not itself serializable.
         */
        private Object styleSet;
        private OptionBean option;
        /**
         * Capitalised field, exposed through getOrderIndex/setOrderIndex as the property
         * orderIndex; it is 0 when never set, so buttons that never set it share index 0.
         */
        private int OrderIndex;
        private String id;
        /**
         * Second condition list with the same four string fields as isShow, held as its own
         * EffectiveBean type.
         */
        private List<EffectiveBean> effective;
        /**
         * The only field with an initializer, so a newly constructed button starts true here while
         * every other boolean in this tree starts false.
         */
        private boolean enableShow = true;//是否支持动态显示隐藏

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

        public List<ShowConfig> getIsShow() {
            return isShow;
        }

        public void setIsShow(List<ShowConfig> isShow) {
            this.isShow = isShow;
        }

        public Object getStyleSet() {
            return styleSet;
        }

        public void setStyleSet(Object styleSet) {
            this.styleSet = styleSet;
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

        public void setOrderIndex(int orderIndex) {
            OrderIndex = orderIndex;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public List<EffectiveBean> getEffective() {
            return effective;
        }

        public void setEffective(List<EffectiveBean> effective) {
            this.effective = effective;
        }

        public void setEnableShow(boolean enableShow) {
            this.enableShow = enableShow;
        }

        public boolean isEnableShow() {
            return enableShow;
        }

        /**
         * Condition entry for the effective list, holding a report field key, an operator name, a
         * comparison value and an id, all as strings.
         */
        public static class EffectiveBean implements Serializable{
            private String reportFieldMap;
            private String operator;
            private String fixedValue;
            private String id;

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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * Settings tied to one button: template ids and names, a tip flag with success and fail
         * texts, a list-value flag and four mapping lists, two for update (query criteria and
         * field values) and two for create (field values and query columns).
         */
        public static class OptionBean implements Serializable  {
            private String formTplId;
            /**
             * formTplName and workFlowTplName have getters but no setters in this class, so only
             * direct field access, such as reflection-based deserialization, can fill them;
             * otherwise they stay null.
             */
            private String formTplName;
            private String workFlowTplId;
            private String workFlowTplName;
            /**
             * Starts false; the accessors isIsDefineUpdateTips/setIsDefineUpdateTips give the bean
             * property name isDefineUpdateTips, which sits alongside the two tip strings that
             * follow.
             */
            private boolean isDefineUpdateTips;
            private String updateSuccessTips;
            private String updateFailTips;
            /**
             * The accessors isEnabelShowListValue/setEnabelShowListValue derive exactly this
             * property name, so any mapping keyed by name must use the spelling unchanged.
             */
            private boolean enabelShowListValue;
            private List<UpdateFormQueryCfgBean> updateFormQueryCfg;
            private List<UpdateFormCfgBean> updateFormCfg;
            private List<CreateFormCfgBean> createFormCfg;
            private List<CreateFormQueryColumnCfgBean> createFormQueryColumnCfg;

            public String getFormTplId() {
                return formTplId;
            }

            public void setFormTplId(String formTplId) {
                this.formTplId = formTplId;
            }

            public String getWorkFlowTplId() {
                return workFlowTplId;
            }

            public void setWorkFlowTplId(String workFlowTplId) {
                this.workFlowTplId = workFlowTplId;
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

            public boolean isEnabelShowListValue() {
                return enabelShowListValue;
            }

            public void setEnabelShowListValue(boolean enabelShowListValue) {
                this.enabelShowListValue = enabelShowListValue;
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

            public List<CreateFormCfgBean> getCreateFormCfg() {
                return createFormCfg;
            }

            public void setCreateFormCfg(List<CreateFormCfgBean> createFormCfg) {
                this.createFormCfg = createFormCfg;
            }

            public List<CreateFormQueryColumnCfgBean> getCreateFormQueryColumnCfg() {
                return createFormQueryColumnCfg;
            }

            public void setCreateFormQueryColumnCfg(List<CreateFormQueryColumnCfgBean> createFormQueryColumnCfg) {
                this.createFormQueryColumnCfg = createFormQueryColumnCfg;
            }

            /**
             * Pairs a form field id with a report field key or fixed value and an operator; of the
             * four element types used by the option lists, it is the only one with an operator
             * field.
             */
            public static class UpdateFormQueryCfgBean implements Serializable  {
                private String reportFieldMap;
                private String operator;
                private String fixedValue;
                private String formFieldId;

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

                public String getFormFieldId() {
                    return formFieldId;
                }

                public void setFormFieldId(String formFieldId) {
                    this.formFieldId = formFieldId;
                }
            }

            /**
             * Update value mapping: a form field id paired with a report field key or a fixed
             * string, with no operator and no id.
             */
            public static class UpdateFormCfgBean implements Serializable  {
                private String reportFieldMap;

                private String fixedValue;
                private String formFieldId;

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

                public String getFormFieldId() {
                    return formFieldId;
                }

                public void setFormFieldId(String formFieldId) {
                    this.formFieldId = formFieldId;
                }
            }

            /**
             * Create value mapping; fixedValue is Object here rather than String as in the update
             * types, so it may hold a non-string value, which must be serializable for Java
             * serialization of the tree.
             */
            public static class CreateFormCfgBean implements Serializable  {
                private String reportFieldMap;
                private Object fixedValue;
                private String formFieldId;
                private String id;

                public String getFormFieldId() {
                    return formFieldId;
                }

                public void setFormFieldId(String formFieldId) {
                    this.formFieldId = formFieldId;
                }

                public Object getFixedValue() {
                    return fixedValue;
                }

                public void setFixedValue(Object fixedValue) {
                    this.fixedValue = fixedValue;
                }

                public String getReportFieldMap() {
                    return reportFieldMap;
                }

                public void setReportFieldMap(String reportFieldMap) {
                    this.reportFieldMap = reportFieldMap;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }

            /**
             * Links a form field id to a report query field id, with no fixed value and no
             * operator.
             */
            public static class CreateFormQueryColumnCfgBean implements Serializable  {

                private String formFieldId;

                private String reportQueryFieldId;
                private String id;

                public String getFormFieldId() {
                    return formFieldId;
                }

                public void setFormFieldId(String formFieldId) {
                    this.formFieldId = formFieldId;
                }

                public String getReportQueryFieldId() {
                    return reportQueryFieldId;
                }

                public void setReportQueryFieldId(String reportQueryFieldId) {
                    this.reportQueryFieldId = reportQueryFieldId;
                }

                public String getId() {
                    return id;
                }

                public void setId(String id) {
                    this.id = id;
                }
            }

            public String getFormTplName() {
                return formTplName;
            }

            public String getWorkFlowTplName() {
                return workFlowTplName;
            }
        }

        /**
         * Element type of the button's isShow list; it has the same four string fields as
         * EffectiveBean but is a separate class, so neither type can be put in the other's typed
         * list.
         */
        public static class ShowConfig implements Serializable  {
            private String reportFieldMap;
            private String operator;
            private String fixedValue;
            private String id;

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

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }
        }
    }
}

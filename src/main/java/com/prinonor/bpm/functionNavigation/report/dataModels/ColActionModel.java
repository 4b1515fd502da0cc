/*
 * Models the action configuration of one report column as a tree of plain beans. The column-level
 * flags and edit settings sit at the top, ColCustomButtonsConfigBean holds a list of
 * ButtonListBean entries, and each button carries its isShow and effective entries plus an
 * OptionBean whose lists configure create, update, Wantonly form mapping and data-link settings.
 * No class here computes anything: values arrive through the setters or through Gson, which uses
 * the @SerializedName keys on the deeper classes and otherwise the field name exactly as written.
 * Every class implements Serializable, so a filled tree can be Java-serialized as one object.
 */
package com.prinonor.bpm.functionNavigation.report.dataModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class ColActionModel implements Serializable {

    /**
     * Primitive boolean, so an absent key leaves false, and an absent key cannot be told apart
     * from an explicit false.
     */
    private boolean ColEnableCustomButtons;
    /**
     * Null when the key is absent, so callers reading the button list must check this object
     * before calling getButtonList.
     */
    private ColCustomButtonsConfigBean ColCustomButtonsConfig;
    private boolean ColEnableEditShowTips;
    private String ColEnableEditTipsText;
    /**
     * Declared as Object, so Gson stores whatever JSON value appears in its generic form: a string
     * stays a String, a number such as 2 becomes the Double 2.0, and an object becomes a Map;
     * callers must test the runtime type before casting.
     */
    private Object ColEnableEditType;
    /**
     * Kept as a raw String; nothing in this class parses it, so any structure inside it is left to
     * the reader.
     */
    private String ColEnableEditComboBoxStore;

    public boolean isColEnableCustomButtons() {
        return ColEnableCustomButtons;
    }

    public void setColEnableCustomButtons(boolean ColEnableCustomButtons) {
        this.ColEnableCustomButtons = ColEnableCustomButtons;
    }

    public ColCustomButtonsConfigBean getColCustomButtonsConfig() {
        return ColCustomButtonsConfig;
    }

    public void setColCustomButtonsConfig(ColCustomButtonsConfigBean ColCustomButtonsConfig) {
        this.ColCustomButtonsConfig = ColCustomButtonsConfig;
    }

    public boolean isColEnableEditShowTips() {
        return ColEnableEditShowTips;
    }

    public void setColEnableEditShowTips(boolean ColEnableEditShowTips) {
        this.ColEnableEditShowTips = ColEnableEditShowTips;
    }

    public String getColEnableEditTipsText() {
        return ColEnableEditTipsText;
    }

    public void setColEnableEditTipsText(String ColEnableEditTipsText) {
        this.ColEnableEditTipsText = ColEnableEditTipsText;
    }

    public Object getColEnableEditType() {
        return ColEnableEditType;
    }

    public void setColEnableEditType(Object ColEnableEditType) {
        this.ColEnableEditType = ColEnableEditType;
    }

    public String getColEnableEditComboBoxStore() {
        return ColEnableEditComboBoxStore;
    }

    public void setColEnableEditComboBoxStore(String ColEnableEditComboBoxStore) {
        this.ColEnableEditComboBoxStore = ColEnableEditComboBoxStore;
    }

    /**
     * Wrapper whose only content is the button list, matching a JSON object with a buttonList key
     * under ColCustomButtonsConfig.
     */
    public static class ColCustomButtonsConfigBean implements Serializable {
        /**
         * Null when buttonList is absent and empty when it is [], so loops over getButtonList need
         * a null check first.
         */
        private List<ButtonListBean> buttonList;

        public List<ButtonListBean> getButtonList() {
            return buttonList;
        }

        public void setButtonList(List<ButtonListBean> buttonList) {
            this.buttonList = buttonList;
        }

        /**
         * One configured button; its keys are lower-case except OrderIndex, whose capital first
         * letter is part of its JSON key. The isShow and effective lists and the nested OptionBean
         * are independent sub-objects, each null when its key is absent.
         */
        public static class ButtonListBean implements Serializable {

            private String name;
            private String type;
            /**
             * Untyped like ColEnableEditType: Gson leaves a JSON object here as a generic Map, not
             * a bean.
             */
            private Object styleSet;
            private OptionBean option;
            /**
             * Primitive int, 0 when the key is absent; buttons stay in list order because no class
             * here sorts them, so a caller that orders buttons by this value must sort the list
             * itself, and buttons lacking the key all get 0 and tie.
             */
            private int OrderIndex;
            private String id;
            /**
             * JSON key is isShow, read back through getIsShow; each ShowConfig entry holds an id,
             * a report field, an operator and a fixed value as strings.
             */
            private List<ShowConfig> isShow;
            /**
             * Same entry shape as isShow but a separate class, EffectiveBean, so the two lists
             * cannot be exchanged without converting each entry.
             */
            private List<EffectiveBean> effective;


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

            public void setOrderIndex(int OrderIndex) {
                this.OrderIndex = OrderIndex;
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

            /**
             * Holds id, reportFieldMap, operator and fixedValue as plain strings; no comparison or
             * evaluation lives here, so how operator combines the other two is decided by the
             * caller.
             */
            public static class EffectiveBean implements Serializable {

                private String id;
                private String reportFieldMap;
                private String operator;
                private String fixedValue;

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
             * Settings for what a button does, grouped into scalar options and lists for creating
             * forms, updating forms, the Wantonly form mapping and the data link. Most fields have
             * setters, but createFormType, wantonlyFormCfg and buttonDataLinkCfg only have
             * getters, so within this code they are filled by reflective deserialization alone.
             */
            public static class OptionBean implements Serializable {

                /**
                 * Primitive int, 0 when the key is absent; its values carry no meaning inside this
                 * class and are read through getCreateFormType.
                 */
                private int createFormType;
                private String formTplId;
                private String workFlowTplId;
                //是否自定义提示语
                private boolean isDefineUpdateTips;
                private String updateSuccessTips;
                private String updateFailTips;
                /**
                 * JSON key is the field name as spelled, enabelShowListValue; a payload using any
                 * other spelling leaves it false.
                 */
                private boolean enabelShowListValue;
                private List<UpdateFormQueryCfgBean> updateFormQueryCfg;
                private List<UpdateFormCfgBean> updateFormCfg;
                private List<CreateFormCfgBean> createFormCfg;
                private List<CreateFormQueryColumnCfgBean> createFormQueryColumnCfg;
                /**
                 * Both this and buttonDataLinkCfg stay null unless their keys are present in the
                 * JSON, since no setter or initializer assigns them.
                 */
                private WantonlyFormCfg wantonlyFormCfg;
                private ButtonDataLinkCfgBean buttonDataLinkCfg;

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

                /**
                 * The getter name repeats the is prefix, but Gson reads the field, so the JSON key
                 * stays isDefineUpdateTips.
                 */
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

                /**
                 * Returns the stored list itself, not a copy, so changes made through it are
                 * visible to every other holder of this OptionBean; the other list getters behave
                 * the same way.
                 */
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

                public int getCreateFormType() {
                    return createFormType;
                }

                public WantonlyFormCfg getWantonlyFormCfg() {
                    return wantonlyFormCfg;
                }

                /**
                 * Getter name ends in Bean while the field, and so the JSON key, is
                 * buttonDataLinkCfg.
                 */
                public ButtonDataLinkCfgBean getButtonDataLinkCfgBean() {
                    return buttonDataLinkCfg;
                }

                /**
                 * Maps one target form field to a fixed value or a report field; this class is
                 * also used inside FormMapCfgBean, so a change here affects both places.
                 */
                public static class CreateFormCfgBean implements Serializable {
                    private String id;
                    private String formFieldId;//表单字段Id
                    private String fixedValue;//表单字段固定值（有值）
                    /**
                     * Typed Object, unlike the String reportFieldMap of the update and effective
                     * beans, so Gson may hand back a String, a Map or a List here depending on the
                     * JSON.
                     */
                    private Object reportFieldMap;//报表字段Id

                    public String getFormFieldId() {
                        return formFieldId;
                    }

                    public void setFormFieldId(String formFieldId) {
                        this.formFieldId = formFieldId;
                    }

                    public String getFixedValue() {
                        return fixedValue;
                    }

                    public void setFixedValue(String fixedValue) {
                        this.fixedValue = fixedValue;
                    }

                    public Object getReportFieldMap() {
                        return reportFieldMap;
                    }

                    public void setReportFieldMap(Object reportFieldMap) {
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
                 * Pairs a form field id with a report query field id; like CreateFormCfgBean it is
                 * shared with FormMapCfgBean.
                 */
                public static class CreateFormQueryColumnCfgBean implements Serializable {
                    private String id;

                    private String formFieldId;//表单字段Id
                    private String reportQueryFieldId;//报表查询字段Id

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

                /**
                 * Same form-field and report-field pair as CreateFormCfgBean, but with no id and
                 * with reportFieldMap typed as String.
                 */
                public static class UpdateFormCfgBean implements Serializable {
                    private String fixedValue;
                    private String formFieldId;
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

                    public String getFormFieldId() {
                        return formFieldId;
                    }

                    public void setFormFieldId(String formFieldId) {
                        this.formFieldId = formFieldId;
                    }
                }

                /**
                 * Adds an operator string to the update pair; it has no id field, so entries are
                 * told apart only by position or content.
                 */
                public static class UpdateFormQueryCfgBean implements Serializable {

                    private String fixedValue;
                    private String operator;
                    private String formFieldId;
                    private String reportFieldMap;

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
                 * Groups several FormMapCfgBean entries under one report column reference.
                 */
                public static class WantonlyFormCfg implements Serializable {
                    private List<FormMapCfgBean> formMapCfg;
                    /**
                     * JSON key is reoportColMap, exactly as the field is spelled.
                     */
                    private String reoportColMap;

                    public String getReoportColMap() {
                        return reoportColMap;
                    }

                    public void setReoportColMap(String reoportColMap) {
                        this.reoportColMap = reoportColMap;
                    }

                    public List<FormMapCfgBean> getFormMapCfg() {
                        return formMapCfg;
                    }

                    public void setFormMapCfg(List<FormMapCfgBean> formMapCfg) {
                        this.formMapCfg = formMapCfg;
                    }

                    /**
                     * FixedValue, WantonlyFormTplId and WantonlyFormTplName start with a capital
                     * and have no annotation, so their JSON keys are capitalized, while id,
                     * createFormCfg and createFormQueryColumnCfg stay lower-case; both cases must
                     * match the payload.
                     */
                    public static class FormMapCfgBean implements Serializable {
                        private List<CreateFormCfgBean> createFormCfg;
                        private String FixedValue;
                        private String WantonlyFormTplId;
                        private String WantonlyFormTplName;
                        private String id;
                        private List<CreateFormQueryColumnCfgBean> createFormQueryColumnCfg;

                        public String getFixedValue() {
                            return FixedValue;
                        }

                        public void setFixedValue(String FixedValue) {
                            this.FixedValue = FixedValue;
                        }

                        public String getWantonlyFormTplId() {
                            return WantonlyFormTplId;
                        }

                        public void setWantonlyFormTplId(String WantonlyFormTplId) {
                            this.WantonlyFormTplId = WantonlyFormTplId;
                        }

                        public String getWantonlyFormTplName() {
                            return WantonlyFormTplName;
                        }

                        public void setWantonlyFormTplName(String WantonlyFormTplName) {
                            this.WantonlyFormTplName = WantonlyFormTplName;
                        }

                        public String getId() {
                            return id;
                        }

                        public void setId(String id) {
                            this.id = id;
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
                    }
                }

                public static class ButtonDataLinkCfgBean implements Serializable {
                    @SerializedName("EnableDataLink")
                    private Boolean enableDataLink;
                    @SerializedName("EnableContextDataLink")
                    private Boolean enableContextDataLink;
                    @SerializedName("LinkTargetType")
                    private String linkTargetType;
                    @SerializedName("DataLinkQueryMapping")
                    private List<FormDataLinkMappingBean> dataLinkQueryMapping;
                    @SerializedName("ExtendActionName")
                    private String extendActionName;
                    @SerializedName("LinkToExtendConfigName")
                    private String linkToExtendConfigName;
                    @SerializedName("LinkToExtendConfigItem")
                    private String linkToExtendConfigItem;
                    @SerializedName("LinkToExtendFormIns")
                    private String linkToExtendFormIns;
                    @SerializedName("LinkToCustomCodeUrl")
                    private String linkToCustomCodeUrl;
                    @SerializedName("LinkToCustomCodePageArgs")
                    private String linkToCustomCodePageArgs;
                    /**
                     * Element type is unknown, so Gson fills the list with generic values, Maps
                     * for JSON objects and Double for numbers; callers must cast each element.
                     */
                    @SerializedName("LinkToAggregatedConditionMap")
                    private List<?> linkToAggregatedConditionMap;
                    @SerializedName("LinkToWantonlyFormMap")
                    private List<LinkToWantonlyFormMapBean> linkToWantonlyFormMap;
                    /**
                     * Generic like LinkToAggregatedConditionMap, with the same casting rules.
                     */
                    @SerializedName("LinkCondition")
                    private List<?> linkCondition;
                    @SerializedName("LinkToWantonlyFormReportColumn")
                    private String linkToWantonlyFormReportColumn;
                    @SerializedName("LinkToFormTpl")
                    private String linkToFormTpl;
                    @SerializedName("LinkToFormTplName")
                    private String linkToFormTplName;
                    @SerializedName("LinkToReportTpl")
                    private String linkToReportTpl;
                    @SerializedName("LinkToReportTplName")
                    private String linkToReportTplName;

                    public Boolean getEnableDataLink() {
                        return enableDataLink;
                    }

                    public Boolean getEnableContextDataLink() {
                        return enableContextDataLink;
                    }

                    /**
                     * Kept as a String; nothing here restricts it to a set of values, so the
                     * caller decides which of the link fields below apply.
                     */
                    public String getLinkTargetType() {
                        return linkTargetType;
                    }

                    public List<FormDataLinkMappingBean> getDataLinkQueryMapping() {
                        return dataLinkQueryMapping;
                    }

                    public String getExtendActionName() {
                        return extendActionName;
                    }

                    public String getLinkToExtendConfigName() {
                        return linkToExtendConfigName;
                    }

                    public String getLinkToExtendConfigItem() {
                        return linkToExtendConfigItem;
                    }

                    public String getLinkToExtendFormIns() {
                        return linkToExtendFormIns;
                    }

                    public String getLinkToCustomCodeUrl() {
                        return linkToCustomCodeUrl;
                    }

                    public String getLinkToCustomCodePageArgs() {
                        return linkToCustomCodePageArgs;
                    }

                    public List<?> getLinkToAggregatedConditionMap() {
                        return linkToAggregatedConditionMap;
                    }

                    public List<LinkToWantonlyFormMapBean> getLinkToWantonlyFormMap() {
                        return linkToWantonlyFormMap;
                    }

                    public List<?> getLinkCondition() {
                        return linkCondition;
                    }

                    public String getLinkToWantonlyFormReportColumn() {
                        return linkToWantonlyFormReportColumn;
                    }

                    public String getLinkToFormTpl() {
                        return linkToFormTpl;
                    }

                    public String getLinkToFormTplName() {
                        return linkToFormTplName;
                    }

                    public String getLinkToReportTpl() {
                        return linkToReportTpl;
                    }

                    public String getLinkToReportTplName() {
                        return linkToReportTplName;
                    }

                    /**
                     * One query-mapping entry read from the keys Operator, FieldMap and Id.
                     */
                    public static class FormDataLinkMappingBean implements Serializable {
                        @SerializedName("Operator")
                        private String operator;
                        @SerializedName("FieldMap")
                        private String fieldMap;
                        @SerializedName("Id")
                        private String id;

                        public String getFieldMap() {
                            return fieldMap;
                        }

                        public String getId() {
                            return id;
                        }

                        public String getOperator() {
                            return operator;
                        }
                    }

                    /**
                     * Uses the same FixedValue, WantonlyFormTplId and WantonlyFormTplName keys as
                     * FormMapCfgBean, but through annotations on lower-case fields, and maps
                     * instances through FormInstanceMap instead of the create lists.
                     */
                    public static class LinkToWantonlyFormMapBean implements Serializable {
                        @SerializedName("FixedValue")
                        private String fixedValue;
                        @SerializedName("WantonlyFormTplId")
                        private String wantonlyFormTplId;
                        @SerializedName("WantonlyFormTplName")
                        private String wantonlyFormTplName;
                        @SerializedName("FormInstanceMap")
                        private List<FormInstanceMapBean> formInstanceMap;

                        public String getFixedValue() {
                            return fixedValue;
                        }

                        public String getWantonlyFormTplId() {
                            return wantonlyFormTplId;
                        }

                        public String getWantonlyFormTplName() {
                            return wantonlyFormTplName;
                        }

                        public List<FormInstanceMapBean> getFormInstanceMap() {
                            return formInstanceMap;
                        }

                        /**
                         * Has no annotations, so its keys are the lower-case field names
                         * fixedValue, reportFieldMap, operator, formField and id, even though its
                         * parent uses PascalCase keys. fixedValue is Object, so a numeric value
                         * such as 5 comes back from Gson as the Double 5.0.
                         */
                        public static class FormInstanceMapBean implements Serializable {
                            private Object fixedValue;
                            private String reportFieldMap;
                            private String operator;
                            private String formField;
                            private String id;

                            public String getFormField() {
                                return formField;
                            }

                            public String getOperator() {
                                return operator;
                            }

                            public Object getFixedValue() {
                                return fixedValue;
                            }

                            public String getReportFieldMap() {
                                return reportFieldMap;
                            }

                            public String getId() {
                                return id;
                            }
                        }
                    }
                }
            }

            /**
             * Entry of the isShow list with the same four fields as EffectiveBean; unlike the
             * data-link beans it has setters, so it can be built in code as well as deserialized.
             */
            public static class ShowConfig implements Serializable {
                private String id;
                private String reportFieldMap;
                private String operator;
                private String fixedValue;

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
}

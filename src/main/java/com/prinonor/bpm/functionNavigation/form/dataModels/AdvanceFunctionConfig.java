/*
 * Describes how a form field references a report list or another form, as read from JSON through
 * Gson. It holds the target template ids, the column header settings, the selection flags, a row
 * limit given directly or through a form field, a tip text and a list of query conditions that
 * link form fields to query columns. QueryConditionsBean holds one such condition. Both classes
 * are Serializable, so a whole config, conditions included, can go through Java serialization.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

/**
 * <p>
 * Pagemodel 用于表单列表引用关系设置
 * <p>
 * FuncName 功能名称
 * TargetReportTplId 目标报表列表模板id
 * SingleColumnId 横向列头id
 * SingleColumnHeader 横向列头
 * AsSelector 是否作为选择器
 * MultiRows 是否多选
 * CreateMultipleRowsInSubForm 是否创建子表多行明细
 * MaxRowsCount 最大选择数
 * MaxRowsCountFieldId 使用表单字段的值取代最大选择数
 * TipText 提示信息
 */
public class AdvanceFunctionConfig implements Serializable {


    /**
     * AutoQuery : true
     * QueryConditions : [{"RecId":"801adb79-613b-4aa8-8645-fe49ae84a68b","QueryColumnFieldId":"c9FCYn2","FormFieldId":"d4c2ada0-fdee-4cd3-a1cb-2b141865e6ff","Operator":"="}]
     * TargetFormTplId : 8e0bb880-0cf2-4b7b-90fa-4f2292fc8f4c
     * FormQueryFieldId : d4c2ada0-fdee-4cd3-a1cb-2b141865e6ff
     */
    /**
     * FuncName : funcname
     */
    @SerializedName("FuncName")
    private String funcName;
    /**
     * TargetReportTplId : e982843e-56af-4a3a-9bfb-417903a6afb3
     * SingleColumnId : dd484d38-b0eb-4e15-879a-9dfe430bedc6
     * SingleColumnHeader : AAAA
     * AsSelector : true
     * MultiRows : true
     * CreateMultipleRowsInSubForm : true
     * MaxRowsCount : null
     * MaxRowsCountFieldId : null
     * TipText : <p>helptext</p>
     */

    @SerializedName("TargetReportTplId")
    private String targetReportTplId;
    @SerializedName("SingleColumnId")
    private String singleColumnId;
    @SerializedName("SingleColumnHeader")
    private String singleColumnHeader;
    /**
     * These primitive booleans read as false when their key is absent, so a missing AsSelector or
     * MultiRows looks the same as an explicit false.
     */
    @SerializedName("AsSelector")
    private boolean asSelector;
    @SerializedName("MultiRows")
    private boolean multiRows;
    @SerializedName("CreateMultipleRowsInSubForm")
    private boolean createMultipleRowsInSubForm;
    /**
     * Typed Object because the payload may send null. With Gson a JSON number lands here as a
     * Double, so 5 becomes 5.0, and a string stays a String, so callers must check the runtime
     * type.
     */
    @SerializedName("MaxRowsCount")
    private Object maxRowsCount;
    /**
     * Also typed Object, and null when the payload sends null or omits the key, so test for null
     * and for the runtime type before use.
     */
    @SerializedName("MaxRowsCountFieldId")
    private Object maxRowsCountFieldId;
    @SerializedName("TipText")
    private String tipText;
    @SerializedName("AutoQuery")
    private boolean autoQuery;
    @SerializedName("TargetFormTplId")
    private String targetFormTplId;
    @SerializedName("FormQueryFieldId")
    private String formQueryFieldId;
    /**
     * Null rather than empty when the key is absent, so guard before iterating; each element is
     * built from one JSON object.
     */
    @SerializedName("QueryConditions")
    private List<QueryConditionsBean> queryConditions;

    public String getFuncName() {
        return funcName;
    }

    public void setFuncName(String funcName) {
        this.funcName = funcName;
    }

    public String getTargetReportTplId() {
        return targetReportTplId;
    }

    public void setTargetReportTplId(String targetReportTplId) {
        this.targetReportTplId = targetReportTplId;
    }

    public String getSingleColumnId() {
        return singleColumnId;
    }

    public void setSingleColumnId(String singleColumnId) {
        this.singleColumnId = singleColumnId;
    }

    public String getSingleColumnHeader() {
        return singleColumnHeader;
    }

    public void setSingleColumnHeader(String singleColumnHeader) {
        this.singleColumnHeader = singleColumnHeader;
    }

    public boolean isAsSelector() {
        return asSelector;
    }

    public void setAsSelector(boolean asSelector) {
        this.asSelector = asSelector;
    }

    public boolean isMultiRows() {
        return multiRows;
    }

    public void setMultiRows(boolean multiRows) {
        this.multiRows = multiRows;
    }

    public boolean isCreateMultipleRowsInSubForm() {
        return createMultipleRowsInSubForm;
    }

    public void setCreateMultipleRowsInSubForm(boolean createMultipleRowsInSubForm) {
        this.createMultipleRowsInSubForm = createMultipleRowsInSubForm;
    }

    public Object getMaxRowsCount() {
        return maxRowsCount;
    }

    public void setMaxRowsCount(Object maxRowsCount) {
        this.maxRowsCount = maxRowsCount;
    }

    public Object getMaxRowsCountFieldId() {
        return maxRowsCountFieldId;
    }

    public void setMaxRowsCountFieldId(Object maxRowsCountFieldId) {
        this.maxRowsCountFieldId = maxRowsCountFieldId;
    }

    public String getTipText() {
        return tipText;
    }

    public void setTipText(String tipText) {
        this.tipText = tipText;
    }

    public boolean isAutoQuery() {
        return autoQuery;
    }

    public void setAutoQuery(boolean autoQuery) {
        this.autoQuery = autoQuery;
    }

    /**
     * Returns the stored list itself, so adding or removing conditions through the result changes
     * this config.
     */
    public List<QueryConditionsBean> getQueryConditions() {
        return queryConditions;
    }

    public void setQueryConditions(List<QueryConditionsBean> queryConditions) {
        this.queryConditions = queryConditions;
    }

    /**
     * targetFormTplId and formQueryFieldId have only getters, so only deserialization fills them
     * and they stay null on an instance built in code.
     */
    public String getTargetFormTplId() {
        return targetFormTplId;
    }

    public String getFormQueryFieldId() {
        return formQueryFieldId;
    }

    /**
     * Static nested, so an instance holds no reference to an outer config. It implements
     * Serializable because serializing the outer class writes every element of queryConditions,
     * and a non-serializable element would fail.
     */
    public static class QueryConditionsBean implements Serializable {
        /**
         * RecId : 801adb79-613b-4aa8-8645-fe49ae84a68b
         * QueryColumnFieldId : c9FCYn2
         * FormFieldId : d4c2ada0-fdee-4cd3-a1cb-2b141865e6ff
         * Operator : =
         */

        @SerializedName("RecId")
        private String recId;
        @SerializedName("QueryColumnFieldId")
        private String queryColumnFieldId;
        @SerializedName("FormFieldId")
        private String formFieldId;
        @SerializedName("Operator")
        private String operator;

        /**
         * Has no SerializedName, so a default Gson fills it from a lower-case id key, which is
         * separate from RecId.
         */
        private String id;

        public String getRecId() {
            return recId;
        }

        public void setRecId(String recId) {
            this.recId = recId;
        }

        public String getQueryColumnFieldId() {
            return queryColumnFieldId;
        }

        public void setQueryColumnFieldId(String queryColumnFieldId) {
            this.queryColumnFieldId = queryColumnFieldId;
        }

        public String getFormFieldId() {
            return formFieldId;
        }

        public void setFormFieldId(String formFieldId) {
            this.formFieldId = formFieldId;
        }

        public String getOperator() {
            return operator;
        }

        public void setOperator(String operator) {
            this.operator = operator;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }
    }
}

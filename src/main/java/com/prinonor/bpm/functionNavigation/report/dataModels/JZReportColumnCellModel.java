/*
 * Holds one report column's settings as read from JSON with Gson, together with three nested
 * models: link targets (DataLinkModel), column styling (ColumnStyleModel) and workflow summary
 * settings (WorkflowSummaryModel). Most members are plain fields with getters and setters, but
 * some values are derived from raw JSON text held in other fields. init() turns the ColAction
 * string into colActionModel, DataLinkModel.init() turns dataLinkQueryMapping into typed mapping
 * beans, and setWorkflowSummary() parses its argument into workflowSummaryModel. Callers must run
 * these steps after loading the data, or the derived getters return null. setSummaryResult()
 * formats a numeric total to TailDigits decimal places and stores the result as a String.
 */
package com.prinonor.bpm.functionNavigation.report.dataModels;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.io.Serializable;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.util.List;
import java.util.Map;

import javax.annotation.Nullable;

/**
 * 报表列模型
 */

public class JZReportColumnCellModel implements Serializable {
    /**
     * Leaves every field at its Java default (null, 0 or false); values come from JSON
     * deserialization or from the setters below.
     */
    public JZReportColumnCellModel(Object o) {
    }

    /**
     * Must run after the column's fields are filled, because it reads TailDigits and ColAction;
     * until it runs, getColActionModel() returns null even when ColAction holds JSON.
     */
    public void init() {
        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        numberInstance.setRoundingMode(RoundingMode.HALF_UP);
        // The decimal count depends on what JZCommonUtil.checkNotNull says about the boxed
        // TailDigits; the else branch fixes the count at zero fraction digits.
        if (JZCommonUtil.checkNotNull(TailDigits)) {
            numberInstance.setMinimumFractionDigits(TailDigits);
            numberInstance.setMaximumFractionDigits(TailDigits);
        } else {
            numberInstance.setMinimumFractionDigits(0);
            numberInstance.setMaximumFractionDigits(0);
        }
        numberInstance.setMinimumIntegerDigits(1);

        // Parses only when no model is present yet and the raw string is non-null and non-empty,
        // so repeated init() calls keep the first parsed model, and a model passed in earlier is
        // never overwritten.
        if (colActionModel == null && !TextUtils.isEmpty(ColAction)) {
            try {
                colActionModel = JZCommonUtil.getGson().fromJson(
                    ColAction, ColActionModel.class);
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /////action编辑菜单
    private ColActionModel colActionModel;


    /**
     * 列信息
     * Header 标题前端显示的单语言文本
     * InternationalHeader 标题多语言json数据
     * FieldMap 字段名
     * Summary 是否汇总
     * TailDigits 显示的小数位数
     * Action 是否有查看<查看列表>模型
     * Id 列ID
     * ColAction 对应colActionModel
     * ReportTplId 报表模板表id
     * FormId 单据表单ID
     * FieldId 字段注册表ID
     * TableMap 单据的表名
     * ColumnWidth 列宽
     * Level 可能是数据类型
     * DataType 数据类型0-文本 1-数字 2-日期时间 3-日期 4-成员
     * NumType 数值格式0-整数 1-有现实小数位数整数格式 2-无限制小数位数 3-金额 4-万整数 5-转化显示为本位币金额 6-区域
     * Unit 自定义数值格式
     * TimeZone 日期间隔
     * IsDate 是否是日期段
     * IsAddress 是否是区域
     * IsPicture 是否是图片
     * IsAttachment 是否是附件
     * OrderIndex 顺序号
     * IsFormulation 是否有汇总据公式
     * Formulation 汇总据公式 [/"Header","数量","数量","1"/]
     * IsOperator 是否含操作用户
     * IsOperateTime 是否含操作时间
     * WFTplId 流程id
     * WFNodeId 流程环节id
     * Hidden 隐藏 扩展字段失控正常显示
     * Color 颜色
     * ColumnStyle 样式字段
     * DataFormat 数据格式
     * DataLink 跳转参数字段
     * UseVisualPrecise 小数点保留数字
     * CalculateAfterPaging 是否启用
     * GetValueFromCache 从服务器端获得值
     * CacheKeyPreString 获得值前配置的缓存
     * CacheKeyColumns 获得值的服务器端值字段
     * C 是否包含新建权限
     * R 是否包含查看权限
     * LU 是否包含编辑-本人修改权限
     * U 是否包含编辑全部数据权限
     * D 是否包含删除权限
     * IgnoreDefault 是否包含编辑全部-非删除权限
     * SU 是否包含编辑用户权限
     * Control 是否包含控制器权限
     * Veto 是否包含否决权限
     * Export 是否包含导出权限
     */
    private String Summary;
    private String Action;
    private String Id;
    private String FormId;
    /**
     * Typed Object so that whatever JSON value arrives, whether number, string or nested
     * structure, is kept without a type mismatch.
     */
    private Object Level;
    /**
     * Primitive, so a column whose JSON has no Hidden key reads as not hidden.
     */
    private boolean Hidden;

    private String Header;
    private String InternationalHeader;
    private String FieldMap;
    /**
     * Raw JSON text for the column action; init() parses it into colActionModel, and the string
     * itself is not read anywhere else in this class.
     */
    private String ColAction;
    private String ReportTplId;
    private String FieldId;
    private String TableMap;
    private int ColumnWidth;
    private int DataType;
    private int NumType;
    /**
     * Primitive int, so a missing value in the JSON reads as 0; init() and setSummaryResult() use
     * it as both the minimum and the maximum fraction digits.
     */
    private int TailDigits;
    private String Unit;
    private String TimeZone;
    private boolean IsDate;
    private boolean IsAddress;
    private boolean IsPicture;
    private boolean IsAttachment;
    private int OrderIndex;
    private boolean IsFormulation;
    /**
     * Holds the raw formula value as Object; the IsFormulation flag above is a separate field with
     * an overloaded setter of the same name.
     */
    private Object Formulation;
    private boolean IsOperator;
    private boolean IsOperateTime;
    private Object WFTplId;
    private Object WFNodeId;
    private String Color;
    private String ColumnStyle;
    private String DataFormat;
    private String DataLink;
    private boolean UseVisualPrecise;
    private boolean CalculateAfterPaging;
    private boolean GetValueFromCache;
    private String CacheKeyPreString;
    private String CacheKeyColumns;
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
    /**
     * Starts null; after setSummaryResult() it holds a formatted String, not the number that was
     * passed in.
     */
    private Object summaryResult;
    // 是否是高亮（红色）显示
    private boolean isHighlight;
    // 跳转参数字段
    private DataLinkModel dataLinkModel;
    // 样式字段
    private ColumnStyleModel columnStyleModel; //非null 解析此字段进行对应处理
    // dataFormat==21时的字段值
    private String WorkflowSummary;
    // dataFormat==21时的字段值
    private WorkflowSummaryModel workflowSummaryModel;

    /**
     * 跳转参数字段
     * extendActionName
     * linkTargetType
     * linkToExtendConfigName
     * linkToReportTpl
     * linkToReportTplName
     * mapLabelFields
     * enableContextDataLink 开启上下文数据联动
     * enableDataLink 启用数据联动
     * linkCondition
     * linkList
     * linkToDefaultAction
     * linkToExtendConfigItem
     * linkToExtendFormIns
     * linkToFormTpl
     * linkToWFTpl
     * linkToWFTplName
     * mapLabelFormId
     * targetCondition
     */
    public static class DataLinkModel implements Serializable {
        @SerializedName("LinkToExtendFormIns")
        private String linkToExtendFormIns; // 扩展参数键值
        @SerializedName("ExtendActionName")
        private String extendActionName;
        @SerializedName("LinkToExtendConfigName")
        private String linkToExtendConfigName;
        @SerializedName("LinkToExtendConfigItem")
        private String linkToExtendConfigItem;

        @SerializedName("LinkToWFTplName")
        private String linkToWFTplName;
        @SerializedName("LinkToWFTpl")
        private String linkToWFTpl;
        @SerializedName("LinkToFormTpl")
        private String linkToFormTpl;
        @SerializedName("LinkToWantonlyFormReportColumn")
        private String linkToWantonlyFormReportColumn;

        @SerializedName("EnableContextDataLink")
        private boolean enableContextDataLink;
        // 启用默认联动
        @SerializedName("EnableDataLink")
        private boolean enableDataLink;
        @SerializedName("LinkToDefaultAction")
        private boolean linkToDefaultAction;

        //跳转到其它报表
        @SerializedName("LinkToReportTpl")
        private String linkToReportTpl; // 联动目标报表模板Id
        // 联动目标报表模板名称
        @SerializedName("LinkToReportTplName")
        private String linkToReportTplName;
        @SerializedName("LinkTargetType")
        private String linkTargetType; // 联动目标类型（APP跳转；Web跳转）
        //条件进行上下文联动
        @SerializedName("LinkCondition")
        private List<Map> linkCondition;
        @SerializedName("LinkToWantonlyFormMap")
        private List<Map> linkToWantonlyFormMap;
        @SerializedName("MapLabelFormId")
        private String mapLabelFormId;
        @SerializedName("MapLabelFields")
        private List<?> mapLabelFields;

        //地图图表 内容主要展示
        @SerializedName("LinkList")
        private List<DataLinkModel> linkList;

        @Nullable
        @SerializedName("UseStaticPageOpen")
        private String useStaticPageOpen;

        /**
         * Kept as Object because the JSON may carry the mapping either as a JSON string or as an
         * already nested array; init() reads both forms.
         */
        @SerializedName("DataLinkQueryMapping")
        private Object dataLinkQueryMapping;
        private List<DataLinkQueryMappingBean> dataLinkQueryMap;

        @SerializedName("TargetCondition")
        private TargetConditionModel targetCondition;

        public String getLinkToExtendFormIns() {
            return linkToExtendFormIns;
        }

        /**
         * Normalises dataLinkQueryMapping into dataLinkQueryMap; only this link model is handled,
         * so entries in linkList need their own init() call.
         */
        public void init() {
            // With no raw mapping, the method returns early and leaves any list set earlier
            // through setDataLinkQueryMapping in place.
            if (dataLinkQueryMapping == null) return;
            String str = "";
            // A string is taken as JSON text and parsed directly.
            if (dataLinkQueryMapping instanceof String) {
                str = dataLinkQueryMapping.toString();
            } else if (dataLinkQueryMapping instanceof List) {
                str = JZCommonUtil.getGson().toJson(dataLinkQueryMapping);
            }
            // An empty string, or a raw value of an unhandled type, skips parsing, so
            // dataLinkQueryMap keeps its earlier value.
            if (!TextUtils.isEmpty(str)) {
                try {
                    dataLinkQueryMap = JZCommonUtil.getGson().fromJson(
                        str, new TypeToken<List<DataLinkQueryMappingBean>>() {
                        }.getType());
                } catch (JsonSyntaxException e) {
                    e.printStackTrace();
                }
            }
        }

        /**
         * One mapping entry as parsed by init(); each of its four fields is read from the JSON key
         * of the same name, as in the sample below.
         */
        public class DataLinkQueryMappingBean implements Serializable {

            /**
             * RecId : ilo3q0eau12vfrnbuipe
             * FieldMap : FjiMdp0K7gzh
             * Id : 1202040
             * Operator : equal
             */

            private String RecId;
            private String FieldMap;
            private String Id;
            private String Operator;

            public String getRecId() {
                return RecId;
            }

            public void setRecId(String RecId) {
                this.RecId = RecId;
            }

            public String getFieldMap() {
                return FieldMap;
            }

            public void setFieldMap(String FieldMap) {
                this.FieldMap = FieldMap;
            }

            public String getId() {
                return Id;
            }

            public void setId(String Id) {
                this.Id = Id;
            }

            public String getOperator() {
                return Operator;
            }

            public void setOperator(String Operator) {
                this.Operator = Operator;
            }
        }

        public boolean isEnableDataLink() {
            return enableDataLink;
        }

        public void setEnableDataLink(boolean enableDataLink) {
            this.enableDataLink = enableDataLink;
        }

        public boolean isEnableContextDataLink() {
            return enableContextDataLink;
        }

        public void setEnableContextDataLink(boolean enableContextDataLink) {
            this.enableContextDataLink = enableContextDataLink;
        }

        public String getLinkToReportTpl() {
            return linkToReportTpl;
        }

        public void setLinkToReportTpl(String linkToReportTpl) {
            this.linkToReportTpl = linkToReportTpl;
        }

        public String getLinkToReportTplName() {
            return linkToReportTplName;
        }

        public void setLinkToReportTplName(String linkToReportTplName) {
            this.linkToReportTplName = linkToReportTplName;
        }

        public String getLinkTargetType() {
            return linkTargetType;
        }

        public void setLinkTargetType(String linkTargetType) {
            this.linkTargetType = linkTargetType;
        }

        /**
         * Returns the parsed list, not the raw dataLinkQueryMapping field, despite the name; it is
         * null until init() or the setter provides one.
         */
        public List<DataLinkQueryMappingBean> getDataLinkQueryMapping() {
            return dataLinkQueryMap;
        }

        /**
         * Writes only the parsed list; the raw field is left as it is, so a later init() with a
         * non-empty raw value replaces what was set here.
         */
        public void setDataLinkQueryMapping(List<DataLinkQueryMappingBean> dataLinkQueryMapping) {
            dataLinkQueryMap = dataLinkQueryMapping;
        }

        public String getExtendActionName() {
            return extendActionName;
        }

        public void setExtendActionName(String extendActionName) {
            this.extendActionName = extendActionName;
        }

        public String getLinkToExtendConfigName() {
            return linkToExtendConfigName;
        }

        public void setLinkToExtendConfigName(String linkToExtendConfigName) {
            this.linkToExtendConfigName = linkToExtendConfigName;
        }

        public String getLinkToExtendConfigItem() {
            return linkToExtendConfigItem;
        }

        public void setLinkToExtendConfigItem(String linkToExtendConfigItem) {
            this.linkToExtendConfigItem = linkToExtendConfigItem;
        }

        public void setLinkToExtendFormIns(String linkToExtendFormIns) {
            this.linkToExtendFormIns = linkToExtendFormIns;
        }

        public String getMapLabelFormId() {
            return mapLabelFormId;
        }

        public void setMapLabelFormId(String mapLabelFormId) {
            this.mapLabelFormId = mapLabelFormId;
        }

        public List<?> getMapLabelFields() {
            return mapLabelFields;
        }

        public void setMapLabelFields(List<?> mapLabelFields) {
            this.mapLabelFields = mapLabelFields;
        }

        /**
         * Nested link models come straight from deserialization; their dataLinkQueryMap stays null
         * unless init() is called on each one.
         */
        public List<DataLinkModel> getLinkList() {
            return linkList;
        }

        public TargetConditionModel getTargetCondition() {
            return targetCondition;
        }

        public boolean isLinkToDefaultAction() {
            return linkToDefaultAction;
        }

        public String getLinkToWFTpl() {
            return linkToWFTpl;
        }

        public String getLinkToWFTplName() {
            return linkToWFTplName;
        }

        public String getLinkToFormTpl() {
            return linkToFormTpl;
        }

        public String getLinkToWantonlyFormReportColumn() {
            return linkToWantonlyFormReportColumn;
        }

        /**
         * Raw maps with no type parameters, holding whatever keys and values the JSON condition
         * entries contain.
         */
        public List<Map> getLinkCondition() {
            return linkCondition;
        }



        public List<Map> getLinkToWantonlyFormMap() {
            return linkToWantonlyFormMap;
        }

        /**
         * Null when the JSON has no UseStaticPageOpen key.
         */
        @Nullable
        public String getUseStaticPageOpen() {
            return useStaticPageOpen;
        }

    }

    //样式字段model
    public class ColumnStyleModel implements Serializable {
        //非null 解析此字段进行对应处理
        @SerializedName("FontMode")
        private String fontMode;
        //非null 解析此字段进行对应处理
        @SerializedName("Font")
        private Object font;
        //非null 解析此字段进行对应处理
        @SerializedName("FontStyle")
        private Object fontStyle;
        //非null 解析此字段进行对应处理
        @SerializedName("FontSize")
        private Object fontSize;
        //非null 解析此字段进行对应处理
        @SerializedName("FontUnderline")
        private Object fontUnderline;
        //非null 解析此字段进行对应处理
        @SerializedName("FontColor")
        private Object fontColor;
        //非null 解析此字段进行对应处理
        @SerializedName("BackColor")
        private Object backColor;
        //非null 解析此字段进行对应处理
        //参考文档如下：
        /**
         _conditionStyle:{
         isNone:false,
         isCondiStyle:true,
         isBgColor:true,
         isFontColor:true,
         isFontStyle:true,
         style:[ {
         Condition:{
         FieldId: "aelo3ca8l12gamo224qd",
         FieldTailDigits:4,
         FieldType:423,
         Operator: "BiggerThanOrEqualTo"
         asText:"2",
         condiUnit:"123"
         },
         Styles:[],
         bgColor:"rgb(255,255,202)",
         fontColor:"rgb(255,0,4)",
         fontStyle{
         id:"R3",
         bold:true,
         italic:true,
         underline:true,
         fontName:"宋体",
         fontSize:12
         }
         }],
         }
         */
        @SerializedName("ConditionStyle")
        private String conditionStyle;
        @SerializedName("HorizontalAlign")
        private String horizontalAlign;
        @SerializedName("VerticalAlign")
        private String verticalAlign;
        @SerializedName("AutoLineFeed")
        private boolean autoLineFeed;
        List<Map> conditionStyleList;

        public String getFontMode() {
            return fontMode;
        }

        public void setFontMode(String fontMode) {
            this.fontMode = fontMode;
        }

        public Object getFont() {
            return font;
        }

        public void setFont(Object font) {
            this.font = font;
        }

        public Object getFontStyle() {
            return fontStyle;
        }

        public void setFontStyle(Object fontStyle) {
            this.fontStyle = fontStyle;
        }

        public Object getFontSize() {
            return fontSize;
        }

        public void setFontSize(Object fontSize) {
            this.fontSize = fontSize;
        }

        public Object getFontUnderline() {
            return fontUnderline;
        }

        public void setFontUnderline(Object fontUnderline) {
            this.fontUnderline = fontUnderline;
        }

        public Object getFontColor() {
            return fontColor;
        }

        public void setFontColor(Object fontColor) {
            this.fontColor = fontColor;
        }

        public Object getBackColor() {
            return backColor;
        }

        public void setBackColor(Object backColor) {
            this.backColor = backColor;
        }

        /**
         * Returns the condition style as raw text; nothing in this class parses it.
         */
        public String getConditionStyle() {
            return conditionStyle;
        }

        public void setConditionStyle(String conditionStyle) {
            this.conditionStyle = conditionStyle;
        }

        public String getHorizontalAlign() {
            return horizontalAlign;
        }

        public void setHorizontalAlign(String horizontalAlign) {
            this.horizontalAlign = horizontalAlign;
        }

        public String getVerticalAlign() {
            return verticalAlign;
        }

        public void setVerticalAlign(String verticalAlign) {
            this.verticalAlign = verticalAlign;
        }

        public boolean isAutoLineFeed() {
            return autoLineFeed;
        }

        public void setAutoLineFeed(boolean autoLineFeed) {
            this.autoLineFeed = autoLineFeed;
        }

        public List<Map> getConditionStyleList() {
            return conditionStyleList;
        }


        public void setConditionStyleList(List<Map> conditionStyleList) {
            this.conditionStyleList = conditionStyleList;
        }
    }


    /**
     * Filled only by setWorkflowSummary(), which parses its JSON argument into an instance of this
     * class.
     */
    public class WorkflowSummaryModel implements Serializable {
        @SerializedName("Enable")
        private boolean enable;
        @SerializedName("FormTplId")
        private String formTplId;
        private String WFTplId;

        public boolean isEnable() {
            return enable;
        }

        public void setEnable(boolean enable) {
            this.enable = enable;
        }

        public String getFormTplId() {
            return formTplId;
        }

        public void setFormTplId(String formTplId) {
            this.formTplId = formTplId;
        }

        public String getWFTplId() {
            return WFTplId;
        }

        public void setWFTplId(String WFTplId) {
            this.WFTplId = WFTplId;
        }
    }


    public String getHeader() {
        return Header;
    }

    public void setHeader(String header) {
        Header = header;
    }

    public String getInternationalHeader() {
        return InternationalHeader;
    }

    public void setInternationalHeader(String internationalHeader) {
        InternationalHeader = internationalHeader;
    }

    public String getFieldMap() {
        return FieldMap;
    }

    public void setFieldMap(String fieldMap) {
        FieldMap = fieldMap;
    }

    public String getSummary() {
        return Summary;
    }

    public void setSummary(String summary) {
        Summary = summary;
    }

    /**
     * A column with no TailDigits in its data returns 0.
     */
    public int getTailDigits() {
        return TailDigits;
    }

    public void setTailDigits(int tailDigits) {
        TailDigits = tailDigits;
    }

    public String getAction() {
        return Action;
    }

    public void setAction(String action) {
        Action = action;
    }

    public String getId() {
        return Id;
    }

    public void setId(String id) {
        Id = id;
    }

    public String getReportTplId() {
        return ReportTplId;
    }

    public void setReportTplId(String reportTplId) {
        ReportTplId = reportTplId;
    }

    public String getFormId() {
        return FormId;
    }

    public void setFormId(String formId) {
        FormId = formId;
    }

    public String getFieldId() {
        return FieldId;
    }

    public void setFieldId(String fieldId) {
        FieldId = fieldId;
    }

    public String getTableMap() {
        return TableMap;
    }

    public void setTableMap(String tableMap) {
        TableMap = tableMap;
    }

    public int getColumnWidth() {
        return ColumnWidth;
    }

    public void setColumnWidth(int columnWidth) {
        ColumnWidth = columnWidth;
    }

    public Object getLevel() {
        return Level;
    }

    public void setLevel(Object level) {
        Level = level;
    }

    public int getDataType() {
        return DataType;
    }

    public void setDataType(int dataType) {
        DataType = dataType;
    }

    public int getNumType() {
        return NumType;
    }

    public void setNumType(int numType) {
        NumType = numType;
    }

    public String getUnit() {
        return Unit;
    }

    public void setUnit(String unit) {
        Unit = unit;
    }

    public String getTimeZone() {
        return TimeZone;
    }

    public void setTimeZone(String timeZone) {
        TimeZone = timeZone;
    }

    public boolean isDate() {
        return IsDate;
    }

    public void setDate(boolean date) {
        IsDate = date;
    }

    public boolean isAddress() {
        return IsAddress;
    }

    public void setAddress(boolean address) {
        IsAddress = address;
    }

    public boolean isPicture() {
        return IsPicture;
    }

    public void setPicture(boolean picture) {
        IsPicture = picture;
    }

    public boolean isAttachment() {
        return IsAttachment;
    }

    public void setAttachment(boolean attachment) {
        IsAttachment = attachment;
    }

    public int getOrderIndex() {
        return OrderIndex;
    }

    public void setOrderIndex(int orderIndex) {
        OrderIndex = orderIndex;
    }

    public boolean isFormulation() {
        return IsFormulation;
    }

    /**
     * Sets the IsFormulation flag. A boxed Boolean argument resolves to setFormulation(Object)
     * instead, because Java chooses the overload that needs no unboxing, and so it is stored in
     * Formulation.
     */
    public void setFormulation(boolean formulation) {
        IsFormulation = formulation;
    }

    public Object getFormulation() {
        return Formulation;
    }

    /**
     * Stores the formula value itself; see the overload above for which call reaches which field.
     */
    public void setFormulation(Object formulation) {
        Formulation = formulation;
    }

    public boolean isOperator() {
        return IsOperator;
    }

    public void setOperator(boolean operator) {
        IsOperator = operator;
    }

    public boolean isOperateTime() {
        return IsOperateTime;
    }

    public void setOperateTime(boolean operateTime) {
        IsOperateTime = operateTime;
    }

    public Object getWFTplId() {
        return WFTplId;
    }

    public void setWFTplId(Object WFTplId) {
        this.WFTplId = WFTplId;
    }

    public Object getWFNodeId() {
        return WFNodeId;
    }

    public void setWFNodeId(Object WFNodeId) {
        this.WFNodeId = WFNodeId;
    }

    /**
     * Boxes the primitive field, so the result is never null.
     */
    public Boolean isHidden() {
        return Hidden;
    }

    public void setHidden(boolean hidden) {
        Hidden = hidden;
    }

    public String getColor() {
        return Color;
    }

    public void setColor(String color) {
        Color = color;
    }

    /**
     * Raw style text; the parsed ColumnStyleModel is set separately through setColumnStyleModel(),
     * and this class does not link the two.
     */
    public String getColumnStyle() {
        return ColumnStyle;
    }

    public void setColumnStyle(String columnStyle) {
        ColumnStyle = columnStyle;
    }

    public String getDataFormat() {
        return DataFormat;
    }

    public void setDataFormat(String dataFormat) {
        DataFormat = dataFormat;
    }

    /**
     * Raw link text; the parsed DataLinkModel is set separately through setDataLinkModel(), and
     * DataLinkModel.init() still has to run on it.
     */
    public String getDataLink() {
        return DataLink;
    }

    public void setDataLink(String dataLink) {
        DataLink = dataLink;
    }

    public boolean isUseVisualPrecise() {
        return UseVisualPrecise;
    }

    public void setUseVisualPrecise(boolean useVisualPrecise) {
        UseVisualPrecise = useVisualPrecise;
    }

    public boolean isCalculateAfterPaging() {
        return CalculateAfterPaging;
    }

    public void setCalculateAfterPaging(boolean calculateAfterPaging) {
        CalculateAfterPaging = calculateAfterPaging;
    }

    public boolean isGetValueFromCache() {
        return GetValueFromCache;
    }

    public void setGetValueFromCache(boolean getValueFromCache) {
        GetValueFromCache = getValueFromCache;
    }

    public String getCacheKeyPreString() {
        return CacheKeyPreString;
    }

    public void setCacheKeyPreString(String cacheKeyPreString) {
        CacheKeyPreString = cacheKeyPreString;
    }

    public String getCacheKeyColumns() {
        return CacheKeyColumns;
    }

    public void setCacheKeyColumns(String cacheKeyColumns) {
        CacheKeyColumns = cacheKeyColumns;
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

    /**
     * Null until setSummaryResult() gets a non-null value; after that it is the formatted String.
     */
    public Object getSummaryResult() {
        return summaryResult;
    }

    /**
     * Needs TailDigits set first, because the format is built from its value at call time; a later
     * change to TailDigits does not reformat the stored text.
     */
    public void setSummaryResult(Object summaryResult) {
        // A null total is ignored and any earlier formatted result stays in place.
        if (summaryResult == null) return;

        NumberFormat numberInstance = NumberFormat.getNumberInstance();
        numberInstance.setRoundingMode(RoundingMode.HALF_UP);
        // With TailDigits 2 on this branch, HALF_UP rounds 0.125 to "0.13", and 12345 becomes
        // "12,345.00" in a locale that uses a comma for grouping.
        if (JZCommonUtil.checkNotNull(TailDigits)) {
            numberInstance.setMinimumFractionDigits(TailDigits);
            numberInstance.setMaximumFractionDigits(TailDigits);
        } else {
            numberInstance.setMinimumFractionDigits(0);
            numberInstance.setMaximumFractionDigits(0);
        }
        // Keeps at least one integer digit, so a value of 0.5 with TailDigits 2 is written as
        // "0.50".
        numberInstance.setMinimumIntegerDigits(1);
        // NumberFormat.format(Object) accepts only Number values; any other object throws
        // IllegalArgumentException, and summaryResult is then left unchanged.
        this.summaryResult = numberInstance.format(summaryResult);
    }

    public boolean isHighlight() {
        return isHighlight;
    }

    public void setHighlight(boolean highlight) {
        isHighlight = highlight;
    }

    /**
     * Null unless a model has been passed to setDataLinkModel(); the DataLink string is not parsed
     * into it here.
     */
    public DataLinkModel getDataLinkModel() {
        return dataLinkModel;
    }

    public void setDataLinkModel(DataLinkModel dataLinkModel) {
        this.dataLinkModel = dataLinkModel;
    }

    /**
     * Null unless set through setColumnStyleModel(); the ColumnStyle string is not parsed into it
     * here.
     */
    public ColumnStyleModel getColumnStyleModel() {
        return columnStyleModel;
    }

    public void setColumnStyleModel(ColumnStyleModel columnStyleModel) {
        this.columnStyleModel = columnStyleModel;
    }

    public String getWorkflowSummary() {
        return WorkflowSummary;
    }

    /**
     * Stores the raw text first, then derives workflowSummaryModel from it. Gson sets fields by
     * reflection, not through setters, so when WorkflowSummary is filled during deserialization
     * the model is only built if this setter is called.
     */
    public void setWorkflowSummary(String workflowSummary) {
        WorkflowSummary = workflowSummary;
        // A null or empty value returns early without clearing the model, so a model parsed from
        // an earlier value stays in place.
        if (TextUtils.isEmpty(workflowSummary)) return;
        // Not wrapped in a try block, so malformed JSON throws JsonSyntaxException to the caller
        // after the raw string has already been stored.
        workflowSummaryModel =
            JZCommonUtil.getGson().fromJson(workflowSummary, WorkflowSummaryModel.class);

    }

    /**
     * Null until setWorkflowSummary() has received non-empty JSON.
     */
    public WorkflowSummaryModel getWorkflowSummaryModel() {
        return workflowSummaryModel;
    }

    /**
     * Null until init() has parsed a non-empty ColAction, and still null if that parse failed.
     */
    @Nullable
    public ColActionModel getColActionModel() {
        return colActionModel;
    }
}

/*
 * Holds one report column's definition and turns raw cell data into display text and style. The
 * constructor builds the column title from the international header and unit. setColumnStyleModel
 * copies the column's fixed style into the font, color and alignment fields. setValue then cleans
 * dates, applies conditional styles, formats numbers and dates, rewrites workflow status cells and
 * summaries, and stores the result. DataFormat and DataLink are kept as JSON text and parsed into
 * a new map on each get. setValue reads columnStyleModel, and both methods write FontColor,
 * FontUnderline and italic, so the style model should be set before the value.
 */
package com.prinonor.bpm.functionNavigation.report.dataModels;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;
import com.prinonor.bpm.R;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZBaseModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLocalizedString;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.algorithm.expressionEvaluator.ExpressionEvaluator;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 报表设计器-字段对象
 *
 */
public class JZReportFieldModel extends JZBaseModel {
    private String Id;               //对应设计器中属性ID
    private String ReportTplId;      //对应报表模板ID
    private String Header;           //字段名称
    private String InternationalHeader; //字段国际化名称
    private String FieldMap;         //数据库字段映射
    /**
     * setValue treats 1 as numeric, which gives number formatting and unquoted condition values,
     * and treats 2 as a date, the same as IsDate being true.
     */
    private int DataType;            //数据类型
    private int NumType;             //数据类型的二级分类
    /**
     * Exact count of fraction digits for numeric values: both the minimum and the maximum are set
     * to it, so 0 drops the fraction entirely.
     */
    private int TailDigits;          //小数位数
    private String Unit;             //单位
    private String Summary;          //汇总方式
    private boolean IsDate;          //是否为日期
    /**
     * For date values, empty or "none" gives date-only output in the default format. Without a
     * DataFormat, the values fulltime, hourminute, quarter, halfhour and hour keep the time part.
     */
    private String TimeZone;
    private boolean IsAddress;       //是否为位置信息
    private boolean IsPicture;       //是否为照相
    private boolean IsAttachment;    //是否为上传附件
    private String WFTplId;          //流程模板ID
    private String FormId;           //表单ID
    private boolean IsOperator;      //是否为经办人
    private boolean IsOperateTime;   //是否为经办时间
    private String DataFormat;       //数据格式
    private String DataLink;         //数据链接
    private boolean FontUnderline;    //是否下划线
    /**
     * Raw JSON text read only by the deprecated getColumnStyle; the styling fields are filled from
     * columnStyleModel instead.
     */
    private String ColumnStyle;      //样式设置JSON字符串
    /**
     * Display title built by the constructor; setRealHeader may replace it.
     */
    private String realHeader;        //真实名称
    /**
     * Set to 0 by the constructor and overwritten by setValue from a workflow status cell, where 1
     * selects the done label.
     */
    private int status;               //审批状态
    /**
     * Default text color. The column style replaces it, and so do a matching conditional style and
     * the workflow status colors, each when its method runs.
     */
    private String FontColor = "#171717";
    private String backgroundColor;
    private boolean italic;
    private boolean isHighlight;
    private boolean isHidden = false;
    private ColActionModel colActionModel;
    /**
     * setValue reads this for its conditional styles, so it affects a value only if it is set
     * before setValue.
     */
    private JZReportColumnCellModel.ColumnStyleModel columnStyleModel;
    private JZReportColumnCellModel.WorkflowSummaryModel workflowSummaryModel;
    /**
     * Display value produced by setValue. For picture and attachment columns it starts as an empty
     * list until setValue replaces it.
     */
    private Object value;
    private ArrayList<JZAttachmentsModel> attachmentsList;
    private String horizontalAlign;
    private String verticalAlign;
    private Map<String, Object> linkTargetObj;
    private boolean enableDataLink;

    /**
     * IsPicture, IsAttachment, InternationalHeader and Unit are read right after super(obj), so
     * any values they hold here come from that call. Fields with initializers, such as FontColor
     * and isHidden, are assigned only after super returns, so they start at those defaults.
     */
    public JZReportFieldModel(Object obj) {
        super(obj);
        if (IsPicture || IsAttachment) {

            value = new ArrayList<>();
        }
        // With InternationalHeader "Amount" and Unit "kg" the title becomes "Amount(kg)"; without
        // a unit it is the international header alone.
        realHeader = InternationalHeader;
        if (JZCommonUtil.checkNotNull(Unit)) {

            realHeader = String.format("%s(%s)",realHeader,Unit);
        }
        this.status = 0;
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

    public int getTailDigits() {

        return TailDigits;
    }

    public void setTailDigits(int tailDigits) {

        TailDigits = tailDigits;
    }

    public String getUnit() {

        return Unit;
    }

    public void setUnit(String unit) {

        Unit = unit;
    }

    public String getSummary() {

        return Summary;
    }

    public void setSummary(String summary) {

        Summary = summary;
    }

    public boolean isDate() {

        return IsDate;
    }

    public void setDate(boolean date) {

        IsDate = date;
    }

    public String getTimeZone() {

        return TimeZone;
    }

    public void setTimeZone(String timeZone) {

        TimeZone = timeZone;
    }

    public boolean getIsAddress() {

        return IsAddress;
    }

    public void setIsAddress(boolean address) {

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

    public String getWFTplId() {

        return WFTplId;
    }

    public void setWFTplId(String WFTplId) {

        this.WFTplId = WFTplId;
    }

    public String getFormId() {

        return FormId;
    }

    public void setFormId(String formId) {

        FormId = formId;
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

    /**
     * Parses the stored JSON on each call and returns a new map, so changes made to it are not
     * kept, including the default DateFormat that setValue adds. With Gson and Map.class, JSON
     * numbers arrive as Double and booleans as Boolean.
     */
    public Map<String, Object> getDataFormat() {

        Map<String, Object> map = JZCommonUtil.getGson().fromJson(this.DataFormat, Map.class);
        return map;
    }

    public void setDataFormat(Map<String, String> dataFormat) {

        // Stores the map as JSON text; getDataFormat later gives back an equal but separate map.
        this.DataFormat = JZCommonUtil.getGson().toJson(dataFormat);
    }

    public Map<String, Object> getDataLink() {

        // Like getDataFormat, each call parses the JSON text into a new map.
        Map<String, Object> map = JZCommonUtil.getGson().fromJson(this.DataLink, Map.class);
        return map;
    }

    public void setDataLink(Map<String, Object> dataLink) {

        this.DataLink = JZCommonUtil.getGson().toJson(dataLink);
    }

    public Boolean getFontUnderline() {
        return this.FontUnderline;
    }

    public void setFontUnderline(Boolean bool) {

        this.FontUnderline = bool;
    }

    @Deprecated
    public Map<String, Object> getColumnStyle() {

        // Returns the raw ColumnStyle JSON as a map; setValue and the style fields use
        // columnStyleModel instead.
        Map<String, Object> map = JZCommonUtil.getGson().fromJson(this.ColumnStyle, Map.class);
        return map;
    }

    public String getRealHeader() {
        return realHeader;
    }

    public void setRealHeader(String realHeader) {
        this.realHeader = realHeader;
    }

    public Object getValue() {
        return value;
    }

    /**
     * Picture and attachment values are stored as given. Any other value runs through these steps
     * in order, each working on the result of the one before: date text cleanup, conditional
     * styles, number or date formatting, workflow status rewrite and workflow summary. A step that
     * throws outside its own try ends the run in the outer catch, which stores the value as it
     * stood at that point.
     */
    public void setValue(Object value) {
        if (isPicture() || isAttachment()) {

            this.value = value;
        } else {

            try {
                if (JZCommonUtil.checkNotNull(value)) {
                    // Date columns accept slashes and milliseconds: a value shaped like yyyy/MM/dd
                    // HH:mm:ss.SSS becomes yyyy-MM-dd HH:mm:ss, the form the date parser further
                    // down expects.
                    if (this.isDate() || this.DataType == 2) {
                        value = value.toString().replace("/", "-");

                        //去除秒后面三位的格式
                        String pattern = "\\.\\d{3}";
                        Matcher m1 = Pattern.compile(pattern).matcher(value.toString());
                        if (m1.find()) {
                            if (m1.group().length() != 0) {
                                // Cuts at the last dot, so anything after the matched fraction is
                                // dropped as well.
                                value = value.toString().substring(0, value.toString().lastIndexOf("."));
                            }
                        }
                    }
                }
                // Conditional styles are checked against the value after the date cleanup but
                // before formatting, so numeric conditions see the unformatted number.
                if (JZCommonUtil.checkNotNull(value) && this.columnStyleModel != null) {
                    List<Map> conditionStyleList = this.columnStyleModel.getConditionStyleList();
                    if (null != conditionStyleList) {
                        for (int i = 0; i < conditionStyleList.size(); i++) {
                            Map conditionStyleModelHashMap = conditionStyleList.get(i);
                            String condition = (String) conditionStyleModelHashMap.get("Condition");
                            String pattern1 = "^[\\s]*v";
                            Matcher m = Pattern.compile(pattern1).matcher(condition);
                            if (m.find()) {
                                if (m.group().length() == 0) {
                                    continue;
                                }
                            }


                            String condition1;
                            // Every letter v in the condition is replaced, not only the leading
                            // one. Numeric columns insert the value as is, others wrap it in
                            // quotes. With condition "v>100" and value 150 the evaluated text is
                            // "150>100".
                            if (this.DataType == 1) {
                                condition1 = condition.replace("v", value.toString());
                            } else {
                                condition1 = condition.replace("v", String.format("\"%s\"", value.toString()));
                            }
                            boolean boolResult = false;
                            try {
                                // A BigDecimal result counts as true when its int part is
                                // non-zero, so 0.5 counts as false; any other result is evaluated
                                // again and cast to Boolean. An evaluation or cast error is logged
                                // and the condition is taken as false.
                                Object obj = ExpressionEvaluator.Eval(condition1);
                                if (!(obj instanceof BigDecimal)) {

                                    boolResult = (Boolean) ExpressionEvaluator.Eval(condition1);
                                } else if (((BigDecimal) (obj)).intValue() != 0) {
                                    boolResult = true;
                                }
                            } catch (Exception e) {
                                JZLogUtils.e("JZReportFieldModel", e);
                            }

                            // Every matching condition applies, so a later match overwrites the
                            // underline and color set by an earlier one. Italic and highlight are
                            // only ever switched on here, never off.
                            if (boolResult) {
                                String fontStyle = (String) conditionStyleModelHashMap.get("FontStyle");
                                boolean isNullOrEmpty = TextUtils.isEmpty(fontStyle);
                                if (!isNullOrEmpty) {
                                    if (fontStyle.contains("italic") || fontStyle.contains("倾斜")) {
                                        this.italic = true;
                                    }
                                    if (fontStyle.toLowerCase().contains("bold") || fontStyle.contains("加粗")) {
                                        this.isHighlight = true;
                                    }
                                }
                                // Boolean.valueOf on the text is true only for "true", ignoring
                                // case, so a missing key gives false.
                                this.FontUnderline = Boolean.valueOf(String.valueOf(conditionStyleModelHashMap.get("FontUnderline")));
                                this.FontColor = String.valueOf(conditionStyleModelHashMap.get("FontColor"));
                            }
                        }
                    }
                }
                // Commas are removed before parsing with the default locale's NumberFormat, so
                // "1,234.5" is read as 1234.5. A value that does not parse as a double ends in the
                // outer catch.
                if (JZCommonUtil.checkNotNull(value) && this.DataType == 1) {
                    NumberFormat nf = NumberFormat.getNumberInstance();
                    if (JZCommonUtil.checkNotNull(this.DataFormat)) {
                        // With TailDigits 2 and an English locale, 1234.5 formats as "1,234.50"
                        // when ThousandSpliter is true and as "1234.50" when it is false.
                        boolean thousandSpliter = ((boolean) this.getDataFormat().get("ThousandSpliter"));
                        if (thousandSpliter) {
                            // Only this branch sets HALF_UP; the other two branches keep the
                            // formatter's default rounding mode.
                            nf.setRoundingMode(RoundingMode.HALF_UP);
                            nf.setGroupingUsed(true);
                            nf.setMinimumFractionDigits(this.TailDigits);
                            nf.setMaximumFractionDigits(this.TailDigits);
                            nf.setMinimumIntegerDigits(1);
                            value = nf.format(Double.parseDouble(value.toString().replace(",", "")));
                        } else {
                            nf.setGroupingUsed(false);
                            nf.setMinimumFractionDigits(this.TailDigits);
                            nf.setMaximumFractionDigits(this.TailDigits);
                            nf.setMinimumIntegerDigits(1);
                            value = nf.format(Double.parseDouble(value.toString().replace(",", "")));
                        }
                    } else {
                        nf.setGroupingUsed(false);
                        nf.setMinimumFractionDigits(this.TailDigits);
                        nf.setMaximumFractionDigits(this.TailDigits);
                        nf.setMinimumIntegerDigits(1);
                        value = nf.format(Double.parseDouble(value.toString().replace(",", "")));
                    }
                } else if (JZCommonUtil.checkNotNull(value) && (this.isDate() || this.DataType == 2)) {
                    SimpleDateFormat inSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    if (JZCommonUtil.checkNotNull(this.DataFormat)) {
                        Map<String, Object> dataFormat = this.getDataFormat();
                        // A missing or empty DateFormat falls back to "default", in this parsed
                        // copy only.
                        if (!JZCommonUtil.checkNotNull(dataFormat.get("DateFormat"))) {
                            dataFormat.put("DateFormat", "default");
                        }
                        SimpleDateFormat outSdf = null;
                        Date time = null;
                        try {
                            // Tries the full date-time form first and then date only. If both
                            // fail, time stays null and the value keeps its cleaned text.
                            time = inSdf.parse(value.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        if (time == null) {
                            inSdf = new SimpleDateFormat("yyyy-MM-dd");
                            try {
                                time = inSdf.parse(value.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        // The default output keeps the time only when TimeZone is set to something
                        // other than "none". Any other DateFormat is used as a SimpleDateFormat
                        // pattern, so an invalid pattern throws into the outer catch.
                        if ("default".equals(dataFormat.get("DateFormat"))) {
                            if (TextUtils.isEmpty(this.getTimeZone()) || this.getTimeZone().equals("none")) {
                                outSdf = new SimpleDateFormat("yyyy-MM-dd");
                            } else {
                                outSdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                            }

                        } else {
                            outSdf = new SimpleDateFormat((String) dataFormat.get("DateFormat"));
                        }
                        if (time != null) {
                            value = outSdf.format(time);
                        }
                    } else if (!JZCommonUtil.checkNotNull(this.TimeZone)
                            || (!this.TimeZone.equals("fulltime")
                            && !this.TimeZone.equals("hourminute")
                            && !this.TimeZone.equals("quarter")
                            && !this.TimeZone.equals("halfhour")
                            && !this.TimeZone.equals("hour"))) {
                        // 无时间精度时只保留日期部分
                        String[] dateParts = (value.toString()).split(" ");
                        // With TimeZone "none" or empty, a date-time value keeps only the text
                        // before the first space; the five listed values skip this branch and keep
                        // the full text.
                        value = dateParts[0];
                    }
                }

                // A column tied to a non-empty workflow template, other than operator and
                // operate-time columns, holds a record separated by '|'. Index 1 is the status
                // number, index 2 a completion boolean, index 3 an optional actor and index 4 an
                // optional extra line; index 0 is not read.
                if(JZCommonUtil.checkNotNull(this.WFTplId)) {

                    if (!this.WFTplId.equals(JZNetContacts.EmptyGUID) && !(this.IsOperateTime || this.IsOperator)) {

                        String[] reportFormValue = value.toString().split("\\|");
                        // A record with fewer than three parts or a non-numeric status throws into
                        // the outer catch.
                        this.status = Integer.valueOf(reportFormValue[1]);
                        boolean complete = Boolean.valueOf(reportFormValue[2]);
                        value = "";
                        // Strips the literal placeholders <null> and (null) from the actor; this
                        // text is used only if the label lookup below fails.
                        String firstActor = reportFormValue.length > 3 ? reportFormValue[3].replace("<null>", "").replace("(null)", "") : "";
                        try {
                            // Example: "x|0|false" gives the not-done label in red, "x|1|true" the
                            // done label in green and "x|0|true" the running label in blue. Status
                            // 1 wins even when completion is false.
                            if (this.status == 1) {
                                value = String.format("(%s)", JZLocalizedString.getInstanse().localizedString(R.string.haveDone));
                                this.FontColor = "#009c63";
                            } else if (!complete) {
                                value = String.format("(%s)", JZLocalizedString.getInstanse().localizedString(R.string.haveNotDone));
                                this.FontColor = "#FF3B30";
                            } else {
                                value = String.format("(%s)", JZLocalizedString.getInstanse().localizedString(R.string.runStatus));
                                this.FontColor = "#63adff";
                            }
                        } catch (Exception e) {
                            JZLogUtils.e(e);

                            // This return skips the workflow summary step and the final assignment
                            // below.
                            this.value = firstActor.replace("<null>", "").replace("(null)", "");
                            return;
                        }
                        if (reportFormValue.length > 4) {

                            // A fifth part is shown on a second line under the label.
                            value = String.format("%s\n%s", value.toString(), reportFormValue[4]);
                        }
                    }

                }

                // When enabled outside independent deployment, the value is read as a JSON node
                // record and shown as three labeled lines for status, node and actors, with empty
                // fields left blank.
                if (JZCommonUtil.isIndependentDeployment() == false
                        && this.workflowSummaryModel != null
                        && this.workflowSummaryModel.isEnable()) {

                    if (value != null && !TextUtils.isEmpty(value.toString())) {
                        try {
                            JZReportWFNodeModel model = JZCommonUtil.getGson().fromJson(value.toString(), JZReportWFNodeModel.class);
                            value = "状态: " + (TextUtils.isEmpty(model.getStatus()) ? "":model.getStatus()) + "\n"
                                    + "节点: " + (TextUtils.isEmpty(model.getNodeName()) ? "":model.getNodeName()) + "\n"
                                    + "执行者: " + (TextUtils.isEmpty(model.getActors()) ? "":model.getActors());
                        } catch (JsonSyntaxException e) {
                            // A value that is not valid JSON is kept unchanged.
                            e.printStackTrace();
                        }
                    } else {
                        // Null or empty values still show the three labels, with nothing after
                        // them.
                        value = "状态: \n节点: \n执行者: ";
                    }
                }

                this.value = value;
            } catch (Exception e) {
                JZLogUtils.e(e);

                // Keeps the value reached before the failure, with the <null> and (null)
                // placeholders removed, so a bad record or number still shows text.
                this.value = value == null ? null : value.toString().replace("<null>", "").replace("(null)", "");
            }
        }
    }

    public JZReportColumnCellModel.ColumnStyleModel getColumnStyleModel() {
        return columnStyleModel;
    }

    public JZReportColumnCellModel.WorkflowSummaryModel getWorkflowSummaryModel() {
        return workflowSummaryModel;
    }

    /**
     * Copies the column's fixed style into the style fields. Passing null only clears the model
     * and leaves those fields as they were. A conditional match in setValue may overwrite
     * FontColor and FontUnderline, so calling this after setValue undoes those changes.
     */
    public void setColumnStyleModel(JZReportColumnCellModel.ColumnStyleModel columnStyleModel) {
        this.columnStyleModel = columnStyleModel;
        if (this.columnStyleModel == null) {
            return;
        }
        // String.valueOf turns a null font style into "null", which matches neither word. Bold is
        // not checked here, only in the conditional styles.
        String fontStyle = String.valueOf(this.columnStyleModel.getFontStyle());
        if (fontStyle.contains("italic") || fontStyle.contains("倾斜")) {
            this.italic = true;
        }
        if (this.columnStyleModel.getFontUnderline() != null) {
            this.FontUnderline = Boolean.valueOf(this.columnStyleModel.getFontUnderline().toString());
        }
        if (this.columnStyleModel.getFontColor() != null) {
            this.FontColor = String.valueOf(this.columnStyleModel.getFontColor());
        }
        if (this.columnStyleModel.getBackColor() != null) {
            this.backgroundColor = String.valueOf(this.columnStyleModel.getBackColor());
        }
        // Alignment is copied even when null, while colors and underline keep their previous
        // values when the model has none.
        this.horizontalAlign = this.columnStyleModel.getHorizontalAlign();
        this.verticalAlign = this.columnStyleModel.getVerticalAlign();
    }

    public ArrayList<JZAttachmentsModel> getAttachmentsList() {
        return attachmentsList;
    }

    /**
     * Stores a new list holding the given elements, so later changes to the argument list do not
     * reach it; null gives an empty list.
     */
    public void setAttachmentsList(List<JZAttachmentsModel> attachmentsList) {
        this.attachmentsList = new ArrayList<>();
        if (attachmentsList != null) {
            this.attachmentsList.addAll(attachmentsList);
        }
    }

    public boolean isHidden() {
        return isHidden;
    }

    public void setHidden(boolean hidden) {
        isHidden = hidden;
    }

    public boolean isHighlight() {
        return isHighlight;
    }

    public void setHighlight(boolean highlight) {
        isHighlight = highlight;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public boolean isItalic() {
        return italic;
    }

    public void setItalic(boolean italic) {
        this.italic = italic;
    }

    public boolean isFontUnderline() {
        return FontUnderline;
    }

    public void setFontUnderline(boolean fontUnderline) {
        FontUnderline = fontUnderline;
    }

    public String getFontColor() {
        return FontColor;
    }

    public void setFontColor(String fontColor) {
        FontColor = fontColor;
    }

    public String getBackgroundColor() {
        return backgroundColor;
    }

    public boolean isEnableDataLink() {
        return enableDataLink;
    }

    public void setEnableDataLink(boolean enableDataLink) {
        this.enableDataLink = enableDataLink;
    }

    public Map<String, Object> getLinkTargetObj() {
        return linkTargetObj;
    }

    public void setLinkTargetObj(Map<String, Object> linkTargetObj) {
        this.linkTargetObj = linkTargetObj;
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

    public ColActionModel getColActionModel() {
        return colActionModel;
    }

    public void setColActionModel(ColActionModel colActionModel) {
        this.colActionModel = colActionModel;
    }
}

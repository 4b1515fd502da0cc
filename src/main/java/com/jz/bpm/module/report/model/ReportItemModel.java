/*
 * Turns one report row, given as a map from field names to raw values, into a ReportDataBean of
 * display-ready cells. The constructor stores the row and a lookup table, then init reads the row
 * position and the nested form and workflow instance lists, builds one cell per template column,
 * and finally scans the row for file and image markers. Each cell passes through a fixed pipeline:
 * date formatting, number rounding, styling, cross-report links, prefix and suffix, then workflow
 * status text, so later steps see the output of earlier ones. File and image details are left in
 * public fields for callers.
 */
package com.jz.bpm.module.report.model;

import com.google.gson.internal.LinkedTreeMap;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.module.report.entities.ReportDataBean;
import com.jz.bpm.module.report.entities.ReportDataItemBean;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.module.report.model.helper.ReportDataModelHelper;
import com.jz.bpm.util.Algorithm.Algorithm;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.MathUtil;
import com.jz.bpm.util.StringUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ReportItemModel {
    ReportDataBean mData;
    /**
     * Maps a query mapping's FieldMap to the row key whose value is sent in cross-report queries;
     * the empty map built here is replaced by the one given to the constructor.
     */
    ConcurrentHashMap<String, String> findFieldMapByHeader = new ConcurrentHashMap<String, String>();
    /**
     * These file and image fields are set by initFileData from the first form instance when the
     * row holds a marker; if several keys carry the same marker, the last one scanned wins.
     */
    public String formTplId;
    public String imgFieldName;
    public String fileFieldName;
    public String instanceId;
    public String imgHeader;
    public String fileHeader;
    public boolean isWithFile = false;
    public boolean isWithImg = false;
    public boolean isNewBuild = false;
    /**
     * The raw row as read by Gson, so its values may be strings, Doubles or nested structures;
     * dataObjs is parsed again as JSON text.
     */
    LinkedTreeMap map;

    /**
     * Both fields must be assigned before init runs, because init reads them while building the
     * cells.
     */
    public ReportItemModel(ReportTplDataBean tplDataBean, LinkedTreeMap map, ConcurrentHashMap<String, String> findFieldMapByHeader) {
        this.map = map;
        this.findFieldMapByHeader = findFieldMapByHeader;
        init(tplDataBean);
    }

    private void init(ReportTplDataBean tplDataBean) {
        mData = new ReportDataBean();
        // The position is set only when the row carries a ROWNUM entry, and it is read from the
        // key named by ReportDataModelHelper.positionCaptionName.
        if (map.get("ROWNUM") != null) {
            mData.setPosition(Integer.valueOf(map.get(ReportDataModelHelper.positionCaptionName).toString()));
        }
        Object dataObjsValue = map.get("dataObjs");
        // An absent or empty dataObjs leaves both instance lists null, which the file scan and
        // cross-report linking treat as having no instances.
        if (dataObjsValue != null && !dataObjsValue.equals("")) {
            LinkedTreeMap dataObjsMap = GlobalVariable.gson.fromJson(dataObjsValue.toString(), LinkedTreeMap.class);
            dataObjsMap.get("formInstances");
            mData.setFormInstances((ArrayList<LinkedTreeMap>) dataObjsMap.get("formInstances"));
            mData.setWfInstances((ArrayList<LinkedTreeMap>) dataObjsMap.get("wfInstances"));

        }
        // initFileData reads the form instance list set above, so it has to stay after the
        // dataObjs parsing.
        initReportDataItem(tplDataBean, mData, map, findFieldMapByHeader);
        initFileData(mData, map);
    }

    /**
     * Builds one cell per template column, in column order, reading the row value under the
     * column's field map key. A column that throws anywhere in its pipeline is logged and left
     * out, so the cell list can be shorter than the column list.
     */
    private void initReportDataItem(ReportTplDataBean tplDataBean, ReportDataBean bean, LinkedTreeMap map,
                                    ConcurrentHashMap<String, String> findFieldMapByHeader) {
        bean.setData(new ArrayList<ReportDataItemBean>());
        ArrayList<ReportTplDataBean.ColumnsEntity> columnsEntities = tplDataBean.getColumns();
        for (ReportTplDataBean.ColumnsEntity columnsEntity : columnsEntities) {
            try {
                ReportDataItemBean itemBean = new ReportDataItemBean();
                Object valueObj = map.get(columnsEntity.getFieldMap());
                itemBean.setFieldName(columnsEntity.getFieldMap());
                itemBean.setHeader(columnsEntity.getHeader());
                // The untouched row value is kept apart from the display value, which every later
                // step may rewrite.
                itemBean.setOriginalValue(valueObj);
                itemBean.setIsHide(columnsEntity.getHidden());
                if (valueObj == null) valueObj = "";
                String value;
                // Gson reads JSON numbers in a raw map as Double, so a stored 5 arrives here as
                // 5.0, and integer-looking dates carry a trailing .0 that initTimeZone strips.
                if (valueObj instanceof Double) {
                    value = Double.toString((Double) valueObj);
                } else {
                    value = valueObj.toString();
                }
                if (columnsEntity.getIsDate()) {
                    // Slashes become dashes so that the patterns in initTimeZone, which all use
                    // dashes, can parse the value.
                    value = StringUtil.replaceAll(value, "/", "-");
                }
                itemBean.setValue(value);
                // Order matters: conditional styles in columnStyle test the value after date and
                // number formatting but before the prefix and suffix are added. initWFData works
                // on the original string held in value, so its status text replaces whatever the
                // earlier steps produced.
                initTimeZone(columnsEntity, itemBean);
                initData(columnsEntity, itemBean);
                columnStyle(columnsEntity, itemBean);
                initIfWf(columnsEntity, itemBean);
                setReportCross(columnsEntity, itemBean, bean, findFieldMapByHeader, map);
                addPrefixAndSuffix(columnsEntity, itemBean);
                initWFData(columnsEntity, itemBean, value);
                bean.getData().add(itemBean);
            } catch (Exception ex) {
                LoggerUtil.e(ex);
            }
        }
    }

    /**
     * Scans every row value for the image and file marker prefixes. The text after the marker
     * becomes the field name, the row key becomes the header, and the template and instance ids
     * come from the first form instance.
     */
    private void initFileData(ReportDataBean bean, LinkedTreeMap map) {
        bean.setImage(new ArrayList<>());
        bean.setFiles(new ArrayList<>());
        ArrayList<String> keys = DataUtil.hashMapGetKeys(map);
        for (String key : keys) {
            // Concatenating with an empty string turns a null value into the text null instead of
            // throwing.
            String value = "" + map.get(key);
            if (value.startsWith("@@JZ-FILE-IMG@@")) {
                if (bean.getFormInstances() != null && bean.getFormInstances().size() > 0) {
                    LinkedTreeMap formInstances = bean.getFormInstances().get(0);
                    isWithImg = true;
                    formTplId = String.valueOf(formInstances.get("tplId"));
                    imgFieldName = StringUtil.replaceAll(value, "@@JZ-FILE-IMG@@", "");
                    instanceId = String.valueOf(formInstances.get("instanceId"));
                    imgHeader = key;
                }
            }
            if (value.startsWith("@@JZ-FILE-NORMAL@@")) {
                // The file flag is raised even when there are no form instances, whereas the image
                // flag is raised only when there is one.
                isWithFile = true;
                if (bean.getFormInstances() != null && bean.getFormInstances().size() > 0) {
                    LinkedTreeMap formInstances = bean.getFormInstances().get(0);
                    isWithFile = true;
                    formTplId = String.valueOf(formInstances.get("tplId"));
                    fileFieldName = StringUtil.replaceAll(value, "@@JZ-FILE-NORMAL@@", "");
                    instanceId = String.valueOf(formInstances.get("instanceId"));
                    fileHeader = key;
                }
            }
        }
    }

    /**
     * Fills a cell's link list only for columns with cross-table lookup enabled: first an optional
     * link to another report, then every form instance tagged type form, then every workflow
     * instance tagged type wf.
     */
    private void setReportCross(ReportTplDataBean.ColumnsEntity columnsEntity, ReportDataItemBean itemBean, ReportDataBean bean,
                                ConcurrentHashMap<String, String> findFieldMapByHeader, LinkedTreeMap dataMap) {
        if (StringUtil.isNull(columnsEntity)) return;
        if (StringUtil.isNull(columnsEntity.get_DataLink())) return;
        if (!columnsEntity.get_DataLink().getEnableDataLink()) return; //未开启跨表查询
        itemBean.setDataLinkList(new ArrayList<>());
        setReportCrossData(columnsEntity, itemBean, bean, findFieldMapByHeader, dataMap);
        ArrayList<LinkedTreeMap> formInstances = bean.getFormInstances();
        if (formInstances != null && formInstances.size() > 0) {
            for (LinkedTreeMap map : formInstances) {
                // This tags the row's shared instance maps themselves, so the same map objects,
                // already tagged, appear in the link list of every linked column in the row.
                map.put("type", "form");
                itemBean.getDataLinkList().add(map);
            }
        }
        ArrayList<LinkedTreeMap> wfInstances = bean.getWfInstances();
        if (wfInstances != null && wfInstances.size() > 0) {
            for (LinkedTreeMap map : wfInstances) {
                map.put("type", "wf");
                itemBean.getDataLinkList().add(map);
            }
        }
    }

    /**
     * Adds a report link only when the column names a target report template and is not set to the
     * default action. Each query mapping becomes an equality filter. Its DestValue is this row's
     * value for the mapped key, or an empty string when the row has none. With no mapping list, no
     * report link is added.
     */
    private void setReportCrossData(ReportTplDataBean.ColumnsEntity columnsEntity, ReportDataItemBean itemBean, ReportDataBean bean,
                                    ConcurrentHashMap<String, String> findFieldMapByHeader, LinkedTreeMap dataMap) {
        if (columnsEntity.get_DataLink().getLinkToDefaultAction() ||
                StringUtil.isNull(columnsEntity.get_DataLink().getLinkToReportTpl())) return;
        try {
            LinkedTreeMap map = new LinkedTreeMap();
            ArrayList<LinkedTreeMap> mapping = columnsEntity.get_DataLink().get_DataLinkQueryMapping();
            if (mapping != null) {
                JSONArray array = new JSONArray();
                for (LinkedTreeMap entity : mapping) {
                    JSONObject query = new JSONObject();
                    // Two-step lookup: the mapping's FieldMap is first translated to a row key,
                    // and that key's row value becomes the filter value.
                    String header = findFieldMapByHeader.get(entity.get("FieldMap"));
                    Object object = dataMap.get(header);
                    query.put("DestValue", object == null ? "" : object.toString());
                    query.put("Id", entity.get("Id"));
                    query.put("StartValue", null);
                    query.put("EndValue", null);
                    query.put("Operator", "=");
                    array.put(query);
                }
                // The filters travel as one serialized JSON array string, next to the target
                // template id.
                map.put("query", array.toString());
                map.put("type", "report");
                map.put("reportTpl", columnsEntity.get_DataLink().getLinkToReportTpl());
                itemBean.getDataLinkList().add(map);
            }
        } catch (JSONException e) {
            LoggerUtil.e(e);
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
    }

    /**
     * Prefix and suffix are applied only together; if either is null the value is left unchanged.
     * For example, a prefix of $ and a suffix of " each" turn 12.50 into $12.50 each.
     */
    private void addPrefixAndSuffix(ReportTplDataBean.ColumnsEntity columnsEntity, ReportDataItemBean itemBean) {
        if (columnsEntity.get_DataFormat() != null &&
                columnsEntity.get_DataFormat().getDataPrefix() != null) {
            if (columnsEntity.get_DataFormat() != null &&
                    columnsEntity.get_DataFormat().getDataSuffix() != null) {
                itemBean.setValue(columnsEntity.get_DataFormat().getDataPrefix()
                        + itemBean.getValue() +
                        columnsEntity.get_DataFormat().getDataSuffix());
            }
        }
    }

    private void initIfWf(ReportTplDataBean.ColumnsEntity entity, ReportDataItemBean itemBean) {
    }

    /**
     * Only number columns, data type 1, are rounded half up to the column's tail digits; for
     * example 2.345 with two tail digits becomes 2.35. Empty values and any value containing a
     * dash are left as they are, and a value BigDecimal cannot parse is only logged.
     */
    private void initData(ReportTplDataBean.ColumnsEntity entity, ReportDataItemBean itemBean) {
        if (entity.getDataType() == 1) {
            if (itemBean == null || itemBean.getValue() == null ||
                    itemBean.getValue().equals("") || itemBean.getValue().contains("-")) return;
            try {
                BigDecimal bd = new BigDecimal(itemBean.getValue()).setScale(entity.getTailDigits(), BigDecimal.ROUND_HALF_UP);
                itemBean.setValue(bd.toString());
                // Grouping runs on the already rounded text, so the digits after the point are
                // fixed before separators are added.
                if (entity.get_DataFormat() != null && entity.get_DataFormat().getThousandSpliter()) {
                    itemBean.setValue(MathUtil.addSeparator(itemBean.getValue(), 3));
                }
            } catch (Exception e) {
                LoggerUtil.e(e);
            }
        }
    }

    /**
     * The pattern is chosen by length: over 10 characters uses yyyy-MM-dd HH:mm:ss, exactly 10 is
     * a date, and 4 is a year. Any other length is only logged and keeps the value as it came.
     */
    private void initTimeZone(ReportTplDataBean.ColumnsEntity entity, ReportDataItemBean itemBean) {
        if (!entity.getIsDate()) return;
        if (StringUtil.isNull(itemBean.getValue())) return;
        DateTime dateTime = null;
        String value = itemBean.getValue();
        // A 21-character value ending in .0 drops to 19 characters and then takes the full
        // date-time pattern.
        if (value.endsWith(".0")) {
            value = StringUtil.replaceAll(value, ".0", "");
        }
        if (value.length() > 10) {
            // DateTime.parse throws on text that does not match the pattern; the caller logs it
            // and the whole cell is dropped.
            dateTime = DateTime.parse(value, DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss"));
        } else if (value.length() == 10) {
            dateTime = DateTime.parse(value, DateTimeFormat.forPattern("yyyy-MM-dd"));
        } else if (value.length() == 4) {
            dateTime = DateTime.parse(value, DateTimeFormat.forPattern("yyyy"));
        } else {
            LoggerUtil.e("日期解释错误 " + value);
            return;
        }
        // A template date format wins over the time-zone setting. Its letters are mapped to Joda
        // pattern letters, so Y-m-d H:i becomes yyyy-MM-dd HH:mm. The m step must come before the
        // i step, or the mm written for minutes would be widened again into MMMM.
        if (!StringUtil.isNull(entity.get_DataFormat()) && !StringUtil.isNull(entity.get_DataFormat().getDateFormat())) {
            String format = StringUtil.replaceAll(entity.get_DataFormat().getDateFormat(), "Y", "yyyy");
            format = StringUtil.replaceAll(format, "m", "MM");
            format = StringUtil.replaceAll(format, "d", "dd");
            format = StringUtil.replaceAll(format, "H", "HH");
            format = StringUtil.replaceAll(format, "i", "mm");
            format = StringUtil.replaceAll(format, "s", "ss");
            itemBean.setValue(dateTime.toString(DateTimeFormat.forPattern(format)));
        } else if (!StringUtil.isNull(entity.getTimeZone())) {
            String timeZone = entity.getTimeZone().toString();
            if (timeZone != null && (timeZone.equals("fulltime") ||
                    timeZone.equals("hour") ||
                    timeZone.equals("halfhour") ||
                    timeZone.equals("quarter") ||
                    timeZone.equals("hourminute"))) {
                itemBean.setValue(
                        dateTime.toString(DateTimeFormat.forPattern("yyyy-MM-dd HH:mm:ss")));
            } else {
                itemBean.setValue(dateTime.toString(DateTimeFormat.forPattern("yyyy-MM-dd")));
            }
        } else if (dateTime != null) {
            itemBean.setValue(dateTime.toString(DateTimeFormat.forPattern("yyyy-MM-dd")));
        }
    }

    /**
     * In normal mode the column's own font settings apply. In condition mode each rule is turned
     * into an expression and evaluated in order. The first rule that evaluates to true applies its
     * own font and stops; if none matches, the column's font settings apply. An empty or [] rule
     * list leaves the cell unstyled, and so does any other font mode.
     */
    private void columnStyle(ReportTplDataBean.ColumnsEntity entity, ReportDataItemBean itemBean) {
        if (entity.get_ColumnStyle() != null) {
            ReportTplDataBean.ColumnsEntity.ColumnStyle columnStyle = entity.get_ColumnStyle();
            if (columnStyle.getFontMode().equals("normal")) { //一般情况
                setColumnStyleView(itemBean, columnStyle.getFontColor(), columnStyle.getFontUnderline(), columnStyle.getFontStyle());
            } else if (columnStyle.getFontMode().equals("condition")) { //条件格式
                String conditionStyle = columnStyle.getConditionStyle();
                if (conditionStyle != null && !conditionStyle.equals("") && !conditionStyle.equals("[]")) {
                    ArrayList conditionList = GlobalVariable.gson.fromJson(conditionStyle, ArrayList.class);
                    for (int i = 0; i < conditionList.size(); i++) {
                        // An empty value skips every rule, so the cell falls through to the
                        // column's default font.
                        if (StringUtil.isNull(itemBean.getValue())) continue;
                        LinkedTreeMap map = (LinkedTreeMap) conditionList.get(i);
                        Object condition = map.get("Condition");
                        if (condition != null && !condition.equals("")) {
                            String conditionS = condition.toString();
                            // 不包含 (does not contain) must be replaced first because it contains 包含
                            // (contains). Once it has become .!contains, the second check no
                            // longer matches it.
                            if (conditionS.contains("不包含")) {
                                conditionS = conditionS.replaceFirst("不包含", ".!contains");
                            }
                            if (conditionS.contains("包含")) {
                                conditionS = conditionS.replaceFirst("包含", ".contains");
                            }
                            conditionS = Algorithm.replaceSpaceAndUnderline(Algorithm.replaceChinese(conditionS));
                            // The first v in the rule stands for the cell value. String and date
                            // values are wrapped in double quotes and numbers go in bare, so v>100
                            // with a value of 250 becomes 250>100. For any other data type the v
                            // is left in place.
                            switch (entity.getDataType()) {
                                case 0:
                                    //String
                                    conditionS = conditionS.replaceFirst("v",
                                            StringUtil.getStringTextWithDoubleQuotationMark(itemBean.getValue()));
                                    break;
                                case 1:
                                    //Number
                                    conditionS = conditionS.replaceFirst("v", itemBean.getValue());
                                    break;
                                case 2:
                                    //Date
                                    conditionS = conditionS.replaceFirst("v",
                                            StringUtil.getStringTextWithDoubleQuotationMark(itemBean.getValue()));
                                    break;
                            }
                            Object obj = Algorithm.arithmetic(conditionS);
                            // A result that is not a Boolean counts as no match and the loop moves
                            // on to the next rule.
                            if (obj instanceof Boolean) {
                                if ((boolean) obj) {
                                    setColumnStyleView(itemBean, map.get("FontColor"),
                                            map.get("FontUnderline"), map.get("FontStyle"));
                                    return;
                                }
                            }
                        }
                    }
                    setColumnStyleView(itemBean, columnStyle.getFontColor(), columnStyle.getFontUnderline(), columnStyle.getFontStyle());
                }

            }
        }
    }

    /**
     * Italic is set only when the font style is a string containing italic or either Chinese term
     * for slanted type; otherwise the italic flag is left untouched.
     */
    private void setColumnStyleView(ReportDataItemBean itemBean, Object fontColor,
                                    Object fontUnderline, Object fontStyle) {
        itemBean.setColor(fontColor.toString());
        itemBean.setIsUnderline((Boolean) fontUnderline);
        if (fontStyle != null && fontStyle instanceof String) {
            itemBean.setIsItalic(
                    ((String) fontStyle).contains("italic") || ((String) fontStyle).contains("倾斜") || ((String) fontStyle).contains("斜体")
            );
        }
    }

    /**
     * Rewrites a workflow column into a status line. Columns with no workflow template, with the
     * all-zero template id, or marked as operate time or operator are left as they are. The raw
     * value must split into exactly six parts: part 1 is the status, part 2 the task flag, part 3
     * the base text and part 4 an optional second line.
     */
    private void initWFData(ReportTplDataBean.ColumnsEntity columnsEntity, ReportDataItemBean itemBean, String value) {
        if (StringUtil.isNull(columnsEntity.getWFTplId())) return;
        if (columnsEntity.getWFTplId().equals("00000000-0000-0000-0000-000000000000")) return;
        if (columnsEntity.getIsOperateTime() || columnsEntity.getIsOperator()) return;
        try {
            String[] data = StringUtil.analysisStringData(value);
            if (data.length != 6) return;
            String status = data[1];
            boolean isTask = Boolean.valueOf(data[2]);
            String out = data[3];
            // Status 1 appends 已完成 (completed). Any other status appends 正在执行 (in progress) when
            // the task flag parses as true, and 尚未完成 (not yet completed) otherwise. Each case sets
            // its own color.
            if (!status.equals("1")) {
                if (!isTask) {
                    out += " 尚未完成 ";
                    itemBean.setColor("#FF3B30");
                } else {
                    out += " 正在执行 ";
                    itemBean.setColor("#63adff");
                }
            } else {
                out += " 已完成 ";
                itemBean.setColor("#009c63");
            }

            // Part 4 goes on a new line only when it is not empty.
            if (!data[4].equals("")) {
                out += "\n" + data[4];
            }
            itemBean.setValue(out);
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
    }

    /**
     * Returns the row built during construction; init creates it first, so it is set on every
     * constructed object.
     */
    public ReportDataBean getmData() {
        return mData;
    }

    public boolean isWithFile() {
        return isWithFile;
    }

    public LinkedTreeMap getMap() {
        return map;
    }

    public ConcurrentHashMap<String, String> getFindFieldMapByHeader() {
        return findFieldMapByHeader;
    }
}

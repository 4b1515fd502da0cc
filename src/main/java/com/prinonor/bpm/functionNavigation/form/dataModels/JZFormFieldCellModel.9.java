package com.prinonor.bpm.functionNavigation.form.dataModels;
import android.os.Parcelable;
import android.text.TextUtils;
import com.google.gson.internal.LinkedTreeMap;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.utils.DateTimeUtil;
import com.prinonor.bpm.utils.JZCommonUtil;

import java.io.Serializable;
import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;

/**
 * One form field cell, with what it needs to evaluate its formula, fill a title from other fields
 * and summarize its sub-form rows.
 */
public class JZFormFieldCellModel extends JZBaseModel implements Parcelable, Cloneable {
    private String FieldName;
    private Object RealDataSource;
    private HashMap<String, Object> subEntityFormDic;

    //Calculation formula
    private String Expression;
    /**
     * Formula text in which controller keys are replaced by values before it is evaluated.
     */
    private String formulationWithFieldId;
    private ArrayList<String> formulationAutoFillFromSummaryControllersArray;
    private ArrayList<String> formulationAutoFillFromValueControllersArray;
    private HashMap<String, Object> ControlNameHash;

    //Auto filling Title
    private ArrayList<Map> autoFillFields;

    //LinkData
    private ArrayList<Map> dataSourceFields;

    //Other Model
    private ConcurrentHashMap<String, JZFormFieldCellModel> FormDicWithFieldId;
    private FormTitleControllerFieldValueChangeBlock fieldValueChangeBlock;

    /**
     * Entries are cast to JZSummaryModel when counted.
     */
    private ArrayList<JZBaseModel> countResultArray;
    private String listFieldId;
    /**
     * Keyed by the full controller key. Each entry holds "condition" and "conditionControllers".
     */
    private HashMap<String, Object> formulationConditionDic;

    public void countSubFormFieldsUsePassiveRule(boolean isPassiveRule, JZPassiveMessageModel passiveMessageModel, boolean isRaskPassiveMessage) {
        if (this.countResultArray == null) {
            return;
        }

        for (JZBaseModel model : this.countResultArray) {
            // Every entry must be a JZSummaryModel, or the cast throws.
            JZSummaryModel summaryModel = (JZSummaryModel) model;
            // The summary gets the form-wide lookup before its result is set.
            summaryModel.setFormDicWithFieldId(this.FormDicWithFieldId);
            // If there are no rows, this summary is left unset and the loop moves on to the next
            // one.
            ArrayList<JZSubFormCellModel> cellModels = (ArrayList) this.RealDataSource;
            if (cellModels == null)
                continue;
            double totalCount = 0;
            String jsStringAppendString = "";
            switch (summaryModel.getCountType()) {
                case "sum":
                    BigDecimal sumOfSub = new BigDecimal("0");
                    for (int i = 0; i < cellModels.size(); i++) {
                        JZSubFormCellModel subFormCellModel = cellModels.get(i);
                        Object itemCount = subFormCellModel.getDataDic().get(summaryModel.getId());
                        if (JZCommonUtil.checkNotNull(itemCount)) {
                            // BigDecimal built from the text keeps decimals exact, so 0.1 + 0.2
                            // sums to 0.3. Non-numeric text throws NumberFormatException.
                            sumOfSub = sumOfSub.add(new BigDecimal(itemCount.toString()));
                        }
                    }
                    // Trailing zeros are stripped before converting to double.
                    summaryModel.setCountResult(sumOfSub.stripTrailingZeros().doubleValue(), isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                    break;
                case "average":
                    BigDecimal averageOfCountOfSub = new BigDecimal(0);
                    if (cellModels.size() > 0) {
                        for (JZSubFormCellModel subFormCellModel : cellModels) {
                            String keyName = summaryModel.getId();
                            String itemCount = null;
                            if (subFormCellModel.getDataDic() != null && subFormCellModel.getDataDic().containsKey(keyName)) {
                                itemCount = subFormCellModel.getDataDic().get(keyName).toString();
                            }

                            if (JZCommonUtil.checkNotNull(itemCount)) {
                                Double.parseDouble(itemCount);
                                averageOfCountOfSub = averageOfCountOfSub.add(new BigDecimal(itemCount));
                            }
                        }
                        // The int argument is a rounding mode, not a scale, so the quotient keeps
                        // the sum's scale. A sum of 10 over 3 rows gives 3, while a sum of 10.00
                        // over 3 rows gives 3.33.
                        totalCount = averageOfCountOfSub.divide(new BigDecimal(cellModels.size()), 5).doubleValue();
                    }
                    summaryModel.setCountResult(totalCount, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                    break;
                case "count":
                    // Counts all rows, including rows with no value for this field.
                    summaryModel.setCountResult(cellModels.size(), isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                    break;
                case "max":
                    // subEntityFormDic must hold "subFormFieldsDic", keyed by sub-form field id. A
                    // missing field gives an empty result.
                    JZFormFieldCellModel subFormMaxFieldModel = ((HashMap<String, JZFormFieldCellModel>) this.getSubEntityFormDic().get("subFormFieldsDic")).get(summaryModel.getId());
                    if (subFormMaxFieldModel == null) {
                        summaryModel.setCountResult("", isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                        break;
                    }
                    switch (subFormMaxFieldModel.getDataType()) {
                        case 1://数值
                            for (JZSubFormCellModel subFormCellModel : cellModels) {
                                // toString() runs before the null check, so every row's data map
                                // must hold a value under the summary id.
                                String itemCount = subFormCellModel.getDataDic().get(summaryModel.getId()).toString();
                                if (JZCommonUtil.checkNotNull(itemCount)) {
                                    double itemData = Double.valueOf(itemCount);
                                    // The maximum starts at 0, so it never goes below 0. Rows
                                    // holding -5 and -2 give 0.
                                    if (itemData > totalCount) {
                                        totalCount = Double.valueOf(itemCount);
                                    }
                                }
                            }
                            summaryModel.setCountResult(totalCount, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                            break;
                        case 2://日期
                            // Starting at 0 means only dates after the epoch can win. Unparseable
                            // dates are skipped, and if none qualify the result is "".
                            long maxTime = 0;
                            for (JZSubFormCellModel subFormCellModel : cellModels) {
                                String itemCount = subFormCellModel.getDataDic().get(summaryModel.getId()).toString();
                                if (JZCommonUtil.checkNotNull(itemCount)) {
                                    Date itemTime = DateTimeUtil.stringToDate(itemCount);
                                    if (itemTime != null && itemTime.getTime() > maxTime) {
                                        maxTime = itemTime.getTime();
                                        // The original text of the latest date is kept, not a
                                        // reformatted date.
                                        jsStringAppendString = itemCount;
                                    }
                                }
                            }
                            summaryModel.setCountResult(jsStringAppendString, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                            break;
                        default:
                            for (JZSubFormCellModel subFormCellModel : cellModels) {
                                String itemCount = subFormCellModel.getDataDic().get(summaryModel.getId()).toString();
                                if (JZCommonUtil.checkNotNull(itemCount)) {
                                    String itemData = itemCount;
                                    if (jsStringAppendString.isEmpty()) {
                                        jsStringAppendString = itemData;
                                    } else {
                                        // Non-numeric, non-date fields compare as plain strings,
                                        // character by character, so "9" beats "10".
                                        int current_pos = jsStringAppendString.compareTo(itemData);
                                        if (current_pos < 0) {
                                            jsStringAppendString = itemData;
                                        }
                                    }
                                }
                            }
                            summaryModel.setCountResult(jsStringAppendString, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                            break;
                    }
                    break;
                case "min":
                    JZFormFieldCellModel subFormMinFieldModel = ((HashMap<String, JZFormFieldCellModel>) this.getSubEntityFormDic().get("subFormFieldsDic")).get(summaryModel.getId());
                    if (subFormMinFieldModel == null) {
                        summaryModel.setCountResult("", isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                        break;
                    }
                    switch (subFormMinFieldModel.getDataType()) {
                        case 1://数值
                            // With no non-empty values, the sentinel Float.MAX_VALUE (about
                            // 3.4e38) is what gets reported.
                            double minValue = Float.MAX_VALUE;
                            for (JZSubFormCellModel subFormCellModel : cellModels) {
                                String itemCount = subFormCellModel.getDataDic().get(summaryModel.getId()).toString();
                                if (JZCommonUtil.checkNotNull(itemCount) && Double.valueOf(itemCount) < minValue) {
                                    minValue = Double.valueOf(itemCount);
                                }
                            }
                            summaryModel.setCountResult(minValue, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                            break;
                        case 2://日期
                            // If no date parses, minTime stays at Long.MAX_VALUE and the result is
                            // "".
                            long minTime = Long.MAX_VALUE;
                            for (JZSubFormCellModel subFormCellModel : cellModels) {
                                String itemCount = subFormCellModel.getDataDic().get(summaryModel.getId()).toString();
                                if (JZCommonUtil.checkNotNull(itemCount)) {
                                    Date itemTime = DateTimeUtil.stringToDate(itemCount);
                                    if (itemTime != null && itemTime.getTime() < minTime) {
                                        minTime = itemTime.getTime();
                                        jsStringAppendString = itemCount;
                                    }
                                }
                            }
                            summaryModel.setCountResult(jsStringAppendString, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                            break;
                        default:
                            for (JZSubFormCellModel subFormCellModel : cellModels) {
                                String itemCount = subFormCellModel.getDataDic().get(summaryModel.getId()).toString();
                                if (JZCommonUtil.checkNotNull(itemCount)) {
                                    String itemData = itemCount;
                                    if (jsStringAppendString.isEmpty()) {
                                        jsStringAppendString = itemData;
                                    } else {
                                        int current_pos = jsStringAppendString.compareTo(itemData);
                                        if (current_pos > 0) {
                                            jsStringAppendString = itemData;
                                        }
                                    }
                                }
                            }
                            summaryModel.setCountResult(jsStringAppendString, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                            break;
                    }
                    break;
                case "stringjoin":
                    for (JZSubFormCellModel subFormCellModel : cellModels) {
                        String itemCount = subFormCellModel.getDataDic().get(summaryModel.getId()).toString();
                        if (JZCommonUtil.checkNotNull(itemCount)) {
                            jsStringAppendString += itemCount;
                        }
                    }
                    // Values are joined with no separator and wrapped in double quotes so the
                    // formula reads a string literal. "a" and "b" give "\"ab\"".
                    summaryModel.setCountResult(String.format("\"%s\"", jsStringAppendString), isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                    break;
                case "vand":
                    for (JZSubFormCellModel subFormCellModel : cellModels) {
                        String itemData = subFormCellModel.getDataDic().get(summaryModel.getId()).toString();
                        // The first empty or non-true row sets 0 and returns from the whole
                        // method. Summaries after this one in countResultArray are then not
                        // computed in this call. No rows gives 1.
                        if (!JZCommonUtil.checkNotNull(itemData) || !Boolean.valueOf(itemData)) {
                            summaryModel.setCountResult(0, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                            return;
                        }
                    }
                    summaryModel.setCountResult(1, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                    break;
                case "vor":
                    for (JZSubFormCellModel subFormCellModel : cellModels) {
                        String itemData = subFormCellModel.getDataDic().get(summaryModel.getId()).toString();
                        // The first true row sets 1 and returns from the whole method, so later
                        // summaries in countResultArray are skipped in this call. No rows gives 0.
                        if (JZCommonUtil.checkNotNull(itemData) && Boolean.valueOf(itemData)) {
                            summaryModel.setCountResult(1, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                            return;
                        }
                    }
                    summaryModel.setCountResult(0, isPassiveRule, passiveMessageModel, isRaskPassiveMessage);
                    break;
            }
        }
    }

    private void removePassiveDataSourceField() {
        if (this.dataSourceFields != null && this.dataSourceFields.size() > 0 && this.autoFillFields != null && this.autoFillFields.size() > 0) {
            // This works on a copy and then swaps the field, so lists obtained earlier keep their
            // entries.
            ArrayList<Map> tmpDataSourceFields = new ArrayList<>(this.dataSourceFields);
            for (int i = 0; i < tmpDataSourceFields.size(); i++) {
                Map fieldDic = tmpDataSourceFields.get(i);
                for (Map selectedField : this.autoFillFields) {
                    // Every data source entry must carry a non-null "Id".
                    if (fieldDic.get("Id").equals(selectedField.get("Id"))) {
                        tmpDataSourceFields.remove(fieldDic);
                    }
                }
            }
            this.dataSourceFields = tmpDataSourceFields;
        }
    }

    /**
     * 自动填入标题
     */
    public void checkAutoFillTitle() {
        //控件类型
        if (!"Title".equalsIgnoreCase(this.FieldName) || !JZCommonUtil.checkNotNull(this.Expression))
            return;

        //获取字段依赖关系
        this.formulationAutoFillFromValueControllersArray = new ArrayList<>();
        // Expression holds the source field ids, separated by commas.
        String[] array = this.Expression.split(",");
        Collections.addAll(this.formulationAutoFillFromValueControllersArray, array);

        //获取依赖关系监听block
        int count = this.formulationAutoFillFromValueControllersArray.size();
        for (int i = 0; i < count; i++) {
            JZFormFieldCellModel fieldModel = FormDicWithFieldId.get(this.formulationAutoFillFromValueControllersArray.get(i));
            if (fieldModel == null)
                continue;
            // Each source field holds a single block, so this replaces any block set on it before.
            fieldModel.fieldValueChangeBlock = new FormTitleControllerFieldValueChangeBlock() {
                @Override
                public void doneBlock() {
                    StringBuilder titleWithControllerValue = new StringBuilder();
                    // The id list is read when the block runs, not when it is created.
                    int fieldCount = formulationAutoFillFromValueControllersArray.size();
                    for (int i = 0; i < fieldCount; i++) {
                        JZFormFieldCellModel fieldModel = FormDicWithFieldId.get(formulationAutoFillFromValueControllersArray.get(i));
                        if (fieldModel == null || fieldModel.getValue() == null)
                            continue;
                        // An underscore goes only between non-empty parts. Values "A", "" and "B"
                        // give "A_B"; null values are skipped.
                        if (titleWithControllerValue.length() > 0 && fieldModel.getValue().toString().length() > 0)
                            titleWithControllerValue.append("_");
                        titleWithControllerValue.append(fieldModel.getValue().toString());
                    }
                    JZFormFieldCellModel.this.setValue(titleWithControllerValue.toString());
                    // The notification is posted after setValue so listeners see the new title.
                    EventBus.getDefault().post(new JZNotification("notifyAutoFillTitleComplete", null, getMessageUUID()));
                }
            };
        }
    }

    public String decodeFormulation(String formulationString) {
        formulationString = JZCommonUtil.formatPunctuation(formulationString);
        formulationString = JZCommonUtil.htmlDecode(formulationString);
        formulationString = JZCommonUtil.htmlJzDecode(formulationString);
        return JZCommonUtil.jzReductionFomulation(formulationString);
    }

    /**
     * True only if the list field's sub-form template has a field with this "Id". Any missing link
     * gives false.
     */
    private boolean checkFieldInList(String fieldId) {
        if (JZCommonUtil.checkNotNull(this.listFieldId)) {
            JZFormFieldCellModel fieldModel = this.FormDicWithFieldId.get(this.listFieldId);
            if (fieldModel != null) {
                HashMap<String, Object> subDic = fieldModel.getSubEntityFormDic();
                if (subDic != null) {
                    JZFormTemplateModel templateModel = (JZFormTemplateModel) subDic.get("subFormTemplate");
                    if (templateModel != null) {
                        ArrayList<LinkedTreeMap<String, Object>> subFields = templateModel.getFields();
                        if (subFields != null) {
                            for (Map itemDic : subFields) {
                                Object fId = itemDic.get("Id");
                                if (fId != null && fId.equals(fieldId)) {
                                    return true;
                                }
                            }
                        }
                    }
                }
            }
        }

        return false;
    }

    /**
     * Substitutes each controller's value into the condition text and evaluates it.
     */
    public boolean checkFormulationCondition(Map<String, Object> fomulationDic, JZFormFieldCellModel fieldModel, JZFormFieldCellModel commonFieldModel) {
        String formulationWithFieldId = fomulationDic.get("condition").toString();
        ArrayList<String> formulationControllersDic = (ArrayList<String>) fomulationDic.get("conditionControllers");
        for (String controllerId : formulationControllersDic) {
            // Lookup order is the field's own line, then the common model's line, then the whole
            // form. The controller must be found in one of them.
            JZFormFieldCellModel controllerModel = fieldModel.getSameLineFieldsDic().get(controllerId);
            if (controllerModel == null)
                controllerModel = commonFieldModel.getSameLineFieldsDic().get(controllerId);
            if (controllerModel == null)
                controllerModel = this.FormDicWithFieldId.get(controllerId);
            if (JZCommonUtil.checkNotNull(controllerModel.getValue())) {
                if (controllerModel.getDataType() == 1) {
                    if (controllerModel.getNumType() != null && Integer.valueOf(controllerModel.getNumType()) == 3) {
                        formulationWithFieldId = formulationWithFieldId.replace(controllerId, String.format("%f", Float.valueOf(controllerModel.getValue().toString()) / 100.0));
                    } else {
                        formulationWithFieldId = formulationWithFieldId.replace(controllerId, controllerModel.getValue().toString());
                    }
                } else {
                    Object obj = controllerModel.getValue();
                    String newVal = obj.toString();
                    newVal = JZCommonUtil.encodeFieldValueWithValue(newVal);
                    formulationWithFieldId = formulationWithFieldId.replace(controllerId, String.format("\"%s\"", newVal));
                }
            } else {
                // An empty controller becomes 0 whatever its type.
                formulationWithFieldId = formulationWithFieldId.replace(controllerId, "0");
            }
        }
        Object formulationResult = countFormulation(formulationWithFieldId);

        // This is true only when the result's text is "true", ignoring case; any other result is
        // false.
        return Boolean.valueOf(formulationResult.toString());
    }

    /**
     * Builds the evaluable formula: value fields first, then summaries of list fields.
     */
    public String getRealFormulationForField(JZFormFieldCellModel commonFieldModel) {
        String formulationWithFieldId = this.formulationWithFieldId;

        //从其他控制字段获取值
        for (String controllerKey : this.formulationAutoFillFromValueControllersArray) {
            // Only the first 36 characters are used as the field id for lookups. The full key is
            // still what gets replaced in the formula and what keys formulationConditionDic.
            String realControllerKey = controllerKey.length() >= 36 ? controllerKey.substring(0, 36) : controllerKey;

            //优先从同行字段中取值
            JZFormFieldCellModel controllerFieldModel = commonFieldModel.getSameLineFieldsDic().get(realControllerKey);
            if (controllerFieldModel == null)
                controllerFieldModel = this.FormDicWithFieldId.get(realControllerKey);

            //是否满足条件
            Map formulationDic = (Map) this.formulationConditionDic.get(controllerKey);
            if (JZCommonUtil.checkNotNull(controllerFieldModel.getValue()) && (formulationDic == null || this.checkFormulationCondition(formulationDic, controllerFieldModel, commonFieldModel))) {
                if (controllerFieldModel.getDataType() == 1) {
                    if (JZCommonUtil.checkNotNull(controllerFieldModel.getNumType()) && Double.valueOf(controllerFieldModel.getNumType()).intValue() == 3) {
                        // Number type 3 is stored times 100. "25" is written into the formula as
                        // "0.250000", because %f prints six decimals.
                        formulationWithFieldId = formulationWithFieldId.replace(controllerKey, String.format("%f", Float.valueOf(controllerFieldModel.getValue().toString()) / 100.0));
                    } else {
                        formulationWithFieldId = formulationWithFieldId.replace(controllerKey, controllerFieldModel.getValue().toString());
                    }
                } else {
                    Object obj = controllerFieldModel.getValue();
                    String newVal = obj.toString();
                    newVal = JZCommonUtil.encodeFieldValueWithValue(newVal);
                    formulationWithFieldId = formulationWithFieldId.replace(controllerKey, String.format("\"%s\"", newVal));
                }
            } else {
                // An empty value, or one whose condition fails, is replaced by a default for its
                // data type: type 0 gets "\"\"", type 1 gets "0", and any other type gets
                // "\"1970-01-01\"".
                if (controllerFieldModel.getDataType() == 0) {
                    formulationWithFieldId = formulationWithFieldId.replace(controllerKey, "\"\"");
                } else if (controllerFieldModel.getDataType() == 1) {
                    formulationWithFieldId = formulationWithFieldId.replace(controllerKey, "0");
                } else {
                    formulationWithFieldId = formulationWithFieldId.replace(controllerKey, "\"1970-01-01\"");
                }
            }
        }

        //从明细汇总字段获取值
        String controllerKey, realControllerKey;
        for (String key : this.formulationAutoFillFromSummaryControllersArray) {
            realControllerKey = key.length() >= 36 ? key.substring(0, 36) : key;

            controllerKey = key;
            String summaryString;
            // With no condition, the summary already computed on the list field is reused. With a
            // condition, it is recalculated row by row.
            if (this.formulationConditionDic.get(controllerKey) == null) {
                JZFormFieldCellModel listCellModel = null;
                String listFieldId = this.FormDicWithFieldId.get(realControllerKey).getListFieldId();
                if (!TextUtils.isEmpty(listFieldId)) {
                    listCellModel = this.FormDicWithFieldId.get(listFieldId);
                }

                if (listCellModel != null) {
                    JZSummaryModel summaryModel = listCellModel.getListFieldCountResultDic().get(realControllerKey);
                    summaryString = summaryModel.getCountResult();
                } else {
                    summaryString = "";
                }
            } else {
                summaryString = this.countListFieldWithFieldId(controllerKey, commonFieldModel);
            }

            // An empty summary becomes "0".
            if (JZCommonUtil.checkNotNull(summaryString)) {
                formulationWithFieldId = formulationWithFieldId.replace(controllerKey, summaryString);
            } else {
                formulationWithFieldId = formulationWithFieldId.replace(controllerKey, "0");
            }
        }
        return formulationWithFieldId;
    }

    public String formatFloatNumber(Double floatNumber) {
        if (floatNumber != null) {
            // The pattern always gives five decimals and has no minimum integer digit. 3.5 becomes
            // "3.50000", -1.5 becomes "-1.50000" and 0.25 becomes ".25000". Exact zero is
            // special-cased to "0.00".
            return floatNumber != 0 ? new DecimalFormat("########.00000").format(floatNumber) : "0.00";
        } else {
            return "";
        }
    }

    /**
     * Recomputes one list summary over the sub-form rows, honouring the condition stored for
     * fieldId.
     */
    public String countListFieldWithFieldId(String fieldId, JZFormFieldCellModel commonModel) {
        String realFieldId = fieldId.length() >= 36 ? fieldId.substring(0, 36) : fieldId;
        JZFormFieldCellModel summaryModel = this.FormDicWithFieldId.get(realFieldId);
        String listId = summaryModel.getListFieldId();
        if (TextUtils.isEmpty(listId))
            listId = this.ControlNameHash.get(summaryModel.getGroupName()).toString();

        JZFormFieldCellModel listFieldModel = this.FormDicWithFieldId.get(listId);
        Map formulationDic = (Map) this.formulationConditionDic.get(fieldId);
        ArrayList<JZSubFormCellModel> source = (ArrayList<JZSubFormCellModel>) listFieldModel.getRealDataSource();
        String counter = summaryModel.getSummary();
        if (counter.equals("sum")) {
            Double count = 0.0;
            for (JZSubFormCellModel subEntityFormModel : source) {
                // Rows with no fields are skipped.
                if (subEntityFormModel.getFieldsArray().size() <= 0)//没有子表数据
                    continue;

                // A row's cell is keyed by the row id followed directly by the field id.
                JZFormFieldCellModel tmpFieldModel = FormDicWithFieldId.get(String.format("%s%s", subEntityFormModel.getId(), realFieldId));
                if (!JZCommonUtil.checkNotNull(tmpFieldModel.getValue()))//子表数据没有值
                    continue;

                if (formulationDic == null || this.checkFormulationCondition(formulationDic, tmpFieldModel, commonModel)) {
                    count += Double.valueOf(tmpFieldModel.getValue() + "");
                }
            }
            return this.formatFloatNumber(count);
        } else if (counter.equals("count")) {
            // This counts all rows, including empty ones, and ignores any condition.
            return String.format("%d", source.size());
        } else if (counter.equals("average")) {
            Double count = 0.0;
            for (JZSubFormCellModel subEntityFormModel : source) {
                if (subEntityFormModel.getFieldsArray().size() <= 0)//没有子表数据
                    continue;

                JZFormFieldCellModel tmpFieldModel = FormDicWithFieldId.get(String.format("%s%s", subEntityFormModel.getId(), realFieldId));
                if (!JZCommonUtil.checkNotNull(tmpFieldModel.getValue()))//子表数据没有值
                    continue;

                if (formulationDic == null || this.checkFormulationCondition(formulationDic, tmpFieldModel, commonModel)) {
                    count += Double.valueOf(tmpFieldModel.getValue().toString());
                }
            }
            // This divides by every row in source, including rows skipped above for being empty or
            // failing the condition. Values 4 and 6 plus one empty row give 10 / 3 = "3.33333".
            return this.formatFloatNumber(count / source.size());
        } else if (counter.equals("max")) {
            float count = 0;
            for (JZSubFormCellModel subEntityFormModel : source) {
                if (subEntityFormModel.getFieldsArray().size() <= 0)//没有子表数据
                    continue;

                JZFormFieldCellModel tmpFieldModel = FormDicWithFieldId.get(String.format("%s%s", subEntityFormModel.getId(), realFieldId));
                if (!JZCommonUtil.checkNotNull(tmpFieldModel.getValue()))//子表数据没有值
                    continue;

                if (formulationDic == null || this.checkFormulationCondition(formulationDic, tmpFieldModel, commonModel)) {
                    float itemCount = Float.valueOf(tmpFieldModel.getValue().toString());
                    if (itemCount > count) {
                        count = itemCount;
                    }
                }
            }
            // The maximum starts at 0; the result is printed with six decimals.
            return String.format("%f", count);
        } else if (counter.equals("min")) {
            float count = Float.MAX_VALUE;
            for (JZSubFormCellModel subEntityFormModel : source) {
                if (subEntityFormModel.getFieldsArray().size() <= 0)//没有子表数据
                    continue;

                JZFormFieldCellModel tmpFieldModel = FormDicWithFieldId.get(String.format("%s%s", subEntityFormModel.getId(), realFieldId));
                if (!JZCommonUtil.checkNotNull(tmpFieldModel.getValue()))//子表数据没有值
                    continue;

                if (formulationDic == null || this.checkFormulationCondition(formulationDic, tmpFieldModel, commonModel)) {
                    float itemCount = Float.valueOf(tmpFieldModel.getValue().toString());
                    if (itemCount < count) {
                        count = itemCount;
                    }
                }
            }
            // If no row qualifies, Float.MAX_VALUE is printed.
            return String.format("%f", count);
        } else if (counter.equals("vand")) {
            int count = 0;
            for (JZSubFormCellModel subEntityFormModel : source) {
                if (subEntityFormModel.getFieldsArray().size() <= 0)//没有子表数据
                    continue;

                JZFormFieldCellModel tmpFieldModel = FormDicWithFieldId.get(String.format("%s%s", subEntityFormModel.getId(), realFieldId));

                if (formulationDic == null || this.checkFormulationCondition(formulationDic, tmpFieldModel, commonModel)) {
                    ++count;
                    if (!(JZCommonUtil.checkNotNull(tmpFieldModel.getValue()) && Boolean.valueOf(tmpFieldModel.getValue().toString())))
                        return "0";//有1个子表数据为假，则返回假
                }
            }
            // A row counts only if it passes the condition. If no row passes, the result is "0".
            // With no conditions at all, an all-true list gives "1".
            return count > 0 ? "1" : "0";
        } else if (counter.equals("vor")) {
            for (JZSubFormCellModel subEntityFormModel : source) {
                if (subEntityFormModel.getFieldsArray().size() <= 0)//没有子表数据
                    continue;

                JZFormFieldCellModel tmpFieldModel = FormDicWithFieldId.get(String.format("%s%s", subEntityFormModel.getId(), realFieldId));

                if (formulationDic == null || this.checkFormulationCondition(formulationDic, tmpFieldModel, commonModel)) {
                    if (JZCommonUtil.checkNotNull(tmpFieldModel.getValue()) && Boolean.valueOf(tmpFieldModel.getValue().toString()))
                        return "1";//有1个子表数据为真，则返回真
                }
            }
            return "0";
        }
        // An unknown summary type gives null.
        return null;
    }

    /**
     * 标题控件字段值变更block
     */
    public interface FormTitleControllerFieldValueChangeBlock extends Serializable {
        void doneBlock();
    }
}

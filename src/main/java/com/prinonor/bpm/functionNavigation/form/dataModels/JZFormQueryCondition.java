/*
 * One search condition for a form query, made through its Builder. The constructor converts the
 * Chinese operator label into the operator the interface expects and builds the JSON object once.
 * That object holds Id, Operator and Value1, plus Value2 only when Value2 passes checkNotNull. The
 * class has no setters, so the condition and its JSON never change after build().
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import com.prinonor.bpm.utils.JZCommonUtil;

import org.json.JSONException;
import org.json.JSONObject;

public class JZFormQueryCondition {

    private String Id;
    private String Operator;
    private String Value1;
    private String Value2;

    private JSONObject jsonObject;

    private JZFormQueryCondition(Builder builder) {
        Id = builder.id;
        // The converted operator is stored, not the label the caller passed in. Unknown labels
        // pass through unchanged.
        Operator = queryOperatorCn2Eng(builder.operator);
        Value1 = builder.value1;
        Value2 = builder.value2;

        jsonObject = new JSONObject();
        try {
            // With org.json, putting a null value removes the key, so a null Id or Value1 leaves
            // that key out of the JSON.
            jsonObject.put("Id", Id);
            jsonObject.put("Operator", Operator);
            jsonObject.put("Value1", Value1);
            if (JZCommonUtil.checkNotNull(Value2)) {
                jsonObject.put("Value2", Value2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public static class Builder {
        private String id;
        private String operator;
        private String value1;
        private String value2;

        public Builder setId(String id) {
            this.id = id;
            return this;
        }

        public Builder setOperator(String operator) {
            this.operator = operator;
            return this;
        }

        public Builder setValue1(String value1) {
            this.value1 = value1;
            return this;
        }

        public Builder setValue2(String value2) {
            this.value2 = value2;
            return this;
        }

        public JZFormQueryCondition build() {
            return new JZFormQueryCondition(this);
        }
    }

    public String generateJsonString() {
        if (jsonObject != null)
            return jsonObject.toString();
        else
            return "";
    }

    /**
     * Returns the object held by this condition, so changes made by the caller show up in later
     * calls to generateJsonString.
     */
    public JSONObject generateJsonObject() {
        return jsonObject;
    }

    // 将中文查询运算符转换为接口使用的运算符，未知的原样返回
    public String queryOperatorCn2Eng(String cnOperator) {
        // A null or empty label is returned as it is.
        if (!JZCommonUtil.checkNotNull(cnOperator))
            return cnOperator;
        switch (cnOperator) {
            case "上月":
                return "LastMonth";
            case "上周":
                return "LastWeek";
            case "上一年":
                return "LastYear";
            // Comparison labels map to symbols; for example, "大于等于" becomes ">=".
            case "大于":
                return ">";
            case "大于等于":
                return ">=";
            case "小于":
                return "<";
            case "小于等于":
                return "<=";
            case "等于":
                return "=";
            case "输入":
                return "input";
            case "选择":
                return "select";
            // Two labels, "时间段" and "数值范围", both map to "range", so the converted operator alone
            // does not show which kind of range was chosen.
            case "时间段":
                return "range";
            case "数值范围":
                return "range";
            case "包含":
                return "like";
            case "不包含":
                return "not like";
            case "不等于":
                return "<>";
            case "本月":
                return "ThisMonth";
            case "本周":
                return "ThisWeek";
            case "本年":
                return "ThisYear";
            case "本季度":
                return "ThisQuarter";
            case "上一季度":
                return "LastQuarter";
        }
        // A label with no case here, such as one that is already in English, is returned as it is.
        return cnOperator;
    }

}

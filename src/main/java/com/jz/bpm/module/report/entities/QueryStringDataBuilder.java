/*
 * Builds the JSON array of query conditions for a report. Each setData call appends one object
 * with Id, Operator, DestValue, StartValue and EndValue, and toString renders the whole array.
 * setData returns the builder, so calls can be chained.
 */
package com.jz.bpm.module.report.entities;

import com.jz.bpm.util.LoggerUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QueryStringDataBuilder {
    JSONArray array;

    /**
     * Package-private; code outside the package gets an instance through build().
     */
    QueryStringDataBuilder() {
        array = new JSONArray();
    }

    public static QueryStringDataBuilder build() {
        QueryStringDataBuilder builder = new QueryStringDataBuilder();
        return builder;
    }

    /*
    { "Id": "12345",
            "Operator": "xx",
            "DestValue": "abc",
            "StartValue": 1,
            "EndValue": 2}
    */
    public QueryStringDataBuilder setData(String id, String operator, Object destValue, Object startValue, Object endValue) {
        // org.json's put drops a key whose value is null, so setData("12345","xx","abc",null,null)
        // appends {"Id":"12345","Operator":"xx","DestValue":"abc"}. A JSONException is logged and
        // skips only that one condition.
        JSONObject object = new JSONObject();
        try
        {
            object.put("Id", id);
            object.put("Operator", operator);
            object.put("DestValue", destValue);
            object.put("StartValue", startValue);
            object.put("EndValue", endValue);
            array.put(object);
        }
        catch (JSONException e)
        {
            LoggerUtil.e(e);
        }
        return this;
    }

    @Override
    public String toString() {
        // With no conditions added this yields "[]".
        return array == null ? "" : array.toString();
    }
}

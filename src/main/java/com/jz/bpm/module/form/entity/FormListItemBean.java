/*
 * Holds one cell of a list row: a field name, its value, the row's order index and a change flag.
 * It prints itself as a JSON object with that single key.
 */
package com.jz.bpm.module.form.entity;

import org.json.JSONException;
import org.json.JSONObject;

public class FormListItemBean {

    Object vlaue="";
    String FieldName;
    String OrderIndex;
    boolean isChange;
    public FormListItemBean(String fN, Object v, String oI) {
        FieldName = fN;
        vlaue = v;
        OrderIndex = oI;
    }
    @Override
    public String toString() {

        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put(FieldName,vlaue);
            return jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return null;
    }

    public String getOrderIndex() {
        return OrderIndex;
    }

    public void setOrderIndex(String orderIndex) {
        OrderIndex = orderIndex;
    }

    /**
     * Maps a stored null to an empty string, so callers never get null even though setVlaue and
     * the constructor accept it.
     */
    public Object getVlaue() {
        if (vlaue==null)
            return "";
        return vlaue;
    }

    public void setVlaue(Object vlaue) {
        this.vlaue = vlaue;
    }

    public boolean isChange() {
        return isChange;
    }

    public void setChange(boolean change) {
        isChange = change;
    }

    public String getFieldName() {
        return FieldName;
    }

    public void setFieldName(String fieldName) {
        FieldName = fieldName;
    }
}

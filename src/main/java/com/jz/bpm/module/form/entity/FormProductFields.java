/*
 * Holds a product form's field settings: the product form id, the number field id and the ids of
 * its property fields. The property ids arrive as a JSONArray and are copied into a fresh
 * ArrayList. The getter returns that list directly, so callers share it.
 */
package com.jz.bpm.module.form.entity;

import org.json.JSONArray;

import java.util.ArrayList;

/**
 * 产品表单的字段设置：产品表单 id、产品编号字段 id 与产品属性字段 id 列表
 */
public class FormProductFields {

    private String ProductFormId;
    private String ProductNumberFieldId;
    private ArrayList<String> ProductPropertieFieldIds = new ArrayList<String>();

    public String getProductFormId() {
        return ProductFormId;
    }

    public void setProductFormId(String productFormId) {
        ProductFormId = productFormId;
    }

    public String getProductNumberFieldId() {
        return ProductNumberFieldId;
    }

    public void setProductNumberFieldId(String productNumberFieldId) {
        ProductNumberFieldId = productNumberFieldId;
    }

    public ArrayList<String> getProductPropertieFieldIds() {
        return ProductPropertieFieldIds;
    }

    /**
     * A null array leaves the list empty.
     */
    public void setProductPropertieFieldIds(JSONArray ids) {
        // Assigning a new list rather than clearing the old one leaves any list a caller got
        // earlier from the getter unchanged.
        ProductPropertieFieldIds = new ArrayList<String>();
        if (ids != null) {
            for (int i = 0; i < ids.length(); i++) {
                // optString turns each entry into a string instead of throwing, so a numeric id
                // such as 12 is kept as "12".
                ProductPropertieFieldIds.add(ids.optString(i));
            }
        }
    }
}

/*
 * Product-detail settings that name the product form, its number field and its property field ids.
 * initData builds a lookup from the id list for membership checks.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class JZProductDetailModel extends JZBaseModel {

    private String ProductFormId;
    public String getProductFormId() { return ProductFormId; }
    public void setProductFormId(String tableName) { ProductFormId = tableName; }

    private String ProductNumberFieldId;
    public String getProductNumberFieldId() { return ProductNumberFieldId; }
    public void setProductNumberFieldId(String tableName) { ProductNumberFieldId = tableName; }

    private List<String> ProductPropertieFieldIds;
    public List<String> getProductPropertieFieldIds() { return ProductPropertieFieldIds; }
    public void setProductPropertieFieldIds(ArrayList<String> fieldIds) { ProductPropertieFieldIds = fieldIds; }

    private HashMap<String, String> ProductPropertieFieldIdsDic = new HashMap<>();
    /**
     * Returns the id itself when it is a property field and null otherwise: with ids [a, b],
     * isProductPropertieField("a") gives "a" and isProductPropertieField("c") gives null.
     */
    public String isProductPropertieField(String fieldId) { return ProductPropertieFieldIdsDic.get(fieldId); }
    /**
     * Rebuilds the lookup from scratch and turns a null list into an empty one.
     * setProductPropertieFieldIds does not rebuild it, so call this again after replacing the
     * list.
     */
    public void initData() {
        ProductPropertieFieldIdsDic = new HashMap<>();
        if (ProductPropertieFieldIds == null) {
            ProductPropertieFieldIds = new ArrayList<>();
        }
        for (String it : ProductPropertieFieldIds) {
            ProductPropertieFieldIdsDic.put(it, it);
        }
    }

    /**
     * initData runs after the base constructor, so the lookup reflects whatever ids are set by
     * then.
     */
    public JZProductDetailModel(Object content) {
        super(content);
        initData();
    }
}

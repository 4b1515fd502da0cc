/*
 * Holds a list of child ids and two concurrent lookup maps of field data beans, one keyed by field
 * name and one by field id. All three fields are package-private and have no initializer, so they
 * stay null until same-package code assigns them.
 */
package com.jz.bpm.component.form.helper;

import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;

import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

public class ListFieldChildViewHelper {

    ArrayList<String> childIds ;

    /**
     * 用于查询字段数据的HashMap<key=字段Name,value=字段数据>
     */
    ConcurrentHashMap<String, FormTplDataFieldsBean> findViewFieldsBeanByFieldNameHashMap;
    /**
     * 用于查询字段数据的HashMap<key=字段Id,value=字段数据>
     */
    ConcurrentHashMap<String, FormTplDataFieldsBean> findViewFieldsBeanByIdHashMap;
}

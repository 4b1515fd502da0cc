/*
 * Carries a field id and a value of any type to preset on a form; filedId starts as a non-null
 * empty string, value as null.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

import java.io.Serializable;

/**
 * <p>
 * Pagemodel 用于表单域给值
 * <p>
 */
public class FormPreSetValue implements Serializable {
    public FormPreSetValue() {
    }

    public FormPreSetValue(String filedId, Object value) {
        this.filedId = filedId;
        this.value = value;
    }

    public String filedId = "";
    public Object value;
}

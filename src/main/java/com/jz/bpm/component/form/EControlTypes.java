/*
 * Enumerates the kinds of form controls, from text inputs and pickers to header and sub-form rows.
 */
package com.jz.bpm.component.form;

public enum EControlTypes {
    EditText,
    EditTextMore,
    Spinner,
    Calendar,
    ReEditText,
    Title,
    LabelEditText,
    Picture,
    Checkbox,
    Address,
    List,
    File,
    RadioButton,
    ReCheckbox,
    //表头必填项
    HEAD,
    SubForm,
    // 有jz:GetMore属性的子表单
    SubFormGetMore
}

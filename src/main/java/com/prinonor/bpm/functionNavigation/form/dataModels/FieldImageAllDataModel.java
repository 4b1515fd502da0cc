/*
 * Wraps one attachment for an image field with two view flags, whether it is checked and whether
 * its checkbox is shown. Both flags start false, and nothing here keeps them in step.
 */
package com.prinonor.bpm.functionNavigation.form.dataModels;

/**
 * <p>
 * Pagemodel 用于表单域类型为image字段的数据构造
 * <p>
 */
public class FieldImageAllDataModel {
    private JZAttachmentsModel attachmentsModel;
    private boolean isCheck;//是否选中

    public boolean isCheck() {
        return isCheck;
    }

    public void setCheck(boolean check) {
        isCheck = check;
    }

    public JZAttachmentsModel getAttachmentsModel() {
        return attachmentsModel;
    }

    public void setAttachmentsModel(JZAttachmentsModel attachmentsModel) {
        this.attachmentsModel = attachmentsModel;
    }

    private boolean isShowCheckbox;//是否显示checkbox
    public boolean isShowCheckbox() {
        return isShowCheckbox;
    }

    public void setShowCheckbox(boolean showCheckbox) {
        isShowCheckbox = showCheckbox;
    }
}

/*
 * Holds a text input field's original and current strings. initData loads both from the stored
 * value; for fields whose data type is 1, it first parses the value as a double and reformats it
 * with DataUtil.doubleToString. setNewData records edits and saves them as view data, and isChange
 * hands both strings and the field bean to DataUtil.isChange.
 */
package com.jz.bpm.component.form.model.fieldData;

import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.DataUtil;

public class JZEditTextFieldData extends JZBaseViewData {

    String newData = "";

    public JZEditTextFieldData(FormTplDataFieldsBean fieldsBean, JZDefaultCallbackListener callBack) {
        super(fieldsBean, callBack);
    }

    @Override
    public void onEvent(EventOrder eventOrder) {

    }

    @Override
    public void onEventMainThread(EventOrder eventOrder) {

    }

    @Override
    public Object returnViewValue() {
        // Returns the inherited base data, not the newData field.
        return getBaseData();
    }

    @Override
    public void initData(Object oldData) {
        // Both strings go through the same doubleToString call, so an unedited numeric value
        // produces identical old and new text. If parsing fails, both keep the raw text.
        if (!oldData.equals("") && mFieldsBean.getDataType() == 1) {
            try {
                double value = Double.valueOf(oldData.toString());
                this.oldData = DataUtil.doubleToString(value);
                this.newData = DataUtil.doubleToString(value);
            } catch (Exception e) {
                e.printStackTrace();
                this.oldData = oldData.toString();
                this.newData = oldData.toString();
            }
        } else {
            this.oldData = oldData.toString();
            this.newData = oldData.toString();
        }
    }

    @Override
    public boolean isChange() {
        boolean isChange = DataUtil.isChange(newData, oldData, mFieldsBean);
        return isChange;
    }

    @Override
    public void setEmpty() {
        oldData = "";
        newData = "";
        // Saves the empty string through setNewData so the view data is cleared as well.
        setNewData(newData);
    }

    public String getNewData() {
        return newData;
    }

    public void setNewData(Object newData) {
        // A null argument throws here before anything is saved.
        this.newData = newData.toString();
        saveViewData(this.newData);
    }
}

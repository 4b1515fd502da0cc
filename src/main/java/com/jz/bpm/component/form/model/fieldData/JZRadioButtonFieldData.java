/*
 * Holds the selected value of a radio button field as a string, with oldData as the loaded value
 * and newData as the current one. isChange compares the two through DataUtil.isChange using the
 * field bean, and logs both values when they differ.
 */
package com.jz.bpm.component.form.model.fieldData;

import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

public class JZRadioButtonFieldData extends JZBaseViewData {
    String newData = "";
    ArrayList<DataSourceBean> DataList = new ArrayList<>();

    public JZRadioButtonFieldData(FormTplDataFieldsBean formTplDataFieldsBean, JZDefaultCallbackListener callbackListener) {
        super(formTplDataFieldsBean, callbackListener);
    }

    @Override
    public void onEvent(EventOrder event) {

    }

    @Override
    public void onEventMainThread(EventOrder event) {

    }

    @Override
    public Object returnViewValue() {
        return newData;
    }

    @Override
    public void initData(Object obj) {
        // Both values are set to the same string, so a freshly loaded field reports no change; a
        // null obj makes toString throw NullPointerException.
        this.oldData = obj.toString();
        this.newData = obj.toString();
    }

    @Override
    public boolean isChange() {
        boolean isChange = DataUtil.isChange(newData, oldData, mFieldsBean);
        if (isChange) {
            LoggerUtil.v("控件值修改", "新值：" + newData + ",原始值：" + oldData);
        }
        return isChange;
    }

    @Override
    public void setEmpty() {
        // Clears both values and then goes through setNewData, so the stored view value is emptied
        // too.
        oldData = "";
        newData = "";
        setNewData(newData);
    }

    public String getNewData() {
        return newData;
    }

    public void setNewData(String newData) {
        // The value is first trimmed by trimValue for this field, then one pair of surrounding
        // double quotes is stripped, so "\"A\"" is stored as A; the result is saved through
        // saveViewData.
        String handleData = trimValue(newData, mFieldsBean);
        if (handleData.startsWith("\"") && handleData.endsWith("\"")) {
            this.newData = StringUtil.removeStringFirstAndLastChar(handleData);
        } else {
            this.newData = handleData;
        }
        saveViewData(this.newData);
    }

    public ArrayList<DataSourceBean> getDataList() {
        return DataList;
    }

    public void setDataList(ArrayList<DataSourceBean> dataList) {
        DataList = dataList;
    }
}

/*
 * Stores an editable text field's value as newData against the loaded oldData, plus a list of
 * DataSourceBean options. setNewData and setEmpty push the current value through saveViewData, and
 * isChange defers to DataUtil.isChange.
 */
package com.jz.bpm.component.form.model.fieldData;

import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.DataUtil;

import java.util.ArrayList;

public class JZReEditTextFieldData extends JZBaseViewData {

    ArrayList<DataSourceBean> dataList = new ArrayList<>();
    String newData = "";

    public JZReEditTextFieldData(FormTplDataFieldsBean formTplDataFieldsBean, JZDefaultCallbackListener callbackListener) {
        super(formTplDataFieldsBean, callbackListener);
    }

    public JZReEditTextFieldData(String mViewID) {
        super(mViewID);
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
        // Both values start equal, so the field reports no change until setNewData is called; a
        // null obj makes toString throw.
        this.oldData = obj.toString();
        this.newData = obj.toString();
    }

    @Override
    public boolean isChange() {
        boolean isChange = DataUtil.isChange(newData, oldData, mFieldsBean);

        return isChange;
    }

    @Override
    public void setEmpty() {
        // Also clears the option list and saves the empty value so the stored view value matches.
        oldData = "";
        newData = "";
        dataList.clear();
        saveViewData(returnViewValue().toString());
    }

    public ArrayList<DataSourceBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataSourceBean> dataList) {
        this.dataList = dataList;
    }

    public String getNewData() {
        return newData;
    }

    public void setNewData(String newData) {
        // The value is stored as given, with no trimming or quote removal.
        this.newData = newData;
        saveViewData(returnViewValue().toString());
    }

    /**
     * Clears only the options; the current value is kept.
     */
    public void clearDataSource(){
        dataList.clear();
    }
}

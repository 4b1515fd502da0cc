/*
 * Holds a file field's attachments as a list of file beans. The value methods report nothing:
 * returnViewValue gives null, isChange is always false and initData does nothing. The list is read
 * and replaced through the getter and setter, and onDestroy clears and releases it.
 */
package com.jz.bpm.component.form.model.fieldData;

import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;

import java.util.ArrayList;

public class JZFileFieldData extends JZBaseViewData {

    ArrayList<FormFileBean> dataList = new ArrayList<>();

    public JZFileFieldData(FormTplDataFieldsBean fieldsBean, JZDefaultCallbackListener callback) {
        super(fieldsBean, callback);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The list is emptied before the reference is dropped, so any holder of the same list sees
        // it empty too.
        if (dataList != null) {
            dataList.clear();
        }
        dataList = null;
    }

    @Override
    public void onEvent(EventOrder eventOrder) {
    }

    @Override
    public void onEventMainThread(EventOrder eventOrder) {
    }

    @Override
    public Object returnViewValue() {
        return null;
    }

    @Override
    public void initData(Object oldData) throws Exception {

    }

    @Override
    public boolean isChange() {
        return false;
    }

    @Override
    public void setEmpty() {
        // After onDestroy the list is null, so this throws unless setDataList has supplied a new
        // list first.
        dataList.clear();
    }

    public ArrayList<FormFileBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<FormFileBean> dataList) {
        // The caller's list is stored by reference, not copied.
        this.dataList = dataList;
    }

}

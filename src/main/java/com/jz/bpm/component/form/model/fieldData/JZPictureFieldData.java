/*
 * Collects picture file entries for a form field: ADD_DATA events carrying this field's view ID
 * add their FormFileBean list to dataList, and setEmpty clears it. The field reports no view
 * value, never reports a change, and ignores the data given to initData.
 */
package com.jz.bpm.component.form.model.fieldData;

import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;

import java.util.ArrayList;

public class JZPictureFieldData extends JZBaseViewData {
    ArrayList<FormFileBean> dataList=new ArrayList<>();

    public JZPictureFieldData(FormTplDataFieldsBean formTplDataFieldsBean, JZDefaultCallbackListener callbackListener) {
        super(formTplDataFieldsBean, callbackListener);
    }

    @Override
    public void onEvent(EventOrder event) {

    }

    @Override
    public void onEventMainThread(EventOrder event) {
        // Only the view ID is checked, not the receiver; a null list in the event is skipped.
        if(event.getID().equals(mViewID)){
            if(event.getOrder().equals("ADD_DATA")){
                ArrayList<FormFileBean> addList= (ArrayList<FormFileBean>) event.getValue();
                if (addList!=null){
                    this.dataList.addAll(addList);
                }

            }
        }
    }

    @Override
    public Object returnViewValue() {
        return null;
    }

    @Override
    public void initData(Object obj) throws Exception {

    }

    @Override
    public boolean isChange() {
        return false;
    }

    @Override
    public void setEmpty() {
        this.dataList.clear();
    }

    public ArrayList<FormFileBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<FormFileBean> dataList) {
        // Replaces the list reference, so later ADD_DATA events add into the list passed here.
        this.dataList = dataList;
    }
}

/*
 * Keeps a drop-down field's selected value (newData) against its loaded value (oldData), together
 * with its option list and a row position. When the field is not a main form field, setNewData
 * also posts UPDATA_THE_ONE on the view event bus with the position, view ID, value and field
 * name. That post happens only once postion has been set through setPostion, since it starts at
 * -1.
 */
package com.jz.bpm.component.form.model.fieldData;

import com.jz.bpm.common.base.JZBaseViewData;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.DataSourceBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.FieldsUtil;
import com.jz.bpm.util.LoggerUtil;

import java.util.ArrayList;

/**
 * 下拉列表控件数据Model,主要用于保存视图修改后的数据等等，进行数据交换
 */
public class JZSpinnerFieldData extends JZBaseViewData {
    /**
     * Sender of the posted update event; it is static and not final, so one value is shared by
     * every instance.
     */
    public static  String TAG= "JZSpinnerFieldData";

    String newData = "";
    ArrayList<DataSourceBean> dataList=new ArrayList<>();
    /**
     * Row index in the parent list; -1 means not set, which blocks the update post.
     */
    int postion=-1;
    public JZSpinnerFieldData(FormTplDataFieldsBean formTplDataFieldsBean, JZDefaultCallbackListener callbackListener) {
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
        this.oldData = obj.toString();
        this.newData = obj.toString();
    }

    @Override
    public boolean isChange() {
        boolean isChange= DataUtil.isChange(newData,oldData,mFieldsBean);
        if(isChange){
            LoggerUtil.v("控件值修改","新值："+newData+",原始值："+oldData);
        }
        return isChange;
    }

    @Override
    public void setEmpty() {
        // Clears both values and the options and saves the empty value; no update event is posted
        // because setNewData is not used.
        oldData = "";
        newData="";
        dataList.clear();
        saveViewData(returnViewValue().toString());
    }

    public int getPostion() {
        return postion;
    }

    public void setPostion(int postion) {
        this.postion = postion;
    }

    public String getNewData() {
       return newData;
    }

    /**
     * The value is saved first, and isChange is checked after newData is assigned, so the event is
     * posted only when the new value differs from oldData. For example, with postion 2, oldData
     * "A" and a new value "B", one event is posted with position 2 and value "B", together with
     * the ID that FieldsUtil.getListFieldIDByChild returns for the field bean.
     */
    public void setNewData(String newData) {
        this.newData = newData;
        saveViewData(returnViewValue().toString());
        if(!mFieldsBean.isMainFormField()&&(postion>-1)&&isChange()) {
            FormDataItemBean formDataItemBean = new FormDataItemBean();
            formDataItemBean.setPosition(postion);
            formDataItemBean.setId(mViewID);
            formDataItemBean.setValue(newData);
            formDataItemBean.setFieldName(mFieldsBean.getFieldName());
            EventBusUtil.post(GlobalVariable.ViewEventBus,new EventOrder(TAG, "View","UPDATA_THE_ONE",formDataItemBean, FieldsUtil.getListFieldIDByChild(mFieldsBean)));
        }
    }

    public ArrayList<DataSourceBean> getDataList() {
        return dataList;
    }

    public void setDataList(ArrayList<DataSourceBean> dataList) {
        this.dataList = dataList;
    }
}

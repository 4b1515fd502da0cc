/*
 * Keeps one form field's value in the shared GlobalFormVariable maps, keyed by field id and, when
 * a bean exists, also by caption. saveViewData converts display text to its stored form with
 * trimValue before writing. getViewData reads by id and converts back with getTrimValue, guided by
 * the field's data type (0, 1 or 2) and, for type 1, its number type. Subclasses supply the widget
 * side through setEmpty, initData, isChange and returnViewValue.
 */
package com.jz.bpm.common.base;

import com.jz.bpm.common.base.JZInterface.JZBaseEventBus;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.StringUtil;

public abstract class JZBaseViewData implements JZBaseEventBus {

    protected String mViewID;
    protected FormTplDataFieldsBean mFieldsBean;
    protected String oldData = "";
    protected JZDefaultCallbackListener mViweListener;

    public JZBaseViewData(FormTplDataFieldsBean formTplDataFieldsBean,JZDefaultCallbackListener listener){
        // A null bean leaves id, bean and listener all null; saveViewData then stores an empty
        // string, and getViewData returns stored text unconverted.
        if(formTplDataFieldsBean!=null){
            mFieldsBean = formTplDataFieldsBean;
            mViewID = mFieldsBean.getId();
            mViweListener = listener;
        }
    }

    public JZBaseViewData(String id){
        mFieldsBean = new FormTplDataFieldsBean();
        mViewID = id;
    }

    public void onDestroy(){
        mViewID = null;
        mFieldsBean = null;
        oldData = null ;
        mViweListener = null;
    }
    public abstract void setEmpty();
    public abstract void initData(Object bean) throws Exception;
    public abstract  boolean isChange();
    public abstract  Object returnViewValue();
    public Object getViewData(){

        Object value = GlobalFormVariable.findViewValueByID.get(mViewID);
        // A missing entry reads as an empty string, so an unset field yields "" after conversion
        // instead of failing in Double.valueOf.
        if(value==null){
            value="";
        }
        value = getTrimValue(value.toString(),mFieldsBean);
        return value;
    }

    public Object getViewData(FormTplDataFieldsBean formTplDataFieldsBean){

        // Same lookup by this object's id, but converted with the passed bean's types.
        Object value = GlobalFormVariable.findViewValueByID.get(mViewID);
        if(value==null){
            value="";
        }
        value = getTrimValue(value.toString(),formTplDataFieldsBean);
        return value;
    }
    public void saveViewData(String value){
        value = trimValue(value,mFieldsBean);
        DataUtil.hashMapPut(GlobalFormVariable.findViewValueByID,mViewID,value);
        if(mFieldsBean!=null) {
            DataUtil.hashMapPut(GlobalFormVariable.findViewValueByCaption, mFieldsBean.getCaption(), value);
        }
    }

    protected void saveViewData(String viewId,String caption,FormTplDataFieldsBean formTplDataFieldsBean,String value){
        value = trimValue(value,formTplDataFieldsBean);
        DataUtil.hashMapPut(GlobalFormVariable.findViewValueByID,viewId,value);
        // The caption write depends on this object's mFieldsBean, while conversion uses the bean
        // passed in.
        if(mFieldsBean!=null) {
            DataUtil.hashMapPut(GlobalFormVariable.findViewValueByCaption, caption, value);
        }
    }
    protected Object getBaseData(){
        return DataUtil.hashMapGet(GlobalFormVariable.findViewValueByID, mViewID);
    }

    /**
     * 把控件中的值转换为存储的值
     * 字符串型加上双引号，数字型按数字格式转换，其余原样保存
     * @param value
     * @param formTplDataFieldsBean
     * @return
     */
    protected String trimValue(String value, FormTplDataFieldsBean formTplDataFieldsBean) {
        String str = "";
        try {
            // Any exception, such as a null bean or non-numeric text reaching Double.valueOf in
            // trimNumValue, leaves the result empty; an unknown data type also yields "".
            int dataTypeChild = formTplDataFieldsBean.getDataType();
            switch (dataTypeChild) {
                case 0:
                    if (str.startsWith("\"") && str.endsWith("\"")) {

                    } else {
                        // For example, abc is stored as "abc" with the quotes included, which
                        // getTrimValue checks for on reading.
                        str = "\"" + value + "\"";
                    }
                    break;
                case 1:
                    str = trimNumValue(value, formTplDataFieldsBean);
                    break;
                case 2:
                    str = value;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;

    }

    private String trimNumValue(String value, FormTplDataFieldsBean formTplDataFieldsBean) {
        int numType = formTplDataFieldsBean.getNumType();
        String str  = "";
        // Empty input, or a number type other than 1, 2 or 3, yields an empty string.
        switch (numType) {
            case 1:
                if(!value.equals("")){
                    int numType1 = formTplDataFieldsBean.getNumType();
                    double v = Double.valueOf(value.toString());
                    str = DataUtil.doubleToString(v);
                }
                break;
            case 2:
                if(!value.equals("")){
                    int numType1 = formTplDataFieldsBean.getNumType();
                    double v = Double.valueOf(value.toString());
                    str = DataUtil.doubleToString(v);
                }

                break;
            case 3:
                if(!value.equals("")) {
                    double v = Double.valueOf(value.toString());
                    // Type 3 keeps Java's double text, so "25" is stored as "25.0".
                    str = String.valueOf(v);
                }
                break;
        }
        return str;
    }




    /**
     * 把存储的值还原为控件中的值
     * 字符串型去掉首尾双引号，数字型按数字格式转换
     * @param value 存储的值
     * @param formTplDataFieldsBean
     * @return
     */
    private String getTrimValue(String value, FormTplDataFieldsBean formTplDataFieldsBean) {
        // Starts as the stored text, so a null bean or unknown data type returns it unconverted.
        String str = value;
        try {
            int dataTypeChild = formTplDataFieldsBean.getDataType();
            switch (dataTypeChild) {
                case 0:
                    // Only text that both starts and ends with a double quote goes to
                    // StringUtil.removeStringFirstAndLastChar; anything else comes back unchanged.
                    if (value.startsWith("\"") && value.endsWith("\"")) {
                        str = StringUtil.removeStringFirstAndLastChar(value);
                    }
                    break;
                case 1:
                    str = getTrimNumValue(value, formTplDataFieldsBean);
                    break;
                case 2:
                    str = value;
                    break;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    private String getTrimNumValue(String value, FormTplDataFieldsBean formTplDataFieldsBean) {
        int numType = formTplDataFieldsBean.getNumType();
        String str  = "";
        // Types 1 and 2 return the stored text as is; empty text or another number type gives "".
        // Non-numeric type-3 text makes Double.valueOf throw, and getTrimValue then returns the
        // stored text.
        switch (numType) {
            case 1:
                str = value;
                break;
            case 2:
                str = value;
                break;
            case 3:
                if(!value.equals("")) {
                    double v = Double.valueOf(value.toString());
                    // A percentage is stored as shown, as trimValue keeps it, so "25.0" reads back
                    // "25.0". Equation divides it by 100 where it computes.
                    str = String.valueOf(v);
                }
                break;
        }
        return str;
    }

}

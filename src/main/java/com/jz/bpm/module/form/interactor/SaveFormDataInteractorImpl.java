/*
 * Saves a form's widget values. saveFormData checks required fields when submitting,
 * packagFormData collects the values from WidgetManage into a flat JSON object keyed by field
 * name, and upload passes that object with the template id and instance id to FormSaveDataModel.
 * The template is known either by id or by a FormTplDataBean, and when the bean is set it is used
 * to collect the values. The constructors create the model and the listener receives its results,
 * onDestroy clears them, and setShowToast checks the model for null before using it.
 */
package com.jz.bpm.module.form.interactor;

import android.content.Context;

import com.jz.bpm.common.config.GlobalConstant;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.form.WidgetManage;
import com.jz.bpm.module.form.data.net.model.FormSaveDataModel;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormTplDataBean;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class SaveFormDataInteractorImpl implements SaveFormDataInteractor{

    Context mContext;
    FormSaveDataModel formSaveDataModel;
    FormTplDataBean mFormTplDataBean;
    String mTplId;
    public SaveFormDataInteractorImpl(Context mContext,JZNetRequestListener listener){
        this.mContext=mContext;
        formSaveDataModel=new FormSaveDataModel(mContext,listener);
    }


    public SaveFormDataInteractorImpl(Context mContext,String mTplId,JZNetRequestListener listener){
        this.mTplId=mTplId;
        this.mContext=mContext;
        formSaveDataModel=new FormSaveDataModel(mContext,listener);
    }

    /**
     * With a null bean, this shows a toast and logs, then returns before any field is assigned, so
     * the model, context and template id all stay null.
     */
    public SaveFormDataInteractorImpl(Context mContext,FormTplDataBean mFormTplDataBean,JZNetRequestListener listener){
        if (mFormTplDataBean==null){
            StringUtil.showToast(mContext,"初始化参数缺失");
            LoggerUtil.e(mContext,"初始化参数缺失");
            return;
        }
        this.mTplId=mFormTplDataBean.getId();
        this.mContext=mContext;
        this.mFormTplDataBean=mFormTplDataBean;
        formSaveDataModel=new FormSaveDataModel(mContext,listener);
    }



    @Override
    public void saveFormData(String instanceId, boolean isSubmit,  boolean isNewBuild) {
        // Only a submit runs the required-field check; a draft save uploads whatever values are
        // present. When the check returns true, the method returns before packaging, so nothing is
        // uploaded.
        if (isSubmit){
            if (isNotInputNoNullable()){
                return;
            }
        }
         JSONObject json=packagFormData(isNewBuild);
        // Uploads under mTplId; setmFormTplDataBean does not update it, so the id sent is the one
        // from the constructor or from setmTplId.
        upload(mTplId,instanceId,isSubmit,json);
        // Logs after the upload has started, and only when the debug flag is on.
        if (GlobalConstant.DEBUG){
            LoggerUtil.d("DEBUG",json.toString());
        }
    }


    @Override
    public String getTitle(){
        String title= WidgetManage.getFormTitle(mTplId);
        return title;
    }

    @Override
    public boolean isNotInputNoNullable(){
        return WidgetManage.isNotInputNoNullable(mContext,mTplId);
    }

    @Override
    public JSONObject packagFormData(boolean isNewBuild){
        ArrayList<FormDataItemBean> arrayList=new ArrayList<FormDataItemBean>();
        JSONObject formData=new JSONObject();
        // isNewBuild chooses saveAllFormData over saveFormData; in both cases the template bean is
        // used when it is set, otherwise the template id.
        if (isNewBuild) {
            if (mFormTplDataBean==null){
                arrayList=WidgetManage.saveAllFormData(mTplId);
            }else {
                arrayList=WidgetManage.saveAllFormData(mFormTplDataBean);
            }
        }else {
            if (mFormTplDataBean==null){
                arrayList=WidgetManage.saveFormData(mTplId);
            }else {
                arrayList=WidgetManage.saveFormData(mFormTplDataBean);
            }
        }
        if (arrayList.size()>0){
            for (FormDataItemBean bean:arrayList){
                try {
                    // Each item becomes one key, and a repeated field name overwrites the earlier
                    // one, so the last item wins. A failing put is printed and only that item is
                    // skipped, and an empty list gives {}.
                    formData.put(bean.getFieldName(), bean.getValue());
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }

        return formData;
    }

    @Override
    public void upload(String tplid, String instanceId, boolean isSubmit, JSONObject data) {
        try {
            // Any exception from the model is printed and swallowed, so the caller gets no sign
            // that the request did not start.
            formSaveDataModel.getData(tplid,instanceId,isSubmit,data);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void upload(String instanceId, boolean isSubmit, JSONObject data) {
        try {
            formSaveDataModel.getData(mTplId,instanceId,isSubmit,data);
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy(){
        formSaveDataModel=null;
        mContext=null;
        mTplId=null;
    }

    public String getmTplId() {
        return mTplId;
    }

    @Override
    public void setmTplId(String mTplId) {
        this.mTplId = mTplId;
    }

    public FormTplDataBean getmFormTplDataBean() {
        return mFormTplDataBean;
    }

    @Override
    public void setmFormTplDataBean(FormTplDataBean mFormTplDataBean) {
        this.mFormTplDataBean = mFormTplDataBean;
    }

    @Override
    public JSONObject getFormData(){
       // Reads the model's JsonFormData field directly rather than through a method.
       return formSaveDataModel.JsonFormData;
    }

    @Override
    public void setShowToast(boolean isShow){
        if (formSaveDataModel!=null){
            formSaveDataModel.setShowToast(isShow);
        }
    }

}

/*
 * Loads a workflow template and orders its data objects. getData sends getWFTemplate for a
 * template and an instance. onSuccess keeps the raw reply, parses its data into a WFTemplateBean
 * and rebuilds mWFDataObjects before telling the listener, so the list and mMainFormDataObject are
 * ready when the listener runs. saveInstanceData later attaches created form instances to the
 * matching objects in that list.
 */
package com.jz.bpm.module.workflow.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.base.JZBaseModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.form.entity.FormInstanceData;
import com.jz.bpm.module.workflow.entity.WFDataObjectBean;
import com.jz.bpm.module.workflow.entity.WFTemplateBean;
import com.jz.bpm.util.LoggerUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class WorkflowGetWFTModel   extends  JZBaseJudgeModel implements JZNetRequestListener {
    /**
     * The first must-be-new object of type 1 in the last template loaded.
     */
    public WFDataObjectBean mMainFormDataObject;
    private JSONObject data;
    public final String TAG = "WorkflowGetWFTModel";
    public ArrayList<WFDataObjectBean> mWFDataObjects = new ArrayList<>();
    WFTemplateBean wfTemplateBean;

    public WorkflowGetWFTModel(Context mContext,JZNetRequestListener mJzNetRequestListener){
        super(mContext);
        setmJzNetRequestListener(mJzNetRequestListener);
        // Path type and run type are fixed at construction, before any request is made.
        setmPathType(JZBaseModel.EPathType.WF_TPL);
        setRunType(1);
    }


    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        this.data = dtoJsonObject;
        JSONObject object  = dtoJsonObject.getJSONObject("data");
        wfTemplateBean = GlobalVariable.gson.fromJson(object.toString(), WFTemplateBean.class);
        clearUpDataList();
        mJzNetRequestListener.onDownLoadComplete("WorkflowGetWFTModel", null);
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    public void getData(String wfTplId,String wfInstanceId) {
        // The file name carries the template id, so each template gets its own name; for example,
        // id T1 gives WorkflowGetWFTModelT1.
        setFileName("WorkflowGetWFTModel"+wfTplId);
        RequestParams params = new RequestParams();
        params.put("action", "getWFTemplate");
        params.put("wfTplId", wfTplId);
        params.put("wfInstanceId",wfInstanceId);
        getData(params, "/BPMService/BPMServiceHandler.ashx");
    }
    public WFTemplateBean getWfTemplateBean() {
        return wfTemplateBean;
    }
    public  ArrayList<WFDataObjectBean>   getWFDataObjects(){
        return mWFDataObjects;
    }
    /**
     * Rebuilds the list in a fixed order: first the must-be-new type-1 object, then the other
     * type-1 objects, then types 2, 3 and 4, each group in template order. For example, [A type 2,
     * B type 1 must-be-new, C type 1, D type 1 must-be-new, E type 5] becomes [B, C, A]. D and E
     * are left out, so the sizes 3 and 5 differ and an error is logged.
     */
    private void  clearUpDataList(){
        // When parsing gave no template, nothing is rebuilt and the previous list stays in place.
        if (wfTemplateBean!=null) {
            mWFDataObjects.clear();
            //数据排序
            ArrayList<WFDataObjectBean> data = wfTemplateBean.getWFDataObjects();
            /**
             * 为必须新建的主表
             */
            for (WFDataObjectBean wfDataObjectBean : data) {
                if (wfDataObjectBean.isMustBeNew()&&wfDataObjectBean.getObjType()== 1) {
                    mMainFormDataObject = wfDataObjectBean;
                    mWFDataObjects.add(wfDataObjectBean);
                    break;
                }
            }
            /**
             * 其他表格
             */
            for (WFDataObjectBean wfDataObjectBean : data) {
                if (!wfDataObjectBean.isMustBeNew()&&wfDataObjectBean.getObjType()== 1) {
                    mWFDataObjects.add(wfDataObjectBean);
                }
            }
            for (WFDataObjectBean wfDataObjectBean : data) {
                if (wfDataObjectBean.getObjType()== 2) {
                    mWFDataObjects.add(wfDataObjectBean);
                }
            }
            for (WFDataObjectBean wfDataObjectBean : data) {
                if (wfDataObjectBean.getObjType()== 3) {
                    mWFDataObjects.add(wfDataObjectBean);
                }
            }
            for (WFDataObjectBean objectBean : data) {
                if (objectBean.getObjType() == 4) {
                    mWFDataObjects.add(objectBean);
                }
            }

            if (mWFDataObjects.size() != data.size()) {
                LoggerUtil.e("工作流", "对象加载有遗漏");
            }

        }
    }
    public JSONObject getData() {
        return data;
    }
    /**
     * Only the first object whose objId equals the instance's entityFormId is marked create and
     * given the instance; without a match nothing changes.
     */
    public void   saveInstanceData(FormInstanceData instanceData){
        for (WFDataObjectBean objectBean : mWFDataObjects) {
            if (objectBean.getObjId().equals(instanceData.getEntityFormId())){
                objectBean.setStatus("create");
                objectBean.setFormInstanceData(instanceData);
                break;
            }
        }
    }

    @Override
    protected void getNetDataFinish() {

    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {

    }
}

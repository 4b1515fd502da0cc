/*
 * Fetches the attachments stored for one form field of an instance and gives each attachment its
 * access URL and local file name. getData records the template id and field id, then posts a
 * getFileAttachments request. onSuccess rebuilds datalist from the dto data array and runs each
 * entry through setFileUrl. The list goes to the FileAttachmentsListener when one was given and
 * otherwise to the JZNetRequestListener. It is also posted on the default EventBus and, when
 * isSameFormRuning is true, on GlobalVariable.ViewEventBus, each time tagged with the field id.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.model.JZListInquiryModel;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.EventBusUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.NetUtil;
import com.loopj.android.http.RequestParams;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 附件区域数据请求，并设置附件文件的访问地址
 *
 */
public class FormViewFileAttachmentsModel extends JZListInquiryModel<FormFileBean> {
    public static final String TAG = "FormViewFileAttachmentsReqs";
    /**
     * Default picture parameter passed by the two-argument setFileUrl.
     */
    public static final String p = "p50";

    /**
     * Set by each getData call and read when the reply arrives, so a second request made before
     * the first reply makes both replies carry the later ids.
     */
    String mFormTplId;
    String mFieldId;
    FileAttachmentsListener fileAttachmentsListener;

    /**
     * Each constructor turns error display off; they differ only in which listener, if any,
     * receives the list.
     */
    public FormViewFileAttachmentsModel(Context context) {
        super(context);
        isShowError = false;
    }

    public FormViewFileAttachmentsModel(Context context, JZNetRequestListener JZNetRequestListener) {
        super(context);
        mJzNetRequestListener = JZNetRequestListener;
        isShowError = false;
    }

    public FormViewFileAttachmentsModel(Context context, FileAttachmentsListener fileAttachmentsListener) {
        super(context);
        this.fileAttachmentsListener = fileAttachmentsListener;
        isShowError = false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After onDestroy, a late reply is no longer handed to the FileAttachmentsListener, and
        // its events carry a null field id.
        this.fileAttachmentsListener = null;
        mFormTplId = null;
        mFieldId = null;
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {
    }

    /**
     * @param bean
     * @param instanceID 主表实例ID
     */
    public void getData(FormTplDataFieldsBean bean, String instanceID) {
        // A null or empty instance id is logged and nothing is requested; otherwise the field's
        // entity form id, field name and id supply the template, condition field and field id.
        if (instanceID == null || instanceID.equals("")) {
            LoggerUtil.e(getClass().getSimpleName() + "_getData_instanceID 为空");
            return;
        }
        getData(bean.getEntityFormId(), bean.getFieldName(), instanceID, bean.getId());
    }

    /**
     * 获取流程中对应文件附件总表id中的对应特定流程的数据列表
     *
     * @param formTplId      表单模板id
     * @param conditionField 从表表单字段
     * @param instanceID     实例id【主表实例ID】
     */
    public void getData(String formTplId, String conditionField, String instanceID, String FieldId) {
        if (instanceID == null || instanceID.equals("")) {
            return;
        }
        mFormTplId = formTplId;
        mFieldId = FieldId;
        RequestParams params = new RequestParams();
        params.put("action", "getFileAttachments");
        params.put("formTplId", formTplId);
        params.put("conditionField", conditionField);
        params.put("instanceId", instanceID);
        super.getData(params);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        super.onSuccess(dtoJsonObject);
        JSONArray jsonArray;
        FormFileBean formFileBean;
        jsonArray = dtoJsonObject.getJSONArray("data");
        // Clearing before refilling means the list holds only the latest reply; the same list
        // object goes to every receiver.
        datalist.clear();
        for (int i = 0; i < jsonArray.length(); i++) {
            formFileBean = GlobalVariable.gson.fromJson(jsonArray.get(i).toString(), FormFileBean.class);
            DataUtil.listAdd(datalist, setFileUrl(formFileBean, mFormTplId));
        }
        if (fileAttachmentsListener != null) {
            // Only one direct receiver is used: the FileAttachmentsListener comes first, and the
            // request listener is called only when it is absent.
            fileAttachmentsListener.returnDataList(mFieldId, datalist);
        } else if (mJzNetRequestListener != null)
            mJzNetRequestListener.onDownLoadComplete(getClass().getSimpleName(), new EventOrder(TAG, "FormPictureListFragment", "FLIE_ATTACHMENTS", datalist, mFieldId));
        // The EventBus posts happen whichever listener was set.
        EventBusUtil.post(null, new EventOrder(TAG, "FormPictureListFragment", "FLIE_ATTACHMENTS", datalist, mFieldId));
        if (isSameFormRuning()) {
            EventBusUtil.post(GlobalVariable.ViewEventBus, new EventOrder(TAG, "JZPicture", "FLIE_ATTACHMENTS", datalist, mFieldId));
        }
    }

    /**
     * 设置附件文件的访问地址及本地文件名
     *
     * @param formFileBean
     * @param mFormTplId
     * @return
     */
    public static FormFileBean setFileUrl(FormFileBean formFileBean, String mFormTplId) {
        return setFileUrl(formFileBean, mFormTplId, p);
    }

    /**
     * Builds a showImage request object with the template id and a file id, then stores the URL
     * from NetUtil.getNetReqs on the bean. For the one fixed id checked below, the remote file
     * name is the file id and the local name is instanceId_fileName; for any other id, the
     * attachment's own id is the file id and the local name is the instance id. A JSONException
     * returns null instead of the bean.
     */
    public static FormFileBean setFileUrl(FormFileBean formFileBean, String mFormTplId, String pictureParam) {
        JSONObject object;
        try {
            object = new JSONObject();
            object.put("action", "showImage");
            object.put("formTplId", mFormTplId);
            if (formFileBean.getId().equals("00000000-0000-0000-0000-000000000001")) {
                object.put("fileId", formFileBean.getRemoteFileName());
                formFileBean.setUrl(NetUtil.getNetReqs(object));
                object.put("p", pictureParam);
                formFileBean.setLocalName(formFileBean.getInstanceId() + "_" + formFileBean.getFileName());
            } else {
                object.put("fileId", formFileBean.getId());
                formFileBean.setUrl(NetUtil.getNetReqs(object));
                formFileBean.setLocalName(formFileBean.getInstanceId());
            }

        } catch (JSONException e) {
            e.printStackTrace();
            formFileBean = null;
        }
        return formFileBean;
    }


    /**
     * Receives the field id and the rebuilt attachment list from onSuccess.
     */
    public interface FileAttachmentsListener {
        public void returnDataList(String fieldId, final ArrayList<FormFileBean> fileBeans);
    }

    /**
     * Returns the live list that onSuccess clears and refills, not a copy.
     */
    public ArrayList getDataList() {
        return datalist;
    }
}

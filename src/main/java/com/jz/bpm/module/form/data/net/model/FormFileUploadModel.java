/*
 * Uploads a list of files for one form field, one after another. getData first asks the service
 * for credentials for dataList.size() files under a storage key built from tenant, template,
 * instance and field. onSuccess stores either a token per file plus a base URL, or a single
 * aliParams object, and then starts the queue at index 0. Each file goes through one shared
 * FormFileUploadAttachmentModel, which reports back to this object as both its progress listener
 * and its net listener. Every "GETDATA_FINISH" moves currentTime on and sends the next file; after
 * the last file, the owner's listener receives this class's simple name.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.callback.JZOnProgressListener;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import external.net.yscs.android.square_progressbar.SquareProgressBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.UUID;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FormFileUploadModel<M> extends JZBaseJudgeModel implements JZOnProgressListener, JZNetRequestListener {
    /**
     * The three compression modes read by the attachment model's addFile are KEY_ALL for the
     * original, KEY_MEDIUM for medium and KEY_MIN for small. Any other value acts like KEY_MIN.
     */
    public static final String KEY_ALL = "ALL";
    public static final String KEY_MEDIUM = "MEDIUM";
    public static final String KEY_MIN = "MIN";
    public static final String KEY_ON_PROGRESS = "onProgress";
    /**
     * When this is non-null, every file in the session is sent through the storage-parameter
     * overload instead of the token path.
     */
    JSONObject aliParams;
    String tenantId;
    String formTplId;
    String instanceID;
    String fieldName;
    ArrayList<M> dataList;
    /**
     * Holds one token per file, and its indices match the indices in dataList.
     */
    ArrayList<String> tokens = new ArrayList<>();
    String uploadBaseUrl = "";
    public String mZipType = KEY_MIN;
    FormFileUploadAttachmentModel mFormFileUploadAttachmentModel;
    HashMap<String, SquareProgressBar> progressBarHashMap = new HashMap<>();
    /**
     * Index in dataList of the file currently being uploaded.
     */
    int currentTime = 0;
    FormDataItemBean mFormDataItemBean;
    EventBus mUiBus;
    /**
     * Name of the file in flight; progress events and progress bars are matched by it.
     */
    String name = "";

    public FormFileUploadModel(Context context, String formTplId, String fieldName, String instanceID, JZNetRequestListener netRequestListener) {
        super(context);
        this.formTplId = formTplId;
        this.fieldName = fieldName;
        // Without an instance id, a random "temp_" id is made. That id also goes into the storage
        // key and the upload request, and getInstanceID exposes it to callers.
        this.instanceID = instanceID == null ? "temp_" + UUID.randomUUID() : instanceID;
        mJzNetRequestListener = netRequestListener;
        // This object passes itself as both listeners, which is how upload progress and completion
        // come back to OnProgress and onDownLoadComplete.
        mFormFileUploadAttachmentModel = new FormFileUploadAttachmentModel(mContext, this, this);
    }

    public FormFileUploadModel(Context context, String formTplId, String fieldName, String instanceID, EventBus uiBus, JZNetRequestListener netRequestListener) {
        super(context);
        this.formTplId = formTplId;
        this.fieldName = fieldName;
        this.instanceID = instanceID == null ? "temp_" + UUID.randomUUID() : instanceID;
        mJzNetRequestListener = netRequestListener;
        mUiBus = uiBus;
        mFormFileUploadAttachmentModel = new FormFileUploadAttachmentModel(mContext, this, this);
    }

    /**
     * Elements must be FormFileBean, because runUpload and onDownLoadComplete cast them to that
     * type.
     */
    public void getData(ArrayList<M> dataList) {
        this.dataList = dataList;
        RequestParams params = new RequestParams();
        params.put("action", "getFileUploadRequest");
        params.put("count", dataList.size() + "");
        params.put("key", getKey());
        getData(params, "/BPMService/BPMServiceHandler.ashx");
    }

    private String getKey() {
        // Example: tenant "t1", template "f1", instance "i1" and field "photo" give
        // "form/t1/f1/i1/photo/${filename}". The ${filename} placeholder is sent as literal text.
        String key = "form/" + UserManager.getTenantBean().getId() + "/" + formTplId + "/" + instanceID + "/" + fieldName + "/${filename}";
        return key;
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        JSONObject object = dtoJsonObject.getJSONObject("data");
        JSONObject aliParams = object.optJSONObject("aliParams");
        if (aliParams == null) {
            JSONArray array = object.getJSONArray("token");
            uploadBaseUrl = object.getString("uploadBaseUrl");
            // Old tokens are dropped so token indices line up with the new dataList.
            tokens.clear();
            for (int i = 0; i < array.length(); i++) {
                String token = array.getString(i);
                tokens.add(token);
            }
        } else {
            tenantId = object.getString("tenantId");
            this.aliParams = object.getJSONObject("aliParams");
            uploadBaseUrl = object.getString("uploadBaseUrl");
        }
        startUpload();
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {
        StringUtil.showToast(mContext, "上传失败");
    }

    @Override
    protected void getNetDataFinish() {

    }

    private void startUpload() {
        currentTime = 0;
        runUpload();
    }


    private void runUpload() {
        if (dataList != null) {
            FormFileBean imageBean = (FormFileBean) dataList.get(currentTime);
            name = imageBean.getFileName();
            // Both branches make the same calls. A registered bar is passed only on the token
            // path, because the aliParams overload takes no bar.
            if (progressBarHashMap.containsKey(name)) {
                SquareProgressBar squareProgressBar = progressBarHashMap.get(name);
                if (aliParams != null) {
                    mFormFileUploadAttachmentModel.getData(aliParams, uploadBaseUrl, mZipType, imageBean);
                } else {
                    String token = tokens.get(currentTime);
                    mFormFileUploadAttachmentModel.getData(uploadBaseUrl, formTplId, fieldName, instanceID, token, mZipType, imageBean, squareProgressBar);
                }

            } else {
                if (aliParams != null) {
                    mFormFileUploadAttachmentModel.getData(aliParams, uploadBaseUrl, mZipType, imageBean);
                } else {
                    String token = tokens.get(currentTime);
                    mFormFileUploadAttachmentModel.getData(uploadBaseUrl, formTplId, fieldName, instanceID, token, mZipType, imageBean, null);
                }
            }
        }
    }

    @Override
    public void OnProgress(String reqsName, long currentSize,
                           long totalSize) {
        try {
            if (progressBarHashMap.containsKey(name)) {
                SquareProgressBar squareProgressBar = progressBarHashMap.get(name);
                // Example: 512 of 2048 bytes gives 25. Any exception thrown here is printed and
                // swallowed, so progress display cannot stop the upload.
                squareProgressBar.setProgress(Math.round(currentSize * 100f / (float) totalSize));
            }
            if (mUiBus != null) {
                // The event carries the rounded percentage and the current file name.
                mUiBus.post(new EventOrder(getClass().getSimpleName(), "", "OnProgress", Math.round(currentSize * 100f / (float) totalSize), name));
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onDownLoadComplete(String name, EventOrder order) {
        // Only the attachment model's finish signal moves the queue; calls with any other name are
        // ignored.
        if (name.equals("GETDATA_FINISH")) {
            FormFileBean imageBean = (FormFileBean) dataList.get(currentTime);
            if (isShowToast()) {
                StringUtil.showToast(mContext, "文件:" + imageBean.getFileName() + "上传成功");
            }
            // currentTime advances only after a finish signal, so files are sent strictly one at a
            // time in list order.
            currentTime++;
            if (currentTime < dataList.size()) {
                runUpload();
            } else {
                mJzNetRequestListener.onDownLoadComplete(getClass().getSimpleName(), null);
            }
        }
    }

    /**
     * The first bar registered for a name wins. Because bars are matched by file name, two files
     * with the same name share one bar.
     */
    public void addProgressMap(String name, SquareProgressBar squareProgressBar) {
        if (!progressBarHashMap.containsKey(name)) {
            progressBarHashMap.put(name, squareProgressBar);
        }
    }

    public String getInstanceID() {
        return instanceID;
    }
}

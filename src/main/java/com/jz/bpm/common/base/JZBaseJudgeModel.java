/*
 * Response handler base for requests whose reply carries a dto object with a success flag.
 * callback, called by JZBaseModel with the parsed reply, reads dto, copies its optional total into
 * the inherited field, and routes the reply to onSuccess or onFailure. On failure it may toast or
 * log the server message, and any non-empty message is also logged together with the cached
 * request parameters and passed to the shared JZNetError.
 */
package com.jz.bpm.common.base;

import android.content.Context;

import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description: 基于有Success和Failure的
 */
public abstract class JZBaseJudgeModel extends JZBaseModel {

    /**
     * Controls only the failure toast or log; the report to mError still happens.
     */
    protected boolean isShowMessage = true;

    public JZBaseJudgeModel(Context context) {
        super(context);
    }

    public JZBaseJudgeModel(Context context, JZNetRequestListener listener) {
        super(context, listener);
    }

    @Override
    protected void callback(JSONObject obj) throws JSONException {
        JSONObject dtoJsonObject = obj.optJSONObject("dto");
        // A reply without dto triggers neither onSuccess nor onFailure.
        if (dtoJsonObject != null) {

            // getBoolean throws when success is missing, so neither hook is called;
            // JZBaseModel.toCallback catches the exception.
            boolean success = dtoJsonObject.getBoolean("success");

            // A bad total is printed and ignored, which keeps the previous total.
            try{
                if (dtoJsonObject.has("total"))
                    total = dtoJsonObject.getInt("total");
            }catch (Exception e){
               e.printStackTrace();
            }

            String message = dtoJsonObject.optString("message");
            if (success) {
                onSuccess(dtoJsonObject);
            } else {
                onFailure(dtoJsonObject);
                // The literal text null counts as no message, the same as an empty string.
                if (isShowMessage && message != null && !message.equals("") && !message.equals("null")) {
                    //有JS脚本错误的报出
                    if (message.startsWith("Object reference not set to an instance of an object")) {
                        // Messages of this form go to the error log instead of a toast.
                        LoggerUtil.e(mContext, message);
                    } else if (!message.equals("请登录") && !message.startsWith("Invalid")) {  //登录错误交给拦截器处理
                        StringUtil.showToast(mContext, message);
                        LoggerUtil.v(message);
                    }
                }
            }
            // Runs for success replies too, so a successful reply that carries a message is still
            // reported to mError.
            if (message != null && !message.equals("null") && !message.equals("")) {
                LoggerUtil.v(getClass().getSimpleName(), dtoJsonObject.getString("message") + " obj :" + obj.toString() + "\nHTTP_PARAMS:" + paramsCache);
                mError.setObj(obj);
                mError.error(message);
            }
        }
    }

    public abstract void onSuccess(JSONObject dtoJsonObject) throws JSONException;

    public abstract void onFailure(JSONObject dtoJsonObject) throws JSONException;

}

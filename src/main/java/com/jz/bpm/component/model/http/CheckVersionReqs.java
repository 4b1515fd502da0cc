/*
 * Asks the server whether a newer app version exists and broadcasts the answer. checkVersion posts
 * action checkVersion with platform android to the service handler. The success callback hands the
 * reply to doOnSuccess. That method posts an event on the default EventBus only when dto.success
 * is true. The event is a JSONObject wrapping dto.data under the key "checkVersion", so
 * subscribers that take JSONObject must check for that key.
 */
package com.jz.bpm.component.model.http;

import android.content.Context;

import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.net.BaseNetRequest;
import com.jz.bpm.common.net.HttpAsyncCallBackHandler;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

public class CheckVersionReqs extends BaseNetRequest {
    private Context mContext;
    public CheckVersionReqs(Context context){
        super(context);
        mContext= context;
    }

    public void checkVersion(){
        RequestParams params = new RequestParams();
        params.put("action", "checkVersion");
        params.put("platform", "android");
        GlobalVariable.asyncHttpClient.post("/BPMService/BPMServiceHandler.ashx", params, mContext, new HttpAsyncCallBackHandler() {
            @Override
            public void onSuccess(JSONObject obj) {
                doOnSuccess(obj);
            }
        });
    }

    /**
     * dto.data is read before success is checked. A reply missing dto, data or success throws
     * JSONException at the first missing field. That exception is caught and printed, and no event
     * is posted.
     */
    public void doOnSuccess(JSONObject obj){
        try {
            JSONObject dtoJsonObject = obj.getJSONObject("dto");
            JSONObject dataJsonObject = dtoJsonObject.getJSONObject("data");
            boolean success = dtoJsonObject.getBoolean("success");
            if (success) {
                JSONObject object= new JSONObject();
                object.put("checkVersion",dataJsonObject);
                EventBus.getDefault().post(object);
            }
        }catch (JSONException e){
            e.printStackTrace();
        }
    }
}

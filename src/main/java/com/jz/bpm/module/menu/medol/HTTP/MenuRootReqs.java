/*
 * Fetches menu data from the BPM service and hands it to the rest of the app. menuRoot and getNext
 * each post one action to the same handler path. On success, each one parses the entries under
 * "dto"."data" into JZMenuItem objects in the shared datalist. It then broadcasts the raw response
 * on the default EventBus. Subscribers therefore get the JSON in the event, and can read the
 * parsed items from datalist, which is filled before the post.
 */
package com.jz.bpm.module.menu.medol.HTTP;

import android.content.Context;

import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.net.BaseNetRequest;
import com.jz.bpm.common.net.HttpAsyncCallBackHandler;
import com.jz.bpm.module.menu.entity.JZMenuItem;
import com.loopj.android.http.RequestParams;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuRootReqs extends BaseNetRequest{

    /**
     * This list is shared by both requests and is public. Because saveData runs before callBack,
     * it already holds the parsed items when the event is received.
     */
    public ArrayList<JZMenuItem> datalist =new ArrayList<>();

    private Context mContext;

    public MenuRootReqs(Context context) {
        super(context);
        mContext = context;
    }

    public void menuRoot(){
        RequestParams params = new RequestParams();
        params.put("action","getSystemMenus");

        GlobalVariable.asyncHttpClient.post("/BPMService/BPMServiceHandler.ashx", params,
                mContext,new HttpAsyncCallBackHandler() {
                    @Override
                    public void onSuccess(JSONObject obj) {

                        try {
                            // Clearing first makes a menuRoot response replace the list instead of
                            // adding to it.
                            datalist.clear();
                            JSONArray array = obj.getJSONObject("dto").getJSONArray("data");
                            saveData(array);
                            callBack(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }




    public void getNext(){
        RequestParams params = new RequestParams();
        params.put("action","getMenuRoot");

        GlobalVariable.asyncHttpClient.post("/BPMService/BPMServiceHandler.ashx", params,
                mContext,new HttpAsyncCallBackHandler() {
                    @Override
                    public void onSuccess(JSONObject obj) {

                        try {
                            // There is no clear here, so getNext's items are appended after
                            // whatever datalist already holds.
                            JSONArray array = obj.getJSONObject("dto").getJSONArray("data");
                            saveData(array);
                            callBack(obj);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }


    private void saveData(JSONArray array) throws JSONException {
        for (int i = 0; i < array.length(); i++) {
            JSONObject object = array.getJSONObject(i);
            // Each element is turned back into text and parsed by Gson. If any element throws
            // JSONException, the loop stops, the items already added stay in the list, and
            // callBack is skipped.
            JZMenuItem JZMenuItemBean = GlobalVariable.gson.fromJson(object.toString(), JZMenuItem.class);
            datalist.add(JZMenuItemBean);
        }
    }

    private void callBack(JSONObject jo) throws JSONException {
        JSONObject object =new JSONObject();
        // Both requests post under the key "getMenuRoot", so a subscriber cannot tell from the key
        // which action produced the response.
        object.put("getMenuRoot",jo);
        EventBus.getDefault().post(object);
    }

}

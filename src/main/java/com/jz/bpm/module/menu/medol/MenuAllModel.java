/*
 * Fetches the full system menu tree and keeps its top-level entries in allMenuDataList, minus the
 * one titled "系统", with icon positions set throughout the tree. It overrides callback to read the
 * "dto" envelope itself. An array in "data" is parsed and the listener is notified with TAG, and
 * any other non-null value is logged and dropped. A null value triggers one retry and then a load
 * from the local cache file set up in the constructor.
 */
package com.jz.bpm.module.menu.medol;

import android.content.Context;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.base.JZBaseModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.module.menu.entity.JZMenuItem;
import com.jz.bpm.util.ImageUtil;
import com.jz.bpm.util.LoggerUtil;
import com.loopj.android.http.RequestParams;
import com.orhanobut.logger.Logger;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MenuAllModel extends JZBaseJudgeModel {
    public static final String TAG = "MenuAllModel";
    /**
     * Raw list holding JZMenuItem objects; saveData clears and rebuilds it.
     */
    public ArrayList allMenuDataList = new ArrayList();

    /**
     * Counts null replies for the life of the model; it is never reset, so after two nulls every
     * later null reply goes straight to the cache.
     */
    int Errortime = 0;


    public MenuAllModel(Context context, JZNetRequestListener jzNetRequestListener) {
        super(context);
        mJzNetRequestListener = jzNetRequestListener;
        // The run type, file name and cache path type configure the base class's caching;
        // getLocalData later reads from this file name and path.
        setRunType(1);
        setFileName("MenuAllModel");
        setmPathType(JZBaseModel.EPathType.CACHE);
    }


    public void getData() {
        RequestParams params = new RequestParams();
        params.put("action", "getSystemMenus");
        getDefaultDate(params);
    }


    /**
     * 获取网络请求成功，返回的结果
     */
    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
    }

    /**
     * 获取请求失败是返回的结果
     */
    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    protected void getNetDataFinish() {
    }

    @Override
    protected void callback(JSONObject obj) throws JSONException {
        JSONObject dtoJsonObject = obj.getJSONObject("dto");
        Object objData = dtoJsonObject.get("data");
        // JSONObject.get returns JSONObject.NULL for a JSON null, and its toString is "null",
        // hence the string check.
        if (objData != null && !objData.toString().equals("null")) {
            if (objData instanceof JSONArray) {
                JSONArray jsonData = (JSONArray) objData;
                saveData(jsonData);
            } else {
                LoggerUtil.e("获取菜单异常", obj.toString());
                return;
            }

        } else {
            Logger.e("获取菜单为NULL" + obj.toString());
            // 重试一次，之后改用本地缓存
            Errortime++;
            // First null: Errortime becomes 1 and the request is repeated. Second null: it becomes
            // 2 and the cache is read.
            if (Errortime < 2) {
                getData();
            } else {
                getLocalData(this.getFilePath(), this.getFileName());
            }

        }

    }

    private void saveData(JSONArray jsonData) throws JSONException {
        allMenuDataList.clear();
        for (int i = 0; i < jsonData.length(); i++) {
            JSONObject jsonObject = jsonData.getJSONObject(i);
            JZMenuItem jzMenuItem = GlobalVariable.gson.fromJson(jsonObject.toString(), JZMenuItem.class);
            setMenuIconPosition(jzMenuItem);
            // The "系统" entry is dropped at the top level only, and its children go with it.
            if (!jzMenuItem.getText().equals("系统")) {
                allMenuDataList.add(jzMenuItem);
            }
        }
        mJzNetRequestListener.onDownLoadComplete(TAG, null);
    }

    /**
     * Recurses through the children so that every nested item gets an icon position, not only
     * top-level ones.
     */
    private void setMenuIconPosition(JZMenuItem jzMenuItem) {
        jzMenuItem.setIconPosition(ImageUtil.getIconPosition(jzMenuItem.getText(), mContext));
        ArrayList<JZMenuItem> list = jzMenuItem.getChildren();
        if (list != null) {
            for (JZMenuItem children : list) {
                setMenuIconPosition(children);
            }
        }
    }
}

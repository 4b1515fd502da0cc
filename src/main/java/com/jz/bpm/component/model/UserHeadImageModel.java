/*
 * Fetches the head image URL for one user id and caches and displays it. getData stores the id and
 * view in fields and sends a getUserHeadImage request. onSuccess later reads both fields back. A
 * second getData on the same instance before the first reply would make that reply be filed under
 * the newer id and view. Each reply writes UserManager.imageUrlHashMap for that id.
 */
package com.jz.bpm.component.model;

import android.content.Context;
import android.widget.ImageView;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.json.JSONException;
import org.json.JSONObject;

public class UserHeadImageModel extends JZBaseJudgeModel {
    ImageView headImageView;
    String userId;

    public UserHeadImageModel(Context context) {
        super(context, null);
    }

    public void getData(String userId, ImageView imageView) {
        // A null or empty id, or a null view, returns at once. No request is sent and the fields
        // are left untouched.
        if(StringUtil.isNull(userId)||imageView==null)  return;
        headImageView= imageView;
        this.userId= userId;

        RequestParams params = new RequestParams();
        params.put("action", "getUserHeadImage");
        params.put("userId", userId);
        getDefaultDate(params);
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        JSONObject dataJsonObject = dtoJsonObject.optJSONObject("data");
        // A reply without a data object stores the literal string "null" for the user. The map
        // then holds an entry for users who have no image, and nothing is displayed.
        if(dataJsonObject==null){
            UserManager.imageUrlHashMap.put(userId, "null");
        }else{
            FormFileBean formFileBean= GlobalVariable.gson.fromJson(dataJsonObject.toString(),FormFileBean.class);
            // The local name is set from the file name before getURLWithService builds the URL.
            formFileBean.setLocalName(formFileBean.getFileName());
            String imageUrl= formFileBean.getURLWithService();
            UserManager.imageUrlHashMap.put(userId, imageUrl);
            ImageLoader.getInstance().displayImage(imageUrl, headImageView, GlobalVariable.listIconOptions);
        }
    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {
    }

    @Override
    protected void getNetDataFinish() {

    }
}

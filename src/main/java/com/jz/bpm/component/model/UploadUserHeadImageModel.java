/*
 * Uploads a file as the current user's head image and shows the result. getData stores the target
 * ImageView and hands the upload parameters to the base model's request call. The response comes
 * back in onSuccess. That method parses the returned file description and records its URL in
 * UserManager.imageUrlHashMap under the current user's id. It then loads the URL into the stored
 * view. getData must therefore run before the response arrives. The failure and finish hooks do
 * nothing.
 */
package com.jz.bpm.component.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.widget.ImageView;

import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.loopj.android.http.RequestParams;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.FileNotFoundException;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UploadUserHeadImageModel extends JZBaseJudgeModel {
    ImageView headImageView;

    public UploadUserHeadImageModel(Context context) {
        super(context, null);
    }

    /**
     * The view is stored before the request is built, so it is kept even when no request is sent.
     * If params.put cannot open the file, it throws FileNotFoundException. That exception is
     * printed and getDefaultDate is never called.
     */
    public void getData(File file, ImageView imageView) {
        headImageView= imageView;
        try {
            RequestParams params = new RequestParams();
            params.put("action", "uploadUserHeadImage");
            params.put("fileData",file);
            getDefaultDate(params);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }

    }

    /**
     * The image is cached on disk only, never in memory. RGB_565 decodes at 2 bytes per pixel
     * instead of 4.
     */
    DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(false)
            .cacheOnDisk(true)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .build();

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {
        JSONObject dataJsonObject = dtoJsonObject.optJSONObject("data");
        FormFileBean formFileBean= GlobalVariable.gson.fromJson(dataJsonObject.toString(),FormFileBean.class);
        String imageUrl= formFileBean.getURLWithService();
        // The map is read through a local reference. UserManager.getDefault(mContext) is called
        // before UserManager.userBean is read, and that order is kept here. The uploaded image's
        // URL is then filed under the logged-in user's id.
        ConcurrentHashMap<String, String> imageUrlHashMap= UserManager.imageUrlHashMap;
        UserManager.getDefault(mContext);
        imageUrlHashMap.put(UserManager.userBean.getId(), imageUrl);
        ImageLoader.getInstance().displayImage(imageUrl, headImageView, options);


    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {
    }

    @Override
    protected void getNetDataFinish() {

    }
}

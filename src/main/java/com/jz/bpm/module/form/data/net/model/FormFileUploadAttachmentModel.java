/*
 * Uploads one file as a multipart attachment, shrinking images first when asked. Each getData
 * overload builds the request fields, either from explicit upload values or from a JSON set of
 * storage parameters. addFile then attaches the file and getNetData posts the request to the given
 * URL. Byte progress from the base class flows through callOnProgress to the progress listener.
 * Finishing calls the net listener with "GETDATA_FINISH", which FormFileUploadModel uses to move
 * its queue forward. A failure response shows an upload error toast.
 */
package com.jz.bpm.module.form.data.net.model;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseJudgeModel;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.callback.JZOnProgressListener;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.form.entity.FormTplDataFieldsBean;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.FileUtil;
import com.jz.bpm.util.ImageUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http._RequestParams;

import external.net.yscs.android.square_progressbar.SquareProgressBar;

import java.io.File;

import org.json.JSONException;
import org.json.JSONObject;

public class FormFileUploadAttachmentModel extends JZBaseJudgeModel {
    /**
     * Passed with every progress call so the receiver can tell which model sent it.
     */
    public static final String KEY_ON_PROGRESS = "callOnProgress";
    public final String TAG = "FormFileUploadAttachmentModel";
    /**
     * Kept in its own field rather than the inherited mJzNetRequestListener, and getNetDataFinish
     * uses this one. Both listeners are called without null checks, so the constructor needs
     * non-null ones.
     */
    JZNetRequestListener netRequestListener;
    JZOnProgressListener progressListener;

    public FormFileUploadAttachmentModel(Context context,  JZOnProgressListener progressListener, JZNetRequestListener netRequestListener) {
        super(context);
        this.progressListener = progressListener;
        this.netRequestListener = netRequestListener;
    }

    @Override
    public void onSuccess(JSONObject dtoJsonObject) throws JSONException {

    }

    @Override
    public void onFailure(JSONObject dtoJsonObject) throws JSONException {
        StringUtil.showToast(mContext, mContext.getResources().getString(R.string.error_upload));
    }

    @Override
    protected void getNetDataFinish() {
        netRequestListener.onDownLoadComplete("GETDATA_FINISH", null);
    }

    @Override
    public void callOnProgress(long bytesWritten, long totalSize) {
        // Raw byte counts are forwarded; the receiver turns them into a percentage.
        progressListener.OnProgress(KEY_ON_PROGRESS, bytesWritten, totalSize);
    }

    public void getData(String uploadBaseUrl, FormTplDataFieldsBean formTplDataFieldsBean, String instanceID, String token, String zipType, FormFileBean imageBean, SquareProgressBar progressBar) {
        // The form id comes from the field's entity form id, and the condition field comes from
        // its field name.
        getData(uploadBaseUrl,formTplDataFieldsBean.getEntityFormId(),formTplDataFieldsBean.getFieldName(),instanceID,token,zipType,imageBean,progressBar);
    }

    public void getData(String uploadBaseUrl, String formId, String conditionField, String instanceID, String token, String zipType, FormFileBean imageBean, SquareProgressBar progressBar) {

        _RequestParams params = new _RequestParams();
        params.put("action", "UploadFormAttachment");
        params.put("formId", formId);
        params.put("fileId", "");
        params.put("instanceId", instanceID);
        params.put("conditionField", conditionField);
        // metaDatas is a fixed JSON array holding one entry with status 1.
        params.put("metaDatas", "[{\"status\":1}]");
        params.put("token", token);
        params.put("callByFlash",true);

        addFile(params, zipType, imageBean, progressBar);
        getNetData(uploadBaseUrl, params);
    }

    /**
     * Sends the same fields as the overload above, but passes no progress bar, so the compression
     * steps update nothing on screen.
     */
    public void getData(String uploadBaseUrl, FormTplDataFieldsBean formTplDataFieldsBean, String instanceID, String token, String zipType, FormFileBean imageBean) {

        _RequestParams params = new _RequestParams();
        params.put("action", "UploadFormAttachment");
        params.put("formId", formTplDataFieldsBean.getEntityFormId());
        params.put("fileId", "");
        params.put("instanceId", instanceID);
        params.put("conditionField", formTplDataFieldsBean.getFieldName());
        params.put("metaDatas", "[{\"status\":1}]");
        params.put("token", token);
        params.put("callByFlash",true);

        addFile(params, zipType, imageBean, null);
        getNetData(uploadBaseUrl, params);
    }

    public void getData( JSONObject aliParams, String uploadBaseUrl, String zipTyep, FormFileBean imageBean) {
        try {
            // All request fields are copied from aliParams. Any exception while building or
            // sending the request is only logged.
            _RequestParams params = DataUtil.getParamsByJSON(aliParams);
            addFile(params, zipTyep, imageBean, null);
            getNetData("http://"+uploadBaseUrl, params);
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
    }


    /**
     * Does nothing when the file has no url, and the request then goes out without a file part.
     * Non-images are always attached whole. For images, zipTyep picks the size: KEY_ALL sends the
     * original file, KEY_MEDIUM sends the medium bitmap, and any other value, including KEY_MIN,
     * sends the small bitmap. zipTyep must not be null when the file is an image.
     */
    private void addFile(RequestParams params, String zipTyep, FormFileBean imageBean, SquareProgressBar squareProgressBar) {
        String url = imageBean.getUrl();
        if (url != null) {
            try {
                if (imageBean.isImage()) {
                    if (zipTyep.equals(FormFileUploadModel.KEY_ALL)) {
                        params.put("file", new File(url));
                    } else if (zipTyep.equals(FormFileUploadModel.KEY_MEDIUM)) {
                        params.put("file", ImageUtil.compressImageToIs(getMediumSizeBitBap(url), squareProgressBar),imageBean.getFileName());
                    } else {
                        Bitmap bitMap = ImageUtil.getSmallBitmap(url);
                        if (squareProgressBar != null) {
                            // The bar is moved to 0.1 once decoding is done and before compression
                            // starts.
                            squareProgressBar.setProgress(0.1);
                        }
                        if (bitMap == null) {
                            // The exception is caught below, so a failed decode leaves the file
                            // out of the request while the request itself is still sent.
                            throw new Exception("图片获取失败");
                        }
                        params.put("file", ImageUtil.compressImageToIs(bitMap, squareProgressBar),imageBean.getFileName());
                    }
                } else {
                    params.put("file", new File(url));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Decodes the image and writes a compressed copy to the cache through FileUtil. It then
     * compares the decoded bitmap's byte count with the cached file's length to decide whether the
     * original can be used as it is.
     */
    private Bitmap getMediumSizeBitBap(String url) {
        Bitmap bitMap = ImageUtil.getBitmap(url);
        int bitMapHeight = bitMap.getHeight();
        int bitMapWidth = bitMap.getWidth();
        int bitMapByte = bitMap.getByteCount();

        //2.保存到新位置
        String newUrl = FileUtil.compressAndCacheImage(bitMap);

        //3.新文件判断大小
        File file = new File(newUrl);
        long fileSize = file.length();

        // 1.3631488E06 bytes = 1.3 MB
        if (bitMapByte * 0.6 > fileSize * 1.0 || bitMapByte < 1.3631488E06) {
            //不需要再压缩
            return bitMap;
        } else {
            //需要再压缩
            bitMap.recycle();
            bitMap = null;
            // After the original is recycled, the cached copy is decoded again; it is returned
            // only if the loop below never runs.
            bitMap = ImageUtil.getBitmap(newUrl);
            Bitmap newBitMap = null;
            //4.对图片数据多次处理
            int sampleSize = 1;
            BitmapFactory.Options newOpts = new BitmapFactory.Options();
            //循环处理，直到达到一定要求
            while (bitMapByte * 0.6 < fileSize * 1.0 || fileSize > 1.3631488E06) {
                sampleSize += 1;
                newOpts.inSampleSize = sampleSize;
                newOpts.inJustDecodeBounds = false;
                if (newBitMap != null) {
                    // The previous attempt is recycled before the next decode, so only one
                    // candidate bitmap is held at a time.
                    newBitMap.recycle();
                    newBitMap = null;
                }
                newBitMap = BitmapFactory.decodeFile(newUrl, newOpts);
                fileSize = newBitMap.getByteCount();

            }
            if (newBitMap != null) {
                return newBitMap;
            } else {
                return bitMap;
            }

        }
    }

}

/*
 * Presenter for a single comment row that lazily loads the row's image and voice attachments and
 * drives image display and voice playback on the bound view holder. Attachment lookups go through
 * FormViewFileAttachmentsModel, whose results arrive in returnDataList keyed by IMG, FILE or VOICE
 * and replace the cached lists. Voice files missing from the audio folder are downloaded, and the
 * download-complete callback calls playVoice again to play them. setView should be called before
 * display or playback, because neither has any visible effect while no holder is bound.
 */
package com.jz.bpm.module.other.comment.presenter;

import android.content.Context;
import android.media.MediaPlayer;

import com.jz.bpm.bean.Comment;
import com.jz.bpm.component.callback.RedirectDownLoadListener;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.component.other.record.MediaRecordFunc;
import com.jz.bpm.module.form.data.net.model.FormViewFileAttachmentsModel;
import com.jz.bpm.module.form.data.net.model.dao.HTTP.FormFileDownloadModel;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.other.comment.ui.adapters.CommentViewAdapter;
import com.jz.bpm.module.report.entities.ReportTplDataBean;
import com.jz.bpm.util.FileUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.StringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class CommentItemPresenterImpl implements CommentItemPresenter, FormViewFileAttachmentsModel.FileAttachmentsListener, RedirectDownLoadListener {
    Context mContext;
    CommentViewAdapter.CommentViewBaseHolder mView;
    int position;
    ReportTplDataBean mReportTplDataBean;
    /**
     * The constructor always replaces this initial map with the caller's.
     */
    ConcurrentHashMap<String, String> findFieldMapByHeader = new ConcurrentHashMap<>();

    /**
     * These attachment caches stay empty until a non-empty result for the matching key arrives,
     * and each result replaces its list rather than adding to it.
     */
    ArrayList<FormFileBean> imgs = new ArrayList<>();
    ArrayList<FormFileBean> files = new ArrayList<>();
    ArrayList<FormFileBean> voice = new ArrayList<>();
    Comment itemData;
    boolean isNewBuild;
    boolean isPlayingVoice;
    boolean isPlayingVideo;

    public CommentItemPresenterImpl(Context mContext, ReportTplDataBean mReportTplDataBean, Comment data, ConcurrentHashMap<String, String> findFieldMapByHeader) {
        this.mReportTplDataBean = mReportTplDataBean;
        this.mContext = mContext;
        this.findFieldMapByHeader = findFieldMapByHeader;
        this.itemData = data;
    }

    @Override
    public ArrayList<FormFileBean> getFiles() {
        return files;
    }

    @Override
    public ArrayList<FormFileBean> getImgs() {
        return imgs;
    }

    @Override
    public void setView(CommentViewAdapter.CommentViewBaseHolder holder) {
        this.mView = holder;
    }


    @Override
    public void setPosition(int position) {
        this.position = position;
    }


    @Override
    public Comment getData() {
        return itemData;
    }

    @Override
    public boolean isNewBuild() {
        return isNewBuild;
    }

    @Override
    public void setIsNewBuild(boolean isNewBuild) {
        this.isNewBuild = isNewBuild;
    }


    /**
     * The first call only starts the lookup. When the IMG result arrives, returnDataList calls
     * showImage again, and the now non-empty cache sends the first image's URL and this row's
     * position to the holder.
     */
    @Override
    public void showImage() {
        if (imgs.size() == 0) {
            initImage();
        } else {
            updataImg(imgs.get(0).getUrl());
        }


    }

    @Override
    public void initImage() {
        FormViewFileAttachmentsModel formViewFileAttachmentsModel = new FormViewFileAttachmentsModel(mContext, this);
        try {
            JSONObject formInstancesJsonObject = new JSONObject(itemData.getDataObjs()).getJSONArray("formInstances").getJSONObject(0);
            String tplId = formInstancesJsonObject.getString("tplId");
            String instanceId = formInstancesJsonObject.getString("instanceId");
            String fieldName = StringUtil.replaceAll(itemData.getMessageAttachment(), "@@JZ-FILE-NORMAL@@", "");
            formViewFileAttachmentsModel.getData(tplId, fieldName, instanceId, "IMG");
        } catch (JSONException e) {
            LoggerUtil.e(e);
        } catch (Exception e) {
            LoggerUtil.e(e);
        }

    }

    /**
     * Same lookup as initImage but tagged VOICE. The result is only cached, so playback starts on
     * a later playVoice call.
     */
    @Override
    public void initVoice() {
        FormViewFileAttachmentsModel formViewFileAttachmentsModel = new FormViewFileAttachmentsModel(mContext, this);
        try {
            JSONObject formInstancesJsonObject = new JSONObject(itemData.getDataObjs()).getJSONArray("formInstances").getJSONObject(0);
            String tplId = formInstancesJsonObject.getString("tplId");
            String instanceId = formInstancesJsonObject.getString("instanceId");
            String fieldName = StringUtil.replaceAll(itemData.getMessageAttachment(), "@@JZ-FILE-NORMAL@@", "");
            formViewFileAttachmentsModel.getData(tplId, fieldName, instanceId, "VOICE");
        } catch (JSONException e) {
            LoggerUtil.e(e);
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
    }

    /**
     * Looks for the first voice attachment under its file name in FileUtil.getAudioPath(). If the
     * file is present, it marks playback and starts the holder's animation, then clears both when
     * MediaPlayer reports completion. If it is absent, the file is downloaded and
     * onDownLoadComplete re-enters here to play it. The cast assumes the bound holder is a
     * CommentViewVoiceHolder.
     */
    @Override
    public void playVoice() {
        if (voice.size() == 0) {
            initVoice();
        } else {
            if (mView != null) {
                FormFileBean formFileBean = voice.get(0);
                File file = new File(FileUtil.getAudioPath(), formFileBean.getFileName());
                if (file.exists()) {
                    isPlayingVoice = true;
                    ((CommentViewAdapter.CommentViewVoiceHolder) mView).startAnimation(isSender());
                    MediaRecordFunc.getInstance().play(mContext, file, new MediaPlayer.OnCompletionListener() {
                        @Override
                        public void onCompletion(MediaPlayer mp) {
                            isPlayingVoice = false;
                            ((CommentViewAdapter.CommentViewVoiceHolder) mView).stopAnimation(isSender());
                        }


                    });
                } else {
                    download(formFileBean);
                }
            }

        }
    }

    /**
     * True only when the comment's user id and position id both equal the current user's id and
     * current position id. The same user commenting from another position counts as not the
     * sender, and a null comment yields false.
     */
    @Override
    public boolean isSender() {
        boolean isSender = false;
        if (itemData != null) {
            String 发起者Id = itemData.getUserId();
            String positionId = itemData.getPositionId();
            if (发起者Id.equals(UserManager.getUserBean().getId()) && positionId.equals(UserManager.getUserBean().getCurrentPositionId())) {
                isSender = true;
            }
        }

        return isSender;

    }


    private void download(FormFileBean formFileBean) {
        FormFileDownloadModel formFileDownloadModel = new FormFileDownloadModel(mContext);
        formFileDownloadModel.getData(formFileBean, FileUtil.getAudioPath(), this);
    }

    @Override
    public void onDestroy() {

    }

    /**
     * Empty results are ignored, so an earlier cached list survives, and keys other than the three
     * known ones are dropped.
     */
    @Override
    public void returnDataList(String key, ArrayList<FormFileBean> dataList) {
        if (dataList.size() > 0) {
            if (key.equals("IMG")) {
                imgs = dataList;
                showImage();
            } else if (key.equals("FILE")) {
                files = dataList;
            } else if (key.equals("VOICE")) {
                voice = dataList;
            }
        }
    }


    private void showLoadingImg() {
        if (mView != null && mView instanceof CommentViewAdapter.CommentViewImgHolder) {
            CommentViewAdapter.CommentViewImgHolder holder = (CommentViewAdapter.CommentViewImgHolder) mView;
            holder.showLoadingImg();
        }
    }

    /**
     * Only a CommentViewImgHolder can show an image, so any other holder type, or no holder at
     * all, makes this a no-op.
     */
    private void updataImg(String url) {
        if (mView != null && mView instanceof CommentViewAdapter.CommentViewImgHolder) {
            CommentViewAdapter.CommentViewImgHolder holder = (CommentViewAdapter.CommentViewImgHolder) mView;
            holder.updataImg(url, position);
        }
    }


    @Override
    public void onDownLoadStarted(String Url, String fileName, String filePath, int position) {

    }

    @Override
    public void onDownLoadFailed(String Url, String fileName, String filePath, int position, Exception e) {

    }

    /**
     * Calling playVoice again now finds the downloaded file on disk and plays it.
     */
    @Override
    public void onDownLoadComplete(String url, String fileName, String filePath, int position) {
        playVoice();
    }

    @Override
    public void onDownLoadProgress(String Url, String fileName, String filePath, int current, int total, int position) {

    }

    @Override
    public boolean isPlayingVoice() {
        return isPlayingVoice;
    }

    @Override
    public boolean isPlayingVideo() {
        return isPlayingVideo;
    }
}

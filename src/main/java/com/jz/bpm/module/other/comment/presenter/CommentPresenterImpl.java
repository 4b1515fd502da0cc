/*
 * Drives a comment thread attached to one workflow instance: it loads the comment configuration,
 * shows new text, image and voice messages at once, then stores them on the server and refreshes
 * the list every ten seconds. Every model is created with this object as listener, so each network
 * step returns to onDownLoadComplete, which picks the next step by request name. Sending is a
 * chain: get server time, upload any file, save the comment form, then reload the report. The
 * chain keeps its progress in shared fields (messageType, sendingTime, cacheImgUri, inputText,
 * fileID), so each step reads what the step before it stored.
 */
package com.jz.bpm.module.other.comment.presenter;

import android.app.Activity;

import com.jz.bpm.bean.Comment;
import com.jz.bpm.common.entity.ClientConfigurationBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZDefaultCallbackListener;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.controller.UserManager;
import com.jz.bpm.component.form_instance.COMMENT_SAVE;
import com.jz.bpm.component.model.ClientConfigurationModel;
import com.jz.bpm.component.model.ServerTimeModel;
import com.jz.bpm.component.other.JZTimer;
import com.jz.bpm.component.other.record.MediaRecordFunc;
import com.jz.bpm.component.presenter.JZToolbarPresenter;
import com.jz.bpm.component.report_instance.COMMENT_REPORT;
import com.jz.bpm.module.form.data.net.model.FormFileUploadModel;
import com.jz.bpm.module.form.data.net.model.FormSaveDataModel;
import com.jz.bpm.module.form.data.net.model.helper.FormDataModelHelper;
import com.jz.bpm.module.form.entity.FormFileBean;
import com.jz.bpm.module.form.entity.SavaFormDataBuilder;
import com.jz.bpm.module.form.interactor.SaveFormDataInteractor;
import com.jz.bpm.module.form.interactor.SaveFormDataInteractorImpl;
import com.jz.bpm.module.other.comment.CommentUtil;
import com.jz.bpm.module.other.comment.model.CommentDataModel;
import com.jz.bpm.module.other.comment.view.CommentViewInterface;
import com.jz.bpm.module.report.entities.QueryStringDataBuilder;
import com.jz.bpm.module.report.model.ReportTemplateModel;
import com.jz.bpm.module.report.model.helper.ReportDataModelHelper;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.FileUtil;
import com.jz.bpm.util.MathUtil;
import com.jz.bpm.util.StringUtil;
import com.jz.bpm.util.SystemUtil;

import de.greenrobot.event.EventBus;

import external.multi_image_selector.ImageSelectorManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import org.joda.time.DateTime;

public class CommentPresenterImpl implements CommentPresenter ,JZNetRequestListener,JZDefaultCallbackListener {

    /**
     * Configuration item names, matched with contains() against each item's name in
     * initConfigurationData; the last one is a field name looked up in the configuration's form
     * data.
     */
    String CONFIGURE_NAME = "评论功能配置";
    String SAVE_NAME = "评论信息存储单模板";
    String STATE_NAME = "评论消息状态单模板";
    String 评论功能配置单_评论消息报表 ="评论消息报表";

    EventBus mUiBus;
    /**
     * Filled only once initConfigurationData finds a matching item; until then they stay null.
     */
    ClientConfigurationBean commonClientConfigurationBean;
    ClientConfigurationBean saveClientConfigurationBean;

    ClientConfigurationModel mClientConfigurationModel;
    SaveFormDataInteractor saveFormDataInteractor;

    CommentViewInterface mCommentView;
    CommentDataModel mModel;
    ReportTemplateModel mReportTemplateModel;
    ReportDataModelHelper reportDataModelHelper;

    FormDataModelHelper saveFormDataModelHelper;
    JZToolbarPresenter toolbarPresenter;

    /**
     * Path of the image being sent; savePhoto sets it and uploadFile reads it when messageType is
     * "2".
     */
    String cacheImgUri;//缓存的文件地址
    String wfTplId;
    String wfInstanceId;

    /**
     * Recorder output name, set in recordStatr as fileID plus the recorder's file extension and
     * read by saveRecord.
     */
    String newFileName;//缓存的录音文件
    String fileID;
    /**
     * Set from the ServerTimeModel result, then overwritten in saveForm with the server timer's
     * current time.
     */
    String sendingTime;
    /**
     * Type of the message in flight: "1" text, "2" image, "3" voice. It picks the branch in
     * uploadFile and saveForm.
     */
    String messageType;
    String commentReportId;
    String inputText;

    boolean isClockTime = false;//是否计时中
    /**
     * Milliseconds: a refresh every 10 s, a voice clip of at most 60 s, and at least 1.3 s for the
     * clip to count.
     */
    int updateDelayTime = 1000*10;//更新信息间隔
    int recordMaxTime = 1000 * 60;//录音时长
    int recordMinTime = 1300;//准备录音至少时长
    final int UPDATE_DWELL_TIME = 1000;

    JZTimer voiceTimer;
    JZTimer updateCommentDataTimer;
    JZTimer serverTimer;//服务端时间定时器

    ServerTimeModel mServerTimeModel;
    FormFileUploadModel mFormFileUploadModel;

    boolean isRun = true;

    /**
     * Only stores collaborators and builds models and timers, with no requests yet. Every model
     * gets this presenter as callback, so the view's context must be ready before construction.
     */
    public CommentPresenterImpl(CommentViewInterface view, EventBus uiBus, JZToolbarPresenter toolbarPresenter, String wfTplId, String wfInstanceId) {
        mCommentView = view;
        mUiBus = uiBus;

        this.toolbarPresenter = toolbarPresenter;
        this.wfTplId = wfTplId;
        this.wfInstanceId = wfInstanceId;

        voiceTimer = new JZTimer(mCommentView.getContext());
        serverTimer = new JZTimer(mCommentView.getContext());
        updateCommentDataTimer = new JZTimer(mCommentView.getContext());

        mClientConfigurationModel = new ClientConfigurationModel(mCommentView.getContext(), this);
        saveFormDataInteractor = new SaveFormDataInteractorImpl(mCommentView.getContext(), this);
        saveFormDataInteractor.setShowToast(false);

        mModel = new CommentDataModel(mCommentView.getContext(), mUiBus);
        mReportTemplateModel = new ReportTemplateModel(mCommentView.getContext(), this);

        mServerTimeModel = new ServerTimeModel(mCommentView.getContext(),this,mUiBus);

    }



    /**
     * Starts the server clock, then schedules a refresh every updateDelayTime. Refreshes do
     * nothing until the report helper exists, that is after the template has loaded.
     */
    @Override
    public void init() {
        toolbarPresenter.setTitle("沟通");

        serverTimer.startServerDelayTask();//获取服务端时间的定时器

        //每10秒检测评论列表
        updateCommentDataTimer.startDelayTask(updateDelayTime,new JZDefaultCallbackListener() {
            @Override
            public void defaultCallback(String key, EventOrder event) {
                updata();
                SystemUtil.out("COMMENT_UPDATE");
            }
        });
    }



    /**
     * Whitespace-only input is ignored, but the untrimmed text is what gets saved. The item
     * appears at once, and the save waits for the server time reply.
     */
    @Override
    public void saveInputMessage(String text) {
        if(!StringUtil.isNull(text.trim())) {
            this.inputText = text;
            messageType = "1";
            CommentItemPresenter newItem = createNewItem(text, 1);
            addNewItem(newItem);
            getServerTime();
        }
    }

    /**
     * Same flow as text: show a local item, then request server time. uploadFile resumes once the
     * time arrives.
     */
    @Override
    public void savePhoto(String uri) {
        this.cacheImgUri = uri;
        messageType = "2";
        CommentItemPresenter newItem = createNewItem("", 2);
        addNewItem(newItem);
        getServerTime();
    }

    private void addNewItem(CommentItemPresenter newItem) {
        mCommentView.addNewItem(newItem);
        mCommentView.ScrollToLast();
    }

    @Override
    public void getServerTime() {//获取服务端时间
        mServerTimeModel.getData();
    }

    /**
     * Called after the server time arrives. Text skips the upload and goes straight to saveForm.
     * Images and voice upload first, and saveForm runs when FormFileUploadModel completes.
     */
    @Override
    public void uploadFile() {//上传文件（包含图片录音）
        if(messageType.equals("1")){
            saveForm();
        }else if(messageType.equals("2")){
            File imgFile = new File(cacheImgUri);

            FormFileBean fileBean = new FormFileBean();
            fileBean.setImage(true);
            fileBean.setFileName(imgFile.getName());
            fileBean.setUrl(imgFile.getPath());
            uploadFile(fileBean);
        }else if(messageType.equals("3")){
            // Renames the recorded file after the sending time and uploads it under the new name;
            // if the rename fails, nothing is sent.
            String reirdFileName = FileUtil.getLegalFileName(CommentUtil.getFileName("3", sendingTime));
            File recordFile = new File(MediaRecordFunc.getInstance().getAMRFilePath());
            boolean isSuccess = FileUtil.rename(recordFile, reirdFileName);
            if (isSuccess) {
                FormFileBean fileBean = new FormFileBean();
                fileBean.setFileName(reirdFileName);
                fileBean.setUrl(FileUtil.getAudioPath() + "/" + reirdFileName);
                uploadFile(fileBean);
            }
        }else if(messageType.equals("4")){

        }

    }

    /**
     * Fails with a toast while the save configuration has not loaded, because mFormFileUploadModel
     * is only built in initConfigurationData.
     */
    @Override
    public void uploadFile(FormFileBean fileBean)  {
        if(mFormFileUploadModel==null||fileBean==null)
        {
            StringUtil.showToast(mCommentView.getContext(),"提交失败");
            return;
        }

        try {
            ArrayList<FormFileBean> list = new ArrayList<>();
            list.add(fileBean);
            mFormFileUploadModel.getData(list);
        } catch (Exception e) {
            e.printStackTrace();

            StringUtil.showToast(mCommentView.getContext(),"提交失败");
        }
    }

    /**
     * Builds the comment form payload for the current messageType and submits it. Completion is
     * reported as FormSaveDataModel and triggers a list reload.
     */
    @Override
    public void saveForm() {//存储评论消息
        sendingTime = serverTimer.getRunDataTime().toString("yyyy-MM-dd HH:mm:ss");

        if(messageType.equals("1")){
            saveFormDataInteractor.upload(null,true,build(inputText,messageType,sendingTime,null,null,null,null,null).toJSONObject());
        }else if(messageType.equals("2")){
            // Image and voice payloads reference the upload model's instance ID as the attachment,
            // and fileID as the file id; voice also carries the recorded length in seconds.
            saveFormDataInteractor.upload(null,true,build(null,messageType,sendingTime,mFormFileUploadModel.getInstanceID(),null,null,null,fileID).toJSONObject());
        }else if(messageType.equals("3")){
            saveFormDataInteractor.upload(null,true,build(null,messageType,sendingTime,mFormFileUploadModel.getInstanceID(),null, MediaRecordFunc.getInstance().getSecondPeriod()+"",null,fileID).toJSONObject());
        }else if(messageType.equals("4")){
            saveFormDataInteractor.upload(null,true,build(null,messageType,sendingTime,mFormFileUploadModel.getInstanceID(),null,null,null,null).toJSONObject());
        }
    }

    /**
     * Shows the voice item and uploads the file right away, using the name chosen in recordStatr;
     * it does not request server time first.
     */
    @Override
    public void saveRecord() {//录音响应
        messageType = "3";
        CommentItemPresenter newItem = createNewItem("", 3);
        addNewItem(newItem);

        FormFileBean fileBean = new FormFileBean();
        fileBean.setFileName(newFileName);
        fileBean.setUrl(FileUtil.getAudioPath() + "/" + newFileName);
        uploadFile(fileBean);
    }

    /**
     * fileID and newFileName both come from getAudioCacheName. The recorder reports volume back
     * through defaultCallback ("VOICE_LEVEL"), and the voice timer tracks the 1.3 s minimum and 60
     * s maximum.
     */
    @Override
    public void recordStatr() {
        fileID = getAudioCacheName();
        newFileName = getAudioCacheName() + "." + MediaRecordFunc.getInstance().getFileType();
        MediaRecordFunc.getInstance().startMediaAndFile(mCommentView.getContext(), newFileName,this);
        voiceTimer.startDelayTask(recordMinTime,recordMaxTime,this);
        mCommentView.showVoiceLevel();
    }

    /**
     * Stops and deletes the clip and resets the timer and level display, so nothing is sent.
     */
    @Override
    public void recordCancel() {
        MediaRecordFunc.getInstance().stopMediaAndFile(mCommentView.getContext());
        MediaRecordFunc.getInstance().deleteRecordFile();//删除录音文件
        voiceTimer.stop();
        mCommentView.hideVoiceLevel();
    }

    /**
     * If the recorder stops cleanly, the clip is sent only when it lasted past recordMinTime;
     * otherwise the view reports it as too short. The level display is hidden whatever the
     * outcome.
     */
    @Override
    public void recordFinish() {
        if (MediaRecordFunc.getInstance().stopMediaAndFile(mCommentView.getContext())) {//停止录音
            voiceTimer.stop();
            if(voiceTimer.isPassDelayMinTime()){//录音时间合法
                saveRecord();
            }else {//录音时间太短
                mCommentView.recordTimeTooShort();
            }

        }

        mCommentView.hideVoiceLevel();
    }

    /**
     * Maps each argument to a field name from saveFormDataModelHelper, so it needs the save
     * configuration loaded first. The user id, position and display name "position-name" come from
     * UserManager, and the object type is fixed to the workflow value.
     */
    private SavaFormDataBuilder build(String Data ,String MessageType,String SendingTime, String MessageAttachment, String VideoThumbnail, String RecordDuration, String BeAtedActors, String fileId ){
        return  SavaFormDataBuilder.build()
                .setData(saveFormDataModelHelper.getFieldName(COMMENT_SAVE.UserId), UserManager.userBean.getId())
                .setData(saveFormDataModelHelper.getFieldName(COMMENT_SAVE.UserName), UserManager.positionInfoBean.getPositionName()+"-"+UserManager.userBean.getName())
                .setData(saveFormDataModelHelper.getFieldName(COMMENT_SAVE.PositionId), UserManager.userBean.getCurrentPositionId())
                .setData(saveFormDataModelHelper.getFieldName(COMMENT_SAVE.ObjType), "流程")
                .setData(saveFormDataModelHelper.getFieldName(COMMENT_SAVE.ObjTplId), wfTplId)
                .setData(saveFormDataModelHelper.getFieldName(COMMENT_SAVE.ObjInstanceId), wfInstanceId)
                .setData(saveFormDataModelHelper.getFieldName(COMMENT_SAVE.MessageType), MessageType)
                .setData(saveFormDataModelHelper.getFieldName(COMMENT_SAVE.MessageContent), Data)
                .setData(saveFormDataModelHelper.getFieldName(COMMENT_SAVE.SendingTime), SendingTime)
                .setData(saveFormDataModelHelper.getFieldName(COMMENT_SAVE.MessageAttachment), MessageAttachment)
                .setData(saveFormDataModelHelper.getFieldName(COMMENT_SAVE.VideoThumbnail), VideoThumbnail)
                .setData(saveFormDataModelHelper.getFieldName(COMMENT_SAVE.RecordDuration), RecordDuration)
                .setData(saveFormDataModelHelper.getFieldName(COMMENT_SAVE.BeAtedActors), BeAtedActors)
                .setData(saveFormDataModelHelper.getFieldName(COMMENT_SAVE.FileId), fileId);
    }

    /**
     * Builds a local placeholder comment stamped with device time, not server time. It is rendered
     * with the loaded report template and flagged as newly built.
     */
    private CommentItemPresenter createNewItem(String text, int messageType) {
        Comment newData = new Comment(null, 0l,
                messageType,
                0,
                UserManager.userBean.getId(),
                UserManager.positionInfoBean.getPositionName()+"-"+UserManager.userBean.getName(),
                UserManager.userBean.getCurrentPositionId(),
                "流程",
                wfTplId,
                wfInstanceId,
                new DateTime().toString("yyyy-MM-dd HH:mm:ss"),
                text,
                null, null, null, null,null);


        CommentItemPresenter out =new CommentItemPresenterImpl(mCommentView.getContext(),mReportTemplateModel.mTplDataBean,newData,mModel.getFindFieldMapByHeader(mReportTemplateModel.mTplDataBean));
        out.setIsNewBuild(true);
        return out;
    }


    /**
     * Always false.
     */
    @Override
    public boolean isGetDataEnable() {
        return false;
    }

    /**
     * Entry point for loading: asks for the comment configuration, and the answer arrives as
     * CLIENT_FINISH or CLIENT_FAILURE.
     */
    @Override
    public void getData() {
        mClientConfigurationModel.getData(CONFIGURE_NAME);
    }

    @Override
    public void getMore() {//上拉加载更多
    }

    @Override
    public void updata() {//刷新
        getReportData();
    }

    /**
     * Stops all three timers and releases the models so no callbacks reach a closed view.
     */
    @Override
    public void onDestroy() {
        isRun = false;
        updateCommentDataTimer.stop();
        serverTimer.stop();
        voiceTimer.stop();
        mClientConfigurationModel.onDestroy();
        saveFormDataInteractor.onDestroy();
        mModel.onDestroy();
        mReportTemplateModel.onDestroy();
        mServerTimeModel.onDestroy();
    }

    /**
     * Central dispatcher. Configuration leads to the template, the template to report data, server
     * time to uploadFile, a file upload to saveForm, and a form save to a list reload. A
     * configuration failure closes the view after a toast.
     */
    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {

        if(reqsName.equals("CLIENT_FAILURE")){
            StringUtil.showToast(mCommentView.getContext(),"此账号未配置沟通功能,请与顾问联系.");
            mCommentView.finish();
        }else if(reqsName.equals("CLIENT_FINISH")){
            initConfigurationData();
        }else if(reqsName.equals("GET_TPL_DATA")){
            // The report helper is built only here, which unlocks getReportData for both the
            // periodic refresh and save completions.
            reportDataModelHelper = new ReportDataModelHelper(mReportTemplateModel.mTplDataBean,null);
            mModel.initReportDataModelParameter(mReportTemplateModel.mTplDataBean);
            mModel.setHelper(reportDataModelHelper);
            getReportData();
        }else if(reqsName.equals(ServerTimeModel.class.getSimpleName())){
            sendingTime = order.getValue().toString();
            uploadFile();
        }else if(reqsName.equals(FormSaveDataModel.class.getSimpleName())){
            getReportData();
        }
        else if(reqsName.equals(FormFileUploadModel.class.getSimpleName())){
            saveForm();
        }else if(reqsName.equals("GETDATA_ERROR")){
            mCommentView.refreshComplete();
        }
    }

    /**
     * Returns quietly until the template has loaded. Otherwise it queries comments whose type,
     * template id and instance id all equal this workflow's.
     */
    private void getReportData() {
        if (reportDataModelHelper == null) {
            return;
        }
        QueryStringDataBuilder queryBuilder = QueryStringDataBuilder.build()
                .setData(reportDataModelHelper.getQueryId(COMMENT_REPORT.ObjType), "=", "流程", null, null)
                .setData(reportDataModelHelper.getQueryId(COMMENT_REPORT.ObjTplId), "=", wfTplId, null, null)
                .setData(reportDataModelHelper.getQueryId(COMMENT_REPORT.ObjInstanceId), "=", wfInstanceId, null, null);

        mModel.getData(commentReportId, queryBuilder, wfTplId, wfInstanceId,"流程");
    }

    /**
     * Scans all configuration items; one item can set up reading (report id and template request)
     * and another saving (form template, helpers and file upload model).
     */
    private void initConfigurationData() {
        ArrayList<ClientConfigurationBean> data = mClientConfigurationModel.getData();
        for (ClientConfigurationBean clientConfigurationBean : data){
            if(clientConfigurationBean.getConfigItemName().contains(CONFIGURE_NAME)){
                this.commonClientConfigurationBean = clientConfigurationBean;
                // Reads the first form data entry of the configuration as its list of field
                // values.
                FormDataModelHelper formDataModelHelper = new FormDataModelHelper(this.commonClientConfigurationBean.getFormTplData(), DataUtil.listToArrayList((List) this.commonClientConfigurationBean.getFormDatas().get(0)));
                // Takes the first brace-delimited match in the report field and drops its first
                // and last characters, so "{abc}" becomes "abc"; with no match, get(0) throws.
                commentReportId = StringUtil.removeStringFirstAndLastChar(MathUtil.regular(String.valueOf(formDataModelHelper.getOriginalFormData(评论功能配置单_评论消息报表)) , "[\\{].*?[/}]").get(0));

                mReportTemplateModel.getDate(commentReportId);
            }
            else if(clientConfigurationBean.getConfigItemName().contains(SAVE_NAME)){
                this.saveClientConfigurationBean = clientConfigurationBean;

                saveFormDataInteractor.setmFormTplDataBean(saveClientConfigurationBean.getFormTplData());
                saveFormDataInteractor.setmTplId(saveClientConfigurationBean.getFormTplId());
                saveFormDataModelHelper = new FormDataModelHelper(saveClientConfigurationBean.getFormTplData(),null);

                // The upload model sends attachments to the save template's MessageAttachment
                // field and reports back to this presenter.
                mFormFileUploadModel = new FormFileUploadModel(mCommentView.getContext(),
                        saveClientConfigurationBean.getFormTplId(),
                        saveFormDataModelHelper.getFieldName(COMMENT_REPORT.MessageAttachment),null,this);

                mFormFileUploadModel.setShowToast(false);
            }
        }
    }



    /**
     * Time-based name with one-second resolution, as "AUDIO_" followed by yyyyMMddHHmmss.
     */
    private String getAudioCacheName(){
        return "AUDIO_" + DateTime.now().toString("yyyyMMddHHmmss");
    }

    /**
     * The selector reports back through defaultCallback with "img_success" or "failure", so the
     * view's context must be an Activity.
     */
    @Override
    public void openImageSelector() {
        ImageSelectorManager.getInstance().setListener(this);
        ImageSelectorManager.getInstance().openImageSelectorSingle((Activity) mCommentView.getContext());
    }


    /**
     * Converts the comment's order index into a position in the model's image list for the viewer.
     */
    @Override
    public void showImage(long orderIndex) {
        mCommentView.showImage(mModel.getImgData(),mModel.getImgDataPositionByOrderIndex(orderIndex));
    }

    /**
     * Handles image selector, camera, recorder volume and timer events by key. The timer keys are
     * received but no action is taken.
     */
    @Override
    public void defaultCallback(String key, EventOrder event) {
        if(key.equals("img_success")){//获取图片
            List<String> path = (List<String>) event.getValue();
            // Each selected path starts its own send through savePhoto.
            for (String uri : path){
                savePhoto(uri);
            }

        }else if(key.equals("failure")){//获取图片失败
            StringUtil.showToast(mCommentView.getContext(),"添加图片失败");
        }else if(key.equals("photo_success")){//拍照获取图片

            FormFileBean formFileBean = (FormFileBean) event.getValue();
            String uri = formFileBean.getUri();
            savePhoto(uri);

        }
        else if(key.equals("VOICE_LEVEL")){//录音音量
            // Volume from the recorder is passed straight to the level indicator.
            int voice = event.getIntValue();
            mCommentView.setVoiceLevel(voice);
        }
        else if(key.equals(JZTimer.class.getSimpleName())){//定时器
            if(event.getOrder().equals("OUT_MAX_TIME")){//超出最大录音时间

            }else if(event.getOrder().equals("LEAVE_TIME")){

            }
        }
    }
}

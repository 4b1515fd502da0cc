/*
 * Collects the extra fields for a sign-in or sign-out and submits them through a presenter looked
 * up in ActivityDataHelper by the "key" intent extra. onCreate binds views and registers with
 * EventBus. initView wires the commit and close buttons, and initData builds one section of
 * visible fields whose ids appear in a config value. presenter.signState picks every branch: 1
 * uses the sign-in config and texts, 2 the sign-out ones. Commit may run face recognition first,
 * then fills the presenter's form and submits it, finishing on success. onActivityResult writes
 * picture and report results back into field models, and EventBus notifications rebuild or redraw
 * the list.
 */
package com.prinonor.bpm.signIn.ui;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.activity.FaceRecognizedActivity;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.form.dataModels.AdvanceFunctionConfig;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataProcessor;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.dataModels.SimpleField;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.FormGroupListAdapter;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportLineModel;
import com.prinonor.bpm.signIn.presenter.SignInPresenter;
import com.prinonor.bpm.utils.ActivityDataHelper;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.RegexUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.zakariya.stickyheaders.StickyHeaderLayoutManager;

/**
 * 签到签退附加信息填写界面
 */

public class SignExtraDataActivity extends BaseActivity{

    /**
     * Request code for the face recognition screen; onActivityResult matches it with RESULT_OK to
     * resume commitInner.
     */
    private final int FACE_RECOGNIZED_RESULT = 101;
    @BindView(R.id.recyclerview)
    RecyclerView formRecyclerView;

    @BindView(R.id.commit_Btn)
    TextView commitBtn;
    @BindView(R.id.toolbar)
    Toolbar toolbar;
    @BindView(R.id.titleTv)
    TextView titleTv;

    @BindView(R.id.progressLayout)
    CustomProgressLayout progressLayout;

    /**
     * Returned by ButterKnife.bind and released in onDestroy, which nulls the bound view fields.
     */
    private Unbinder bind;

    private FormGroupListAdapter formGroupListAdapter;

    /**
     * Shared with the launching screen through ActivityDataHelper; it is null when the key has no
     * entry, and initData then finishes the activity.
     */
    private SignInPresenter presenter;
    private String TAG = getSimpleName();
    /**
     * Row model last updated from an image preview or upload result.
     */
    private JZFormFieldCellModel pictureFieldModel;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register_message_activity);
        // Must run before initView, which uses the @BindView fields.
        bind = ButterKnife.bind(this);
        // Pairs with unregister in onDestroy so onMessageEvent stops receiving JZNotification
        // posts.
        EventBus.getDefault().register(this);
        String key = getIntent().getStringExtra("key");
        presenter = (SignInPresenter) ActivityDataHelper.getInstance().get(key);
        if (presenter != null) {
            presenter.setNeedRefreshAddress(false);
        }
        // initView only dereferences presenter inside the click listener, so it is safe to run
        // before initData's null check finishes the screen.
        initView();
        initData();
    }



    private void initView() {
        // The overlay stays until initData hides it, which can wait for the attachment delete
        // callback.
        showLoading("加载中");
        commitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only states 1 and 2 act; any other signState makes the click do nothing.
                if(presenter.signState == 1){
                    boolean isNeedSubmitPic = false;
                    // Face recognition is required only when the config value is exactly "true";
                    // null or any other text goes straight to commitInner.
                    String value = presenter.getCurrentConfigFormValue("EnableSignInFace");
                    if (value != null && value.equals("true")) {
                        isNeedSubmitPic = true;
                    }
                    // 开启了签到人脸识别时，先进行人脸识别
                    if(isNeedSubmitPic){
                        // commitInner then runs only if the face screen returns RESULT_OK; a
                        // cancel leaves the form unsubmitted.
                        toFaceDetect(true);
                    }else {
                        commitInner();
                    }
                }else if(presenter.signState == 2){
                    boolean isNeedSubmitPic = false;
                    String value = presenter.getCurrentConfigFormValue("EnableSignOutFace");
                    if (value != null && value.equals("true")) {
                        isNeedSubmitPic = true;
                    }
                    // 开启了签退人脸识别时，先进行人脸识别
                    if(isNeedSubmitPic){
                        toFaceDetect(false);
                    }else {
                        commitInner();
                    }
                }
            }
        });

        // Blanked here; initData sets the title for the current signState.
        titleTv.setText("");
        toolbar.setNavigationIcon(R.drawable.ic_close_black_16dp);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        StickyHeaderLayoutManager mLayoutManager = new StickyHeaderLayoutManager();
        // The sticky header layout manager lays out the adapter's sections; auto measure lets it
        // size itself to its rows.
        mLayoutManager.setAutoMeasureEnabled(true);
        formRecyclerView.setLayoutManager(mLayoutManager);

        // Starts with no data; initData supplies the single section.
        formGroupListAdapter = new FormGroupListAdapter(null, this, true);
        formRecyclerView.setAdapter(formGroupListAdapter);
    }

    /**
     * 打开人脸识别界面
     * @param isSignIn 是否是签到
     */
    private void toFaceDetect(boolean isSignIn){
        Intent intent = new Intent(this, FaceRecognizedActivity.class);
        intent.putExtra("isSignIn",isSignIn);
        // The result comes back through onActivityResult under FACE_RECOGNIZED_RESULT.
        startActivityForResult(intent,FACE_RECOGNIZED_RESULT);
    }

    private void commitInner() {
        // Blocks repeated taps while filling and submitting; the callbacks and onResume enable it
        // again.
        commitBtn.setClickable(false);
        if(presenter.signState == 1){
            showLoading("签到中");
            JZLogUtils.d(TAG,"点击签到");
            // Filling is asynchronous: on success the form is submitted, on failure the screen
            // closes without submitting.
            presenter.setSignInFormValue(new JZFormDataProcessor.FormDataProcessDoneBlock() {
                @Override
                public void doneBlock(boolean result, Object obj) {
                    if (result){// 说明填充成功了，那么提交表单
                        JZLogUtils.d(TAG,"填充表单数据完成，准备提交表单");
                        submitSignForm();
                    }else {
                        hideLoading();
                        commitBtn.setClickable(true);
                        SignExtraDataActivity.this.finish();
                    }

                }
            });
        }else if(presenter.signState == 2){
            showLoading("签退中");
            JZLogUtils.d(TAG,"点击签退");
            // Same flow as sign-in, using the sign-out form values.
            presenter.setSignOutFormValue(new JZFormDataProcessor.FormDataProcessDoneBlock() {
                @Override
                public void doneBlock(boolean result, Object obj) {
                    if (result){// 说明填充成功了，那么提交表单
                        JZLogUtils.d(TAG,"填充表单数据完成，准备提交表单");
                        submitSignForm();
                    }else {
                        hideLoading();
                        commitBtn.setClickable(true);
                        SignExtraDataActivity.this.finish();
                    }
                }
            });
        }
    }

    private void initData() {
        if(presenter == null){
            this.finish();
            return;
        }
        // Config text that embeds the ids of the extra fields; stays null when signState is
        // neither 1 nor 2.
        String extraFormIfos = null;
        if(presenter.signState == 2){
            titleTv.setText(R.string.registeroutInExtraMessageEdit);
            commitBtn.setText("完成签退");
            extraFormIfos = presenter.getCurrentConfigFormValue("签退信息存储配置-签退附加信息字段");
        }else if(presenter.signState == 1){
            titleTv.setText(R.string.registerInExtraMessageEdit);
            extraFormIfos = presenter.getCurrentConfigFormValue("签到信息存储配置-签到附加信息字段");
            commitBtn.setText("完成签到");
        }
        ArrayList<JZFormGroupData> dataList = new ArrayList<>();
        JZFormGroupData group = new JZFormGroupData();
        List<JZFormData> formDatas = new ArrayList<>();
        if(!TextUtils.isEmpty(extraFormIfos)){
            // 根据正则表达式找到所有的GUID
            String uuid = "[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}";
            List<String> fieldIdList = RegexUtils.getMatches(uuid, extraFormIfos);
            for(String fieldId : fieldIdList){
                // Ids missing from the presenter's field dictionary and hidden fields are skipped;
                // row order follows the order of ids in the config text.
                JZFormFieldCellModel fieldModel = presenter.dataProcessor.getFormDicWithFieldId().get(fieldId);
                if(fieldModel != null && !fieldModel.isHidden() ){
                    // 7: 图片控件
                    if(fieldModel.getControlTypes() == 7){
                        // Text is the address from the presenter's location bean, a newline, then
                        // a name label with the name.
                        fieldModel.setExtraWaterInfo(this.presenter.selfLocationBean.getAddress()+"\n名字："+this.presenter.selfLocationBean.getName());
                        if(presenter.signState == 2){
                            // The picture may be left empty unless the presenter requires a
                            // picture for this state.
                            fieldModel.setNullable(!presenter.isMustSubmitSignOutPic);
                        }else if(presenter.signState == 1){
                            fieldModel.setNullable(!presenter.isMustSubmitSignInPic);
                        }
                    }
                    JZFormData formData = new JZFormData();
                    formData.setFormData(fieldModel);
                    // Each row hides its sticky header view.
                    formData.setShowStickyView(false);
                    formDatas.add(formData);
                }
            }
            // Collects attachment ids joined by "|", e.g. two images give "a|b|".
            String fid = "";
            String formTplId = null;
            // Only sign-out clears pictures that are already attached.
            if(presenter.signState == 2){
                for(JZFormData formData : formDatas){
                    JZFormFieldCellModel field = formData.getFormData();
                    if(field.getControlTypes() == 7){
                        Object value = field.getValue();
                        if(value != null && (value instanceof List)){
                            @SuppressWarnings("unchecked")
                            List<JZAttachmentsModel> imgs = (List<JZAttachmentsModel>)value;
                            for(JZAttachmentsModel img : imgs){
                                // Copied attachments are left out of the delete list, although the
                                // whole field is emptied below.
                                if(img.isCopy()){
                                    continue;
                                }
                                // 收集需要删除的附件id，并清空图片字段
                                formTplId = img.getEntityFormId();
                                String imgId = img.getId();
                                // When the id is empty or equals that fixed id, the remote file
                                // name is sent instead.
                                if(TextUtils.isEmpty(imgId) || "00000000-0000-0000-0000-000000000001".equals(imgId) ){
                                    imgId = img.getRemoteFileName();
                                }
                               fid += imgId+"|";
                            }
                            // Emptied after the loop, so sign-out always starts with no pictures
                            // in this field.
                            field.setValue(new ArrayList<JZAttachmentsModel>());
                        }
                    }
                }
            }
            // The group is added before its list is set; the list holds the same object, so this
            // order works.
            dataList.add(group);
            group.setFormDataList((ArrayList<JZFormData>) formDatas);
            formGroupListAdapter.setFormDatas(dataList);
            formGroupListAdapter.notifyAllSectionsDataSetChanged();
            // True once any id was appended; e.g. "a|b|" is cut to "a|b" below.
            if(fid.length() > 1){
                // 删除最后一个“|”
                String idLeve = fid.substring(0,fid.length() - 1);
                JZDataService.getInstanse().deleteFormAttachmentsWithFormTplId(formTplId, idLeve, new JZDataService.DataServiceGetDoneBlock() {
                    @Override
                    public void doneBlock(Object obj, boolean result, JZDataService.GetDoneBlockExecutedBlock getDoneBlockExecutedBlock) {
                        // Runs whatever the delete result, so the loading overlay only closes when
                        // the service answers.
                        hideLoading();
                    }
                });
            }else {
                hideLoading();
            }
        }else{
            // An empty config leaves the adapter without data and only hides the overlay.
            hideLoading();
        }
    }


    private void submitSignForm(){
        presenter.submitSignForm(new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean result, Object obj) {
                // Runs for both outcomes; on failure the screen stays open with the button enabled
                // for another try.
                hideLoading();
                commitBtn.setClickable(true);
                if(result) {
                    SignExtraDataActivity.this.finish();
                }
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this the view fields are null, which is why showLoading and hideLoading check
        // progressLayout.
        bind.unbind();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Enabled again on every resume, including the return from face recognition.
        commitBtn.setClickable(true);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Preview and upload results carry a SimpleField with the new attachments, plus the group
        // and row indices of the picture field.
        if ((requestCode == JZActivityRequestCode.REQUEST_OPEN_IMG_PREVIEW || requestCode == JZActivityRequestCode.REQUEST_STAR_IMAGE_UPLOAD)
                && resultCode == RESULT_OK) {
            SimpleField field = data.getParcelableExtra("simpleField");
            int itemIndex = data.getIntExtra("itemIndex", -1);
            int groupIndex = data.getIntExtra("groupIndex", -1);
            JZFormData formData = null;
            if (formGroupListAdapter.getFormDatas() != null && formGroupListAdapter.getFormDatas().size() > 0 &&
                    formGroupListAdapter.getFormDatas().get(groupIndex).getFormDataList() != null &&
                    formGroupListAdapter.getFormDatas().get(groupIndex).getFormDataList().size() > 0) {
                // The row is found by groupIndex and itemIndex from the result extras.
                formData = formGroupListAdapter.getFormDatas().get(groupIndex).getFormDataList().get(itemIndex);
            }
            if (formData != null) {
                pictureFieldModel = formData.getFormData();
                pictureFieldModel.setFormInstanceId(field.getFormInstanceId());

                List<JZAttachmentsModel> attachmentsModels = (List) field.getValue();
                if (attachmentsModels != null && attachmentsModels.size() > 0) {
                    for (JZAttachmentsModel model : attachmentsModels) {
                        // Each returned attachment gets the row's entity form id, the value
                        // initData's sign-out cleanup reads as formTplId.
                        model.setEntityFormId(pictureFieldModel.getEntityFormId());
                    }
                }
                pictureFieldModel.setModify(field.isModify());
                pictureFieldModel.setValue(attachmentsModels);

                // Redraws only the affected row.
                formGroupListAdapter.notifySectionItemChanged(groupIndex, itemIndex);
            }
        }else if(requestCode == JZActivityRequestCode.REQUEST_PICK_DATA_FROM_REPORT && resultCode == RESULT_OK){ // 单列选择后选中
            if (data == null) return;
            String sourceFormFieldId = data.getStringExtra("sourceFormFieldId");
            if (TextUtils.isEmpty(sourceFormFieldId)) {
                return;
            }
            if(presenter.dataProcessor == null){
                return;
            }
            // Ids with exactly three underscore-separated parts are ignored here.
            String[] tableAndField = sourceFormFieldId.split("_");
            ConcurrentHashMap<String, JZFormFieldCellModel> formDic = presenter.dataProcessor.getFormDicWithFieldId();
            if (tableAndField.length == 3) {
                return;
            }
            JZFormFieldCellModel model = formDic.get(sourceFormFieldId);
            if (model == null) {
                return;
            }
            if (GlobalVariable.tempFolderData == null) {
                return;
            }

            List<AdvanceFunctionConfig> advanceFunctionConfigList = model.getAdvanceFunctionConfigList();
            AdvanceFunctionConfig advanceFunctionConfig = null;
            // If several LinkToReport configs exist, the last one wins.
            for (AdvanceFunctionConfig config : advanceFunctionConfigList) {
                if ("LinkToReport".equals(config.getFuncName())) {
                    advanceFunctionConfig = config;
                }
            }
            if (advanceFunctionConfig == null) {
                return;
            }
            // 将选中各行对应列的值以逗号拼接后赋给字段
            String singleCoumnId = advanceFunctionConfig.getSingleColumnId();
            String reportEValue = "";
            StringBuilder builder = new StringBuilder();
            // Rows whose column values are "A", missing and "C" give "A,,C"; no comma follows the
            // last row.
            for (JZReportLineModel lineModel : GlobalVariable.tempFolderData) {
                Object value = lineModel.getValueForColumnIdDic().get(singleCoumnId);
                reportEValue = value == null ? "" : value.toString();
                builder.append(reportEValue);
                if (GlobalVariable.tempFolderData.indexOf(lineModel) != GlobalVariable.tempFolderData.size() - 1) {
                    builder.append(",");
                }
            }
            // Only the model changes here; the list is not notified.
            model.setValue(builder.toString());
        }else if(requestCode == FACE_RECOGNIZED_RESULT && resultCode == RESULT_OK){
            // Face recognition succeeded, so the commit that was waiting on it continues.
            commitInner();
        }
    }

    /**
     * 根据通知刷新表单数据
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification notification) {
        String name = notification.getName();
        // "ReloadTableview" and "NotifyGenerateData" both rebuild the rows; "NotifyDataSetChanged"
        // only redraws current rows; other names are ignored.
        switch (name) {
            case "ReloadTableview":
                reLoadData();
                break;
            case "NotifyDataSetChanged":
                formGroupListAdapter.notifyAllSectionsDataSetChanged();
                break;
            case "NotifyGenerateData":
                reLoadData();
                break;
        }
    }

    /**
     * Rebuilds the rows the way initData does, but leaves the title, water info text, loading
     * overlay and sign-out picture clearing untouched; an empty config keeps the current list.
     */
    private void reLoadData() {
        if (presenter == null) {
            return;
        }
        String extraFormIfos = null;
        if(presenter.signState == 2){
            extraFormIfos = presenter.getCurrentConfigFormValue("签退信息存储配置-签退附加信息字段");
        }else if(presenter.signState == 1){
            extraFormIfos = presenter.getCurrentConfigFormValue("签到信息存储配置-签到附加信息字段");
        }
        ArrayList<JZFormGroupData> dataList = new ArrayList<>();
        JZFormGroupData group = new JZFormGroupData();
        List<JZFormData> formDatas = new ArrayList<>();
        if(!TextUtils.isEmpty(extraFormIfos)){
            // 根据正则表达式找到所有的GUID
            String uuid = "[0-9a-z]{8}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{4}-[0-9a-z]{12}";
            List<String> fieldIdList = RegexUtils.getMatches(uuid, extraFormIfos);
            for(String fieldId : fieldIdList){
                JZFormFieldCellModel fieldModel = presenter.dataProcessor.getFormDicWithFieldId().get(fieldId);
                if(fieldModel != null && !fieldModel.isHidden() ){
                    if(fieldModel.getControlTypes() == 7){
                        if(presenter.signState == 2){
                            fieldModel.setNullable(!presenter.isMustSubmitSignOutPic);
                        }else if(presenter.signState == 1){
                            fieldModel.setNullable(!presenter.isMustSubmitSignInPic);
                        }
                    }
                    JZFormData formData = new JZFormData();
                    formData.setFormData(fieldModel);
                    formData.setShowStickyView(false);
                    formDatas.add(formData);
                }
            }
            dataList.add(group);
            group.setFormDataList((ArrayList<JZFormData>) formDatas);
            formGroupListAdapter.setFormDatas(dataList);
            formGroupListAdapter.notifyAllSectionsDataSetChanged();
        }
    }

    /**
     * The null check covers callbacks that arrive after onDestroy has unbound the views.
     */
    private void showLoading(String s) {
        if (progressLayout != null) {
            progressLayout.show(s);
        }
    }

    private void hideLoading() {
        if (progressLayout != null) {
            progressLayout.hide();
        }
    }

}

/*
 * Shows a form field's image attachments in a grid, opens a tapped image in a preview screen, and,
 * when the field is enabled, lets a long press switch into multi-select so the chosen images can
 * be deleted. The attachment list taken from the field value is wrapped into
 * FieldImageAllDataModel items by createData, and the adapter shows those wrappers. Deletions and
 * preview results write a new list back into simpleField, and reloadDataAndUploadUI then rebuilds
 * the wrappers from it. The click, cancel, back and home handlers share isSelectMode,
 * checkedItemCount and the visibility of operatorLayout. hasChange decides whether leaving returns
 * the edited field, together with its group and item indexes, to the caller.
 */
package com.prinonor.bpm.functionNavigation.form.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.GridView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.Toolbar;

import com.prinonor.bpm.BaseActivity;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.customViews.CustomProgressLayout;
import com.prinonor.bpm.functionNavigation.form.dataModels.FieldImageAllDataModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.SimpleField;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.FieldImageAllAdapter;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.control.ToastControl;

import java.util.ArrayList;
import java.util.List;

public class FieldImageAllActivity extends BaseActivity {

    /**
     * Field received from the caller; its value is the attachment list the grid is built from, and
     * deletions and preview results replace that value.
     */
    private SimpleField simpleField;
    /**
     * Both indexes are only read from the intent and sent back unchanged in the result, so the
     * caller can tell which field was edited; both default to -1 when absent.
     */
    private int groupIndex;
    private int itemIndex;
    /**
     * Starts from the caller's flag and becomes true after any deletion or accepted preview
     * result; while it is false, doBack sets no result.
     */
    private boolean hasChange;
    /**
     * Full attachment list passed in by the caller. It is forwarded to the preview screen and
     * searched by findRealId, but never changed here.
     */
    private ArrayList<JZAttachmentsModel> jzAttachmentsModels;
    private View operatorLayout;
    private View deleteBtn;
    private FieldImageAllAdapter adapter;
    /**
     * True while checkboxes are shown; a tap then toggles selection instead of opening the
     * preview.
     */
    private boolean isSelectMode;
    /**
     * Number of checked images, shown in the delete button label.
     */
    private int checkedItemCount;//当前选中的
    private CustomProgressLayout progressLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_field_image_all);

        operatorLayout = findViewById(R.id.operatorLayout);
        progressLayout = findViewById(R.id.progressLayout);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_arrow_back_black_16dp);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        TextView tv = this.findViewById(R.id.titleTv);
        tv.setText(R.string.picture);

        Intent intent = getIntent();
        // The field extra is used right away by createData and isEnable, so the intent must carry
        // it.
        simpleField = intent.getParcelableExtra("simpleField");
        groupIndex = intent.getIntExtra("groupIndex", -1);
        itemIndex = intent.getIntExtra("itemIndex", -1);
        hasChange = intent.getBooleanExtra("hasChange", false);
        jzAttachmentsModels = (ArrayList<JZAttachmentsModel>) intent.getSerializableExtra("attachmentsModels");

        GridView viewPager = findViewById(R.id.viewPager);
        adapter = new FieldImageAllAdapter(this);
        List<FieldImageAllDataModel> resultModels = createData(simpleField.getValue());
        adapter.setAttachmentsModels(resultModels);
        viewPager.setAdapter(adapter);

        viewPager.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The selection count is kept separately rather than counted from the list. A
                // decrement never goes below zero, and the delete button is disabled whenever the
                // count reaches zero.
                if (isSelectMode) {
                    //多选状态
                    FieldImageAllDataModel attachmentsModel = adapter.getAttachmentsModels().get(position);
                    attachmentsModel.setCheck(!attachmentsModel.isCheck());
                    if (attachmentsModel.isCheck()) {
                        checkedItemCount++;
                    } else {
                        checkedItemCount = checkedItemCount == 0 ? 0 : checkedItemCount - 1;
                    }
                    if(checkedItemCount == 0){
                        deleteBtn.setEnabled(false);
                        ((Button)deleteBtn).setText(getString(R.string.Delete) + "(" +checkedItemCount+ ")");
                    }else{
                        deleteBtn.setEnabled(true);
                        ((Button)deleteBtn).setText(getString(R.string.Delete) + "(" +checkedItemCount+ ")");
                    }
                    adapter.notifyDataSetChanged();
                } else {
                    //非多选状态
                    Intent intent = new Intent(FieldImageAllActivity.this, FieldImagePreviewActivity.class);
                    // The tapped grid position becomes the preview's starting image. This works
                    // because the grid order matches the order of the field value.
                    intent.putExtra("defaultIndex", position);
                    intent.putExtra("simpleField", FieldImageAllActivity.this.simpleField);
                    intent.putExtra("showAllMenu", false);//显示所有图片界面的预览不显示更多按钮
                    intent.putExtra("attachmentsModels", jzAttachmentsModels);
                    startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_IMG_PREVIEW);
                }
            }
        });
        // Without this listener there is no way into select mode, so a disabled field can only be
        // previewed.
        if(simpleField.isEnable()){
            viewPager.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
                @Override
                public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                    //遍历把所有item的样式换成多选,把点击的变成选中
                    List<FieldImageAllDataModel> attachmentsModels = adapter.getAttachmentsModels();
                    // Every item gets a checkbox, and only the long-pressed one starts checked.
                    // That is why checkedItemCount is reset to exactly 1 here.
                    for (int i = 0; i < attachmentsModels.size(); i++) {
                        FieldImageAllDataModel attachmentsModel = attachmentsModels.get(i);
                        attachmentsModel.setCheck(position == i ? true : false);
                        attachmentsModel.setShowCheckbox(true);
                    }
                    adapter.notifyDataSetChanged();
                    isSelectMode = true;
                    checkedItemCount = 1;
                    deleteBtn.setEnabled(true);
                    ((Button)deleteBtn).setText(getString(R.string.Delete) + "(" +checkedItemCount+ ")");
                    operatorLayout.setVisibility(View.VISIBLE);
                    return true;
                }
            });
        }

        // Cancel leaves select mode and clears all checks. The back key and the toolbar home
        // button repeat the same steps.
        findViewById(R.id.cancelBtn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                operatorLayout.setVisibility(View.GONE);
                List<FieldImageAllDataModel> attachmentsModels = adapter.getAttachmentsModels();
                for (int i = 0; i < attachmentsModels.size(); i++) {
                    FieldImageAllDataModel attachmentsModel = attachmentsModels.get(i);
                    attachmentsModel.setCheck(false);
                    attachmentsModel.setShowCheckbox(false);
                }
                isSelectMode = false;
                adapter.notifyDataSetChanged();
            }
        });

        // deleteBtn is assigned only here, after the item listeners are set, but those listeners
        // read it only when a user touches the grid.
        deleteBtn= findViewById(R.id.deleteBtn);
        deleteBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder alertBuilder = new AlertDialog.Builder(FieldImageAllActivity.this,R.style.DialogStyle);
                alertBuilder.setTitle(R.string.alertDeletePhoto);
                alertBuilder.setMessage(R.string.alertConfirmDeletePhotos);
                alertBuilder.setNegativeButton(R.string.cancel,null);
                alertBuilder.setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Builds a pipe-separated list of server ids from the checked items.
                        // Copied attachments go into checkItems for local removal but add nothing
                        // to fileIds and leave entityFormId unset.
                        List<FieldImageAllDataModel> attachmentsModels = adapter.getAttachmentsModels();
                        String fileIds = "";
                        String entityFormId = null;
                        List<FieldImageAllDataModel> checkItems = new ArrayList<>();
                        for (int i = 0; i <attachmentsModels.size(); i++) {
                            FieldImageAllDataModel dataModel = attachmentsModels.get(i);
                            if (dataModel.isCheck()) {
                                JZAttachmentsModel attachmentsModel = dataModel.getAttachmentsModel();
                                checkItems.add(dataModel);
                                if (!attachmentsModel.isCopy()) { //复制控件不请求后台
                                    entityFormId = simpleField.getEntityFormId();
                                    String fileId = attachmentsModel.getId();
                                    //区分单体安装和独立部署部署的逻辑
                                    if(!TextUtils.isEmpty(fileId) && fileId.startsWith("form/") && JZCommonUtil.isIndependentDeployment()){
                                        fileIds += findRealId(attachmentsModel.getId(), jzAttachmentsModels)  + "|";
                                    }else{
                                        //还有第三种情况就是甚至fileid都没有,只有remoteFileName,像是20180316190052-f75f6585-2f2c-4434-b7fe-7132075f7ed0
                                        // 这种就可以请求删除了
                                        if(TextUtils.isEmpty(fileId) || "00000000-0000-0000-0000-000000000001".equals(fileId)){
                                            fileId = attachmentsModel.getRemoteFileName();
                                        }
                                        fileIds += fileId + "|";
                                    }
                                }
                            }
                        }
                        // If no checked item needed the server (all were copies, or the form id is
                        // null), the items are removed locally with no request. Unlike the success
                        // path, this path does not call setModify.
                        if(entityFormId == null || fileIds.isEmpty()){//不需要请求
                            {
                                hasChange = true;
                                for (int i = 0; i < checkItems.size(); i++) {
                                    FieldImageAllDataModel dataModel = checkItems.get(i);
                                    // Removal is by object identity on the adapter's own wrapper
                                    // list. The remaining attachments then become the new field
                                    // value, and the grid is rebuilt from it.
                                    attachmentsModels.remove(dataModel);
                                }
                                List<JZAttachmentsModel> resultModels = new ArrayList<>();
                                for (int i = 0; i < attachmentsModels.size(); i++) {
                                    FieldImageAllDataModel dataModel = attachmentsModels.get(i);
                                    resultModels.add(dataModel.getAttachmentsModel());
                                }
                                simpleField.setValue(resultModels);
                                reloadDataAndUploadUI();
                                operatorLayout.setVisibility(View.GONE);
                                isSelectMode = false;
                            }
                            return;
                        }
                        showLoading("");
                        // Drops the trailing separator, so "a|b|" is sent as "a|b". fileIds is
                        // never empty here because every added id ends with "|".
                        JZDataService.deleteFormAttachmentsWithFormTplId(entityFormId, fileIds.substring(0, fileIds.length() - 1), new JZDataService.DataServiceGetDoneBlock() {
                            @Override
                            public void doneBlock(Object result, boolean isSucceed, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                                // Local state changes only after the server confirms. On failure,
                                // the grid is still rebuilt from the unchanged field value, which
                                // clears the selection display.
                                if (isSucceed) {
                                    hasChange = true;
                                    for (int i = 0; i < checkItems.size(); i++) {
                                        FieldImageAllDataModel dataModel = checkItems.get(i);
                                        attachmentsModels.remove(dataModel);
                                    }
                                    List<JZAttachmentsModel> resultModels = new ArrayList<>();
                                    for (int i = 0; i < attachmentsModels.size(); i++) {
                                        FieldImageAllDataModel dataModel = attachmentsModels.get(i);
                                        resultModels.add(dataModel.getAttachmentsModel());
                                    }
                                    simpleField.setValue(resultModels);
                                    simpleField.setModify(true);
                                    reloadDataAndUploadUI();
                                }else{
                                    ToastControl.showToast(FieldImageAllActivity.this,"删除失败");
                                    reloadDataAndUploadUI();
                                }
                                // These steps run on both outcomes, so the loading overlay and the
                                // operator bar are always dismissed and select mode ends.
                                hideLoading();
                                operatorLayout.setVisibility(View.GONE);
                                isSelectMode = false;
                            }
                        });
                    }
                });
                alertBuilder.show();
            }
        });
    }

    /**
     * Linear search through the caller's full list that returns the id of the first attachment
     * whose remote file name equals the given string. It returns "" when the list is null or
     * nothing matches.
     */
    private String findRealId(String remoteFileName, ArrayList<JZAttachmentsModel>jzAttachmentsModels) {
        if(jzAttachmentsModels != null){
            for (int i = 0; i < jzAttachmentsModels.size(); i++) {
                JZAttachmentsModel attachmentsModel = jzAttachmentsModels.get(i);
                if(attachmentsModel.getRemoteFileName() != null && attachmentsModel.getRemoteFileName().toString().equals(remoteFileName)){
                   return attachmentsModel.getId();
                }
            }
        }
        return "";
    }

    /**
     * Wraps each attachment in a new FieldImageAllDataModel in the same order. A null list gives
     * an empty list, so the adapter never receives null.
     */
    private List<FieldImageAllDataModel> createData(List<JZAttachmentsModel> values) {
        List<FieldImageAllDataModel> resultModels = new ArrayList<>();
        if(values != null){
            for (int i = 0; i < values.size(); i++) {
                JZAttachmentsModel attachmentsModel = values.get(i);
                FieldImageAllDataModel fieldImageAllDataModel = new FieldImageAllDataModel();
                fieldImageAllDataModel.setAttachmentsModel(attachmentsModel);
                resultModels.add(fieldImageAllDataModel);
            }
        }
        return resultModels;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {//点击了返回按钮

            // While in select mode, back only leaves select mode and the screen stays open. A
            // second back press then returns the result and finishes.
            if(operatorLayout.getVisibility() == View.VISIBLE){
                operatorLayout.setVisibility(View.GONE);
                List<FieldImageAllDataModel> attachmentsModels = adapter.getAttachmentsModels();
                for (int i = 0; i < attachmentsModels.size(); i++) {
                    FieldImageAllDataModel attachmentsModel = attachmentsModels.get(i);
                    attachmentsModel.setCheck(false);
                    attachmentsModel.setShowCheckbox(false);
                }
                isSelectMode = false;
                adapter.notifyDataSetChanged();
                return true;
            }
            // doBack must run before finish so that the result is set while the activity is still
            // finishing.
            doBack();
            finish();
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }
    /**
     * When nothing changed, no result is set, so the caller receives the platform default of
     * RESULT_CANCELED with no data.
     */
    private void doBack() {
        if(hasChange){
            Intent intent = new Intent();
            intent.putExtra("simpleField", simpleField);
            intent.putExtra("groupIndex", groupIndex);
            intent.putExtra("itemIndex", itemIndex);
            setResult(RESULT_OK,intent);
        }
    }
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Mirrors the back-key handling for the toolbar arrow. When it finishes, control falls
            // through to the superclass call instead of returning true.
            case android.R.id.home:
                if(operatorLayout.getVisibility() == View.VISIBLE){
                    operatorLayout.setVisibility(View.GONE);
                    List<FieldImageAllDataModel> attachmentsModels = adapter.getAttachmentsModels();
                    for (int i = 0; i < attachmentsModels.size(); i++) {
                        FieldImageAllDataModel attachmentsModel = attachmentsModels.get(i);
                        attachmentsModel.setCheck(false);
                        attachmentsModel.setShowCheckbox(false);
                    }
                    isSelectMode = false;
                    adapter.notifyDataSetChanged();
                    return true;
                }else{
                    doBack();
                    finish();
                }
                break;
        }
        return super.onOptionsItemSelected(item);
    }


    /**
     * Replaces all wrappers with new ones built from the current field value, so any check or
     * checkbox state on the old wrappers is dropped.
     */
    private void reloadDataAndUploadUI(){
        List<FieldImageAllDataModel> resultModels = createData(simpleField.getValue());
        adapter.setAttachmentsModels(resultModels);
        adapter.notifyDataSetChanged();
    }

    /**
     * The description argument is ignored; only the progress overlay is shown.
     */
    public void showLoading(String loadDesc){
        if(progressLayout != null){
            progressLayout.show();
        }
    }
    public void hideLoading(){
        if(progressLayout != null){
            progressLayout.hide();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The preview screen can edit the image list. Its returned field value replaces this
        // field's value wholesale, and a null field or null value becomes an empty list. The local
        // simpleField here shadows the member field.
        if(requestCode == JZActivityRequestCode.REQUEST_OPEN_IMG_PREVIEW && resultCode == RESULT_OK){
            hasChange = true;
            SimpleField simpleField = data.getParcelableExtra("simpleField");
            List<JZAttachmentsModel> resultModels = new ArrayList<>();
            if(simpleField != null){
                List<JZAttachmentsModel> jzAttachmentsModels = simpleField.getValue();
                if(jzAttachmentsModels !=null){
                    resultModels.addAll(jzAttachmentsModels);
                }
            }
            this.simpleField.setValue(resultModels);
            reloadDataAndUploadUI();
        }
    }
}

/*
 * Renders a form's picture field as a horizontal thumbnail strip with an add button, and starts
 * the preview or upload screens from it. The adapter picks this delegate through isForViewType and
 * creates the holder. Each bind rebuilds the thumbnail adapter from the field value and packs the
 * field's identifiers and flags into a SimpleField, which every launched intent carries. A
 * thumbnail tap goes through OnItemClickListener to the preview screen, sometimes after an
 * attachment lookup first. The add button goes straight to the camera or offers camera or album;
 * when a watermark is needed without extra watermark info, it passes through checkPermission and
 * toUpLoadActivity before ImageUploadActivity starts.
 */
package com.prinonor.bpm.functionNavigation.form.ui.adapter.delegates;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.base.AdapterGroupDelegate;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.service.JZDataService;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.dataModels.SimpleField;
import com.prinonor.bpm.functionNavigation.form.ui.activity.FieldImagePreviewActivity;
import com.prinonor.bpm.functionNavigation.form.ui.activity.ImageUploadActivity;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.FieldImageAdapter;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.animators.RecyclerViewClickListener;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.BaseFormDelegate;
import com.prinonor.bpm.functionNavigation.form.ui.adapter.base.FormGroupBaseHolder;
import com.prinonor.bpm.functionNavigation.form.ui.listener.OnFormCellClickListener;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.control.ToastControl;
import com.tbruyelle.rxpermissions2.RxPermissions;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import rx.Subscriber;

/**
 * Handles only picture cells with app field label 0; FormPictureDelegate2 reuses all of this
 * binding and launching logic for label 1 with another layout.
 */
public class FormPictureDelegate extends BaseFormDelegate implements AdapterGroupDelegate<List<JZFormGroupData>> {


    public FormPictureDelegate(Fragment fragment, FragmentActivity activity, OnFormCellClickListener cellOnClickListener) {
        super(fragment, activity, cellOnClickListener);
    }

    /**
     * Claims a cell when its control type is 7 and its app field label is 0; group and position
     * must be valid indexes into the group list and its form data list.
     */
    @Override
    public boolean isForViewType(List<JZFormGroupData> items, int group, int position) {
        JZFormFieldCellModel model = items.get(group).getFormDataList().get(position).getFormData();
        return model.getControlTypes() == 7 && model.getAppFieldLabel() == 0;
    }

    /**
     * Inflates field_picture without attaching it to the parent, because RecyclerView attaches the
     * view itself.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int layout) {
        View rootView = layoutInflater.inflate(R.layout.field_picture, parent, false);
        return new FormPictureViewHolder(rootView);
    }

    /**
     * Everything is reset on each bind because holders are recycled between cells: the add
     * button's visibility, the thumbnail adapter, the touch listener and the add handler all come
     * from the current field model.
     */
    @Override
    public void onBindViewHolder(List<JZFormGroupData> items, int group, int position, RecyclerView.ViewHolder viewHolder, @NonNull List<Object> payloads) {
        final JZFormFieldCellModel fieldModel = items.get(group).getFormDataList().get(position).getFormData();
        FormPictureViewHolder holder = (FormPictureViewHolder) viewHolder;
        // The params object is changed in place; a read-only field drops the strip's left margin
        // once the add button is gone.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) holder.imageListView.getLayoutParams();
        if(fieldModel.isEnable()){
            holder.addTv.setVisibility(View.VISIBLE);
        }else{
            holder.addTv.setVisibility(View.GONE);
            layoutParams.leftMargin = 0;
        }
        // Only a List value yields thumbnails; a null value or any other type leaves the strip
        // empty.
        List<Object> imageList = new ArrayList<>();
        if(fieldModel.getValue() instanceof List) {
            imageList.addAll((List<Object>)fieldModel.getValue());
        }
        // SimpleField gathers the identifiers and flags that the preview and upload activities
        // receive as an extra; its value is also null unless the field value is a List.
        final SimpleField simpleField = new SimpleField()
                .setId(fieldModel.getId())
                .setEntityFormId(fieldModel.getEntityFormId())
                .setFormInstanceId(fieldModel.getFormInstanceId())
                .setValue(fieldModel.getValue() instanceof List ? (List) fieldModel.getValue() : null)
                .setEnable(fieldModel.isEnable())
                .setFieldName(fieldModel.getFieldName())
                .setCameraOnly(fieldModel.isCameraOnly())
                .setAddWaterMark(fieldModel.isAddWaterMark())
                .setOpenAccess(fieldModel.isOpenAccess());
        // Inside a sub-form, the sub-form record id replaces the form instance id in the
        // SimpleField, so launched screens address the sub-form row.
        if(fieldModel.getJzSubFormCellModel()!=null){
            simpleField.setFormInstanceId(fieldModel.getJzSubFormCellModel().getId());
        }
        simpleField.setExtraWaterInfo(fieldModel.getExtraWaterInfo());
        FieldImageAdapter adapter = new FieldImageAdapter(appContext);
        adapter.setData((List) imageList);
        // A new horizontal layout manager is set on every bind, replacing the previous one, since
        // a RecyclerView holds only one.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(appContext,LinearLayoutManager.HORIZONTAL,false);
        holder.imageListView.setLayoutManager(linearLayoutManager);
        // Detaches the listener added by this holder's previous bind before adding a new one;
        // without this, a recycled holder would collect listeners and a single tap could open
        // several previews for different cells.
        holder.imageListView.removeOnItemTouchListener(holder.getRecyclerViewClickListener());
        // The new listener captures this bind's group, position and SimpleField, so taps report
        // the cell currently shown.
        RecyclerViewClickListener recyclerViewClickListener = new RecyclerViewClickListener(appContext,
                holder.imageListView,new OnItemClickListener(fieldModel.getFormTplId(),fieldModel.getFieldName(),fieldModel.getFormInstanceId(),group,position, simpleField));
        // Stored on the holder so the next bind can remove it.
        holder.setRecyclerViewClickListener(recyclerViewClickListener);
        holder.imageListView.addOnItemTouchListener(recyclerViewClickListener);
        holder.imageListView.setAdapter(adapter);
        // The add handler is set only for editable fields; for read-only fields the button is
        // hidden, so it cannot be tapped.
        if(fieldModel.isEnable()){
            holder.addTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.i("TAG","addTv onClick "+System.currentTimeMillis());
                    // Camera-only fields skip the dialog that asks where the picture comes from.
                    if (fieldModel.isCameraOnly()) {
                        upLoadOnlyCamera(fieldModel, group, position, simpleField);
                    } else {
                        upLoadPicWithLocalAndCamera(fieldModel, group, position, simpleField);
                    }

                }
            });
        }
        // Base binding runs after the picture-specific views are set up.
        onBindBaseViewHolder(items,group,position,viewHolder);
    }

    /**
     * The delegate holds no fields of its own, so there is nothing to release here.
     */
    @Override
    public void destroy() {

    }

    /**
     * Opens the image preview for a tapped thumbnail. All its fields are fixed at bind time, and
     * the field name serves as the condition field of the attachment query.
     */
    class OnItemClickListener implements RecyclerViewClickListener.OnItemClickListener{
        private int groupIndex;
        private int itemIndex;
        private SimpleField simpleField;
        private String formId;
        private String conditionField;
        private String instanceId;
        public OnItemClickListener(String formId,String conditionField,String instanceId,int groupIndex,int itemIndex, SimpleField simpleField){
            this.groupIndex = groupIndex;
            this.itemIndex = itemIndex;
            this.simpleField = simpleField;
            this.formId = formId;
            this.conditionField = conditionField;
            this.instanceId = instanceId;
        }
        @Override
        public void onItemClick(View view, int position) {
            // In an independent deployment, the preview opens only after the attachment lookup
            // calls back; otherwise it opens at once with an empty attachment list.
            if(JZCommonUtil.isIndependentDeployment()) {
                JZDataService.getInstanse().getFormAttachmentsWithFormTplId(formId, instanceId, conditionField, new JZDataService.DataServiceGetDoneBlock() {
                    @Override
                    public void doneBlock(Object result, boolean success, JZDataService.GetDoneBlockExecutedBlock executedBlock) {
                        // A null or non-ArrayList result gives an empty list whatever the success
                        // flag, so the preview still opens.
                        ArrayList<Object> attachmentsModels = new ArrayList<>();
                        if (null != result && result instanceof ArrayList) {
                            attachmentsModels.addAll((Collection<?>) result);
                        }
                        Intent intent = new Intent(appContext, FieldImagePreviewActivity.class);
                                intent.putExtra("defaultIndex", position);
                                intent.putExtra("simpleField", simpleField);
                                intent.putExtra("groupIndex", groupIndex);
                                intent.putExtra("itemIndex", itemIndex);
                                intent.putExtra("showAllMenu", true);
                                intent.putExtra("attachmentsModels", attachmentsModels);
                                // REQUEST_OPEN_IMG_PREVIEW sets this launch apart from the upload
                                // launches, which use REQUEST_STAR_IMAGE_UPLOAD; groupIndex and
                                // itemIndex travel along to locate the cell.
                                startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_IMG_PREVIEW);
                    }
                });
            }else{
                ArrayList<Object> attachmentsModels = new ArrayList<>();
                Intent intent = new Intent(appContext, FieldImagePreviewActivity.class);
                        intent.putExtra("defaultIndex", position);
                        intent.putExtra("simpleField", simpleField);
                        intent.putExtra("groupIndex", groupIndex);
                        intent.putExtra("itemIndex", itemIndex);
                        intent.putExtra("showAllMenu", true);
                        intent.putExtra("attachmentsModels", attachmentsModels);
                        startActivityForResult(intent, JZActivityRequestCode.REQUEST_OPEN_IMG_PREVIEW);
            }
        }

        /**
         * Long presses on a thumbnail have no effect.
         */
        @Override
        public void onItemLongClick(View view, int position) {

        }
    }
    /**
     * Keeps the strip, the add button and the touch listener from the last bind, which
     * onBindViewHolder replaces on every rebind.
     */
    class FormPictureViewHolder extends FormGroupBaseHolder {
        RecyclerView imageListView;
        View addTv;
        private RecyclerViewClickListener recyclerViewClickListener;
        public RecyclerViewClickListener getRecyclerViewClickListener() {
            return recyclerViewClickListener;
        }

        public void setRecyclerViewClickListener(RecyclerViewClickListener recyclerViewClickListener) {
            this.recyclerViewClickListener = recyclerViewClickListener;
        }


        public FormPictureViewHolder(View rootView) {
            super(rootView);
            imageListView = rootView.findViewById(R.id.imgListView);
            addTv = rootView.findViewById(R.id.itv_add);
        }

        /**
         * The text styling hooks from the base holder have no effect on this cell.
         */
        @Override
        public void setValueTextBold(boolean bold) {

        }

        @Override
        public void setValueTextColor(int color) {

        }
    }
    /**
     * Builds the upload intent with openType camera, the cell's location and the SimpleField, then
     * starts it directly or through the watermark permission gate.
     */
    private void upLoadOnlyCamera(JZFormFieldCellModel fieldModel, int group, int position,SimpleField simpleField){
        Intent intent = new Intent(appContext, ImageUploadActivity.class);
        intent.putExtra("title", fieldModel.getCaption());
        intent.putExtra("openType", "camera");
        intent.putExtra("groupIndex", group);
        intent.putExtra("itemIndex", position);
        intent.putExtra("pictureFieldModel", simpleField);
        // The location check runs only when a watermark is required and no extra watermark info is
        // set. For example, addWaterMark true with empty extra info goes through checkPermission,
        // while non-empty extra info starts the upload directly with no reminder dialog.
        if(TextUtils.isEmpty(fieldModel.getExtraWaterInfo())&&fieldModel.isAddWaterMark()){
            Log.i("TAG", "isAddWaterMark "+System.currentTimeMillis());
            checkPermission(new Subscriber<Boolean>() {
                @Override
                public void onCompleted() {

                }

                @Override
                public void onError(Throwable e) {
                    // An error and a denial both end in a toast, and no upload starts.
                    JZLogUtils.e("TAG", e);
                    ToastControl.showToast(appContext, "请检查定位权限是否开启");
                }

                @Override
                public void onNext(Boolean result) {
                    if(result){
                        // Even with permission granted, the upload still goes through the
                        // watermark reminder in toUpLoadActivity.
                        toUpLoadActivity(intent);
                    }else{
                        ToastControl.showToast(appContext, "请检查定位权限是否开启");
                    }
                }
            });
        }else{
            startActivityForResult(intent, JZActivityRequestCode.REQUEST_STAR_IMAGE_UPLOAD);
        }
    }
    /**
     * Shows a two-item dialog whose tapped index is mapped by getIntent, 0 to camera and 1 to
     * album, so the item order must match the switch there.
     */
    private void upLoadPicWithLocalAndCamera(JZFormFieldCellModel fieldModel, int group, int position,SimpleField simpleField){
        final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(appContext, R.style.DialogStyle);
        alertDialogBuilder.setTitle("操作");
        alertDialogBuilder.setItems(new String[]{getString(R.string.takePhotos), getString(R.string.chooseFromAlbum)},
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = getIntent(which,fieldModel, group, position);
                        // Added here because getIntent puts in only title, location and openType.
                        intent.putExtra("pictureFieldModel", simpleField);
                        // The same permission gate as in upLoadOnlyCamera, applied after the
                        // source is chosen.
                        if(TextUtils.isEmpty(fieldModel.getExtraWaterInfo())&&fieldModel.isAddWaterMark()) {
                            checkPermission(new Subscriber<Boolean>() {
                                @Override
                                public void onCompleted() {

                                }

                                @Override
                                public void onError(Throwable e) {
                                    JZLogUtils.e("TAG", e);
                                    ToastControl.showToast(appContext, "请检查定位权限是否开启");
                                }

                                @Override
                                public void onNext(Boolean result) {
                                    if(result){
                                        toUpLoadActivity(intent);
                                    }else{
                                        ToastControl.showToast(appContext, "请检查定位权限是否开启");
                                    }
                                }
                            });
                        }else{
                            startActivityForResult(intent, JZActivityRequestCode.REQUEST_STAR_IMAGE_UPLOAD);
                        }
                    }

                });
        alertDialogBuilder.show();
    }

    /**
     * Builds the upload intent shared by both dialog choices; any index other than 0 or 1 leaves
     * openType unset.
     */
    private Intent getIntent(int which, JZFormFieldCellModel fieldModel, int group, int position) {
        Intent intent = new Intent(appContext, ImageUploadActivity.class);
        intent.putExtra("title", fieldModel.getCaption());
        intent.putExtra("groupIndex", group);
        intent.putExtra("itemIndex", position);
        switch (which) {
            case 0:
                intent.putExtra("openType", "camera");
                break;
            case 1:
                intent.putExtra("openType", "album");
                break;
        }
        return intent;

    }

    /**
     * Starts the upload, but first shows a watermark reminder unless the user has opted out; the
     * opt-out flag is stored as dontShowNextTime in preferences named after the app package.
     */
    private void toUpLoadActivity(Intent intent){
        final SharedPreferences sp = appContext.getSharedPreferences(appContext.getPackageName(), Context.MODE_PRIVATE | Context.MODE_MULTI_PROCESS);
        // Both dialog buttons start the upload; dismissing the dialog any other way starts
        // nothing.
        if(!sp.getBoolean("dontShowNextTime", false)) {
            final AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(appContext, R.style.DialogStyle);
            alertDialogBuilder.setTitle(R.string.alertKindnessRemind);
            alertDialogBuilder.setMessage(R.string.alertAddWaterMark);
            alertDialogBuilder.setNegativeButton(R.string.dontShowNextTime, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // The opt-out is saved with apply, which writes in the background, and the
                    // upload starts from the same tap.
                    SharedPreferences.Editor editor = sp.edit();
                    editor.putBoolean("dontShowNextTime", true);
                    editor.apply();
                    startActivityForResult(intent, JZActivityRequestCode.REQUEST_STAR_IMAGE_UPLOAD);
                }

            });
            alertDialogBuilder.setPositiveButton(R.string.sure, new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    startActivityForResult(intent, JZActivityRequestCode.REQUEST_STAR_IMAGE_UPLOAD);
                }

            });
            alertDialogBuilder.show();

        }else{
            startActivityForResult(intent, JZActivityRequestCode.REQUEST_STAR_IMAGE_UPLOAD);
        }
    }

    /**
     * Reports location permission as one Boolean through onNext, followed by onCompleted; the
     * request-error path calls only onError.
     */
    private void checkPermission(final Subscriber<Boolean> subscriber){
        // Only fine location is checked here; when it is granted, the result is delivered before
        // checkPermission returns.
        if (ContextCompat.checkSelfPermission(appContext,
                Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED) {
            subscriber.onNext(true);
            subscriber.onCompleted();
        }else{
            // Otherwise a description dialog appears: its first listener requests the permissions,
            // and its second reports false without asking.
            JZCommonUtil.showPermissionDescDialog(appContext, "搭搭云将向您获取“定位”权限，用于生成水印功能。", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    // RxPermissions asks for coarse and fine location together and emits one
                    // Boolean for whether all were granted; results are observed on the main
                    // thread, so the subscriber can show dialogs and toasts.
                    new RxPermissions(appContext).request(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe(new Consumer<Boolean>() {
                                @Override
                                public void accept(Boolean aBoolean) throws Exception {
                                    Log.i("TAG", "onNext "+System.currentTimeMillis());
                                    // Only an explicit false counts as a denial; a null value
                                    // falls through and is reported as granted.
                                    if (aBoolean != null && !aBoolean) {//无权限
                                        subscriber.onNext(false);
                                        subscriber.onCompleted();
                                        return;
                                    }
                                    subscriber.onNext(true);
                                    subscriber.onCompleted();
                                }

                            }, new Consumer<Throwable>() {
                                @Override
                                public void accept(Throwable throwable) throws Exception {
                                    JZLogUtils.e(throwable);
                                    subscriber.onError(throwable);
                                }
                            });
                }
            },new DialogInterface.OnClickListener(){

                // Declining the description dialog reports false, so the caller shows its toast.
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    subscriber.onNext(false);
                    subscriber.onCompleted();
                }
            });
        }
    }
}

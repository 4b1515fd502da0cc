/*
 * Drives a screen that edits one detail row of a parent table field, either a row built fresh or
 * one the caller supplies. Callers set the parent field, the view and optionally an existing row,
 * then call init and finally destroy. init registers for EventBus notifications and builds a
 * debounced refresh stream. It then either creates the row off the main thread or reuses the given
 * one. Every refresh request goes through that stream to reLoadData, which turns the row's visible
 * fields into one list group for the view. Scan results, image attachments and balance values are
 * written into the row's field models, and balance changes are spread to later rows of the parent.
 */
package com.prinonor.bpm.functionNavigation.form.presenter;

import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZSubFormCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.SimpleField;
import com.prinonor.bpm.functionNavigation.form.ui.view_interface.FormView;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

public class SubFormPresenter {

    /**
     * Cleared by destroy, so each use after that is guarded by a null check, except the dialog in
     * onMessageEvent.
     */
    private FormView formView;
    private JZFormFieldCellModel fatherFieldModel;
    private JZSubFormCellModel subFormCellModel;
    /**
     * Decided in init: true only when no row was supplied before init, which makes initData build
     * a new one.
     */
    private boolean isNew;
    private boolean isModify;
    /**
     * Filled in asynchronously once the refresh stream is subscribed on an IO thread, so it can
     * still be null right after init; each caller then falls back to calling reLoadData directly.
     */
    private Subscriber<? super String>  updateUISubscriber;
    private String scanValue;
    public void setFatherFieldModel(JZFormFieldCellModel fatherFieldModel) {
        this.fatherFieldModel = fatherFieldModel;
    }

    public void setSubFormCellModel(JZSubFormCellModel subFormCellModel) {
        this.subFormCellModel = subFormCellModel;
    }

    public void setFormView(FormView formView) {
        this.formView = formView;
    }

    /**
     * With an empty formulation, the parent's dotted formulation decides the targets. The first
     * segment names the field that gets the scanned text, the second names a field that gets the
     * numeric third segment (0 if absent). For example "A.B.7" sets field A to the scan and field
     * B to 7, while "A.B" sets B to 0. The third segment must parse as an integer. With a
     * formulation given, only the first field with that id is updated, and only when it accepts
     * the value.
     */
    public void setScanValue(String formulation, String scanValue) {
        this.scanValue = scanValue;
        if (TextUtils.isEmpty(formulation)){
            String fatherFormulation = fatherFieldModel.getFormulation();
            if(TextUtils.isEmpty(fatherFormulation) == true) return;
            String fields[] = fatherFormulation.split("\\.");
            if(fields == null || fields.length < 0) return;;
            ArrayList<JZFormFieldCellModel> allEntityFormModels = subFormCellModel.getFieldsArray();
            String fieldId = "";
            int activityCodeId = 0;
            if (fields.length >= 2 && !TextUtils.isEmpty(fields[1])) {
                fieldId = fields[1];
                if (fields.length >= 3) {
                    activityCodeId = Integer.valueOf(fields[2]);
                }
            }

            for (JZFormFieldCellModel entityForm:allEntityFormModels) {
                if (entityForm.getId().equals(fields[0])) {
                    entityForm.setValue(scanValue);
                }
                if (entityForm.getId().equals(fieldId)) {
                    entityForm.setValue(activityCodeId);
                }

            }
        }else{
            ArrayList<JZFormFieldCellModel> allEntityFormModels = subFormCellModel.getFieldsArray();
            if(allEntityFormModels != null){
                for(JZFormFieldCellModel jzFormFieldCellModel:allEntityFormModels){
                    if(jzFormFieldCellModel.getId().equals(formulation)){
                        if(jzFormFieldCellModel.isValidateValue(scanValue)){
                            jzFormFieldCellModel.setValue(scanValue);
                        }
                        break;
                    }
                }
            }

        }
        // Either path ends by asking for a UI refresh so the changed values show.
        if (updateUISubscriber != null){
            updateUISubscriber.onNext("");
        }else{
            reLoadData();
        }
    }
    /**
     * 初始化
     */
    public void init()  {
        // Registering first means notifications posted while the row is still being built, such as
        // autofill progress, already reach this presenter. A new row gets an "add new" title from
        // the parent caption. An existing row is titled with the caption followed by its order
        // index.
        EventBus.getDefault().register(this);
        initUpdateUISubscriber();
        formView.showLoading("加载中");
        if (subFormCellModel == null) {
            isNew = true;
            String title = fatherFieldModel.getInternationalCaption();
            if (title != null) {
                formView.setTitle(String.format(formView.context().getString(R.string.addNew),title));
            }
        }
        else {
            isNew = false;
            formView.setTitle(fatherFieldModel.getInternationalCaption() + subFormCellModel.getOrderIndex());
        }
        initData();
    }
    /**
     * 初始化数据
     */
    private void initData()  {
        // 判断是否已创建
        if (isNew) {//1.如果是新创建的明细, 根据住表单填充数据生成一个明细给页面显示
            // A new row gets a random UUID as its id and the action "create". Its order index is
            // the number of rows already in the parent's list value, or 0 when the value is not a
            // list. For example, a parent holding 3 rows gives OrderIndex 3.
            Map<String, Object> subFormDic = new HashMap();
            subFormDic.put("Id",UUID.randomUUID().toString());
            int defaultOrderIndex = 0;
            if(fatherFieldModel != null){
                List<JZSubFormCellModel> subForms = null;
                if(fatherFieldModel.getValue() instanceof List){
                    subForms = (List<JZSubFormCellModel>)fatherFieldModel.getValue();
                }
                if(subForms != null){
                    defaultOrderIndex = subForms.size();
                }
            }
            subFormDic.put("OrderIndex",defaultOrderIndex);
            subFormDic.put("Action","create");
            subFormCellModel = new JZSubFormCellModel();
            subFormCellModel.setShowing(true);
            // The row is filled on an IO thread. The doOnNext switches its action to save and
            // posts an autofill request tagged with the row's message UUID. The map then re-runs
            // the parent's passive rules over its sub-form fields. Only the final result and any
            // error are handled on the main thread, where an error just hides the loading
            // indicator.
            subFormCellModel.initAndFillDataV3(subFormDic, null, fatherFieldModel, false, true,getFatherFieldModel().getMessageUUID())
                    .doOnNext(new Action1<JZSubFormCellModel>() {
                        @Override
                        public void call(JZSubFormCellModel jzSubFormCellModel) {
                            jzSubFormCellModel.changeSubFormAction(JZSubFormCellModel.JZSubFormActionType.JZSubFormSave);
                            EventBus.getDefault().post(new JZNotification("JZGetAutoFillData",null,jzSubFormCellModel.getMessageUUID()));
                        }
                    })
                    .map(new Func1<JZSubFormCellModel, Object>(){
                        @Override
                        public Object call(JZSubFormCellModel jzSubFormCellModel) {
                            fatherFieldModel.countSubFormFieldsUsePassiveRule(true,null,false);
                            return jzSubFormCellModel;
                        }
                    })
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {
                        }
                        @Override
                        public void onError(Throwable throwable) {
                            JZLogUtils.e((Exception)throwable);
                            if (formView != null) {
                                formView.hideLoading();
                            }
                        }
                        @Override
                        public void onNext(Object o) {
                            JZLogUtils.i("onNext");
                            if(updateUISubscriber != null){
                                updateUISubscriber.onNext("");
                            }else{
                                reLoadData();
                            }
                        }
                    });
        }
        else {//2.如果是已存在的明细，根据该明细在表单中的字段显示详情
            // An existing row needs no building; marking it as showing is undone in destroy.
            subFormCellModel.setShowing(true);
            if(updateUISubscriber != null){
                updateUISubscriber.onNext("");
            }else{
                reLoadData();
            }
        }
    }

    public boolean isNew(){
        return isNew;
    }

    public void setModify(boolean modify) {
        isModify = modify;
    }

    public boolean isModify(){
        return isModify;
    }


    public JZSubFormCellModel getSubFormCellModel() {
        return subFormCellModel;
    }

    public JZFormFieldCellModel getFatherFieldModel() {
        return fatherFieldModel;
    }

    /**
     * Builds one group with an empty name that is neither hidden nor folded; a null field list
     * gives an empty list with no group at all. Hidden fields are skipped. A field of control type
     * 10 adds a header entry at inner position -1, followed by one entry per nested row numbered
     * from 0. For example, a table field with two nested rows yields entries -1, 0 and 1. Each
     * other field adds a single entry without an inner position.
     */
    private List<JZFormGroupData> generateData(List<JZFormFieldCellModel> fieldsArray) {
        List<JZFormGroupData> groupDatas = new ArrayList<>();
        if(fieldsArray != null){
            JZFormGroupData formGroupSubFormData = new JZFormGroupData();
            formGroupSubFormData.setGroupName("");
            formGroupSubFormData.setInternationalGroupName("");
            formGroupSubFormData.setHidden(false);
            formGroupSubFormData.setFold(false);
            List<JZFormData> formDataList = new ArrayList<>();
            if(fieldsArray != null){
                for(JZFormFieldCellModel field:fieldsArray){
                    if(field.isHidden()){
                        continue;
                    }
                    // 10: 明细表字段
                    if(field.getControlTypes() == 10){
                        JZFormData formData = new JZFormData();
                        formData.setInnerPosition(-1);
                        formData.setFormData(field);
                        formDataList.add(formData);

                        ArrayList<JZSubFormCellModel> subFormData = (ArrayList<JZSubFormCellModel>)field.getRealDataSource();
                        //如果明细数据为空的就不显示
                        if(subFormData != null){
                            int postion = 0;
                            for (JZSubFormCellModel subFormCellModel:subFormData) {
                                formData = new JZFormData();
                                formData.setInnerPosition(postion++);
                                formData.setFormData(field);
                                formData.setSubFormCellModel(subFormCellModel);
                                formDataList.add(formData);
                            }
                        }


                    }else{
                        JZFormData formData = new JZFormData();
                        formData.setFormData(field);
                        formDataList.add(formData);
                    }

                }

            }
            formGroupSubFormData.setFormDataList((ArrayList)formDataList);
            groupDatas.add(formGroupSubFormData);
        }
        return groupDatas;
    }

    /**
     * Unregisters only if still registered, drops the view so pending async callbacks stop
     * touching it, and marks the row as no longer showing.
     */
    public void destroy() {
        if(EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        formView = null;
        if (subFormCellModel != null){
            subFormCellModel.setShowing(false);
        }
    }

    /**
     * Notifications without a UUID are handled by every presenter. Those with a UUID are handled
     * only when it matches the parent field's message UUID; the check reads fatherFieldModel, so
     * that must be set. After the switch, a new row also passes the notification to each of its
     * own field models.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification notification) {

        String uuid = notification.getMessageUUID();
        if(uuid != null){
            if(uuid.equals(fatherFieldModel.getMessageUUID()) == false){
                return;
            }
        }
        switch (notification.getName()){
            case "ReloadTableview" :
                if(updateUISubscriber != null){
                    updateUISubscriber.onNext("");
                }else{
                    reLoadData();
                }
                break;
            case "NotifyDataSetChanged" :
                if (formView != null) {
                    formView.notifyDataSetChanged();
                }
            case "NotifyGenerateData" :
                if(updateUISubscriber != null){
                    updateUISubscriber.onNext("");
                }else{
                    reLoadData();
                }
                break;
            case "subFormFieldModify" :
                // This only ever sets the modified flag; it never clears it.
                JZSubFormCellModel subForm = (JZSubFormCellModel) notification.getObject();
                if(subForm.isModify()){
                    setModify(true);
                }
                break;
            case "JZGetAutoFillDataProgress":
                if (formView != null) {
                    // The object must be a boxed Integer holding the current progress.
                    int current = (int)notification.getObject();
                    formView.getAutoFillProgress(current);
                }
                break;
            case "JZGetAutoFillDataFail":
                // The object is taken as the failure text, and the dialog is built from formView's
                // context.
                String msg = (String) notification.getObject();
                AlertDialog.Builder AlertDialogBuilder = new AlertDialog.Builder(formView.context(),R.style.DialogStyle)
                        .setTitle(R.string.alertKindnessRemind)
                        .setMessage("自动填写失败 : " + msg)
                        .setPositiveButton(R.string.ok, null)
                        .setCancelable(false);
                AlertDialog autoFillFailDialog = AlertDialogBuilder.show();
            default:
                break;
        }
        if(this.isNew()){
            if(subFormCellModel != null){
                ArrayList<JZFormFieldCellModel> fieldCellModels = subFormCellModel.getFieldsArray();
                if(fieldCellModels != null){
                    for(JZFormFieldCellModel fieldCellModel:fieldCellModels){
                        fieldCellModel.onMessageEvent(notification);
                    }
                }
            }
        }
    }

    /**
     * A debounce of 300 ms merges bursts of refresh requests into one reload on the main thread.
     * For example, three requests sent 100 ms apart cause a single reLoadData about 300 ms after
     * the last one. Errors are only logged, and after one the stream stops.
     */
    private void initUpdateUISubscriber(){
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> observer) {
                updateUISubscriber = observer;
            }
        })
                .debounce(300, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread()) // UI Thread
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {
                    }
                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e("Form",e.toString());
                    }
                    @Override
                    public void onNext(String s) {
                        reLoadData();
                        JZLogUtils.d("FormPresenter","reloadData");
                    }
                });
    }

    /**
     * Needs subFormCellModel to be set. The data is built even when the view has been dropped, but
     * it is only pushed, and loading hidden, while a view exists.
     */
    public void reLoadData(){
        List<JZFormGroupData> data = generateData(subFormCellModel.getFieldsArray());
        if (formView != null) {
            formView.setData(data);
            formView.hideLoading();
        }
    }

    /**
     * Finds the first field of this row whose id matches the given field; with no match nothing
     * changes. Each attachment is stamped with that field's entity form id before the list
     * replaces the field's value. refreshDataDic then brings the row's own data dictionary up to
     * date. No UI refresh is requested here.
     */
    public void setImgList(SimpleField simpleField) {
        String entityFormId = simpleField.getId();
        ArrayList<JZFormFieldCellModel> allFields = subFormCellModel.getFieldsArray();
        JZFormFieldCellModel fieldCellModel = null;
        if (allFields != null) {
            for (JZFormFieldCellModel field:allFields) {
                if (field.getId().equals(entityFormId)) {
                    fieldCellModel = field;
                    break;
                }
            }
        }
        if (fieldCellModel == null) return;
        List<JZAttachmentsModel> newImageList= simpleField.getValue();

        fieldCellModel.setFormInstanceId(simpleField.getFormInstanceId());
        if (newImageList != null) {
            for (JZAttachmentsModel pic:newImageList) {
                pic.setEntityFormId(fieldCellModel.getEntityFormId());
            }
        }
        fieldCellModel.setValue(newImageList);

        subFormCellModel.refreshDataDic();
    }

    /**
     * Does nothing for a missing row, a row still being created, or a parent without balance
     * configuration.
     */
    public void refreshLaseBalanceField(){
        //1.获取本结余字段的最新值
        //2.遍历本明细之后的各行，为每个不同的项目属性查找其之前的最后一条结余行
        //3.跳过的条件为：
        //  (1) 下条明细与本身项目属性相同
        //  (2) 下条明细的项目属性已记录过
        //4.遍历结束之后更新其他项目的结余
        if(subFormCellModel == null){
            return;
        }
        if(isNew == true){
            return;
        }
        if(fatherFieldModel.checkBalanceConfig() == false){
            return;
        }
        //1. 更新本明细结余字段的值
        subFormCellModel.updateBalanceValue();
        // The row must be in the parent's row list; if indexOf gives -1, nothing beyond this row's
        // own balance is updated.
        List<JZSubFormCellModel> allSubForms = (List<JZSubFormCellModel>) fatherFieldModel.getRealDataSource();
        int currentIndex = allSubForms.indexOf(subFormCellModel);
        if(currentIndex == -1){
            return;
        }
        Map<String,Object> currentSubFormFieldDic = subFormCellModel.getBalanceIDFieldValue();
        // The keys are the balance-id field maps of rows, so entries are matched by map contents,
        // not by row. Each key maps to the last balance row before the first later row with that
        // key, which may be null.
        Map<Map,JZSubFormCellModel> allSubFormIDs = new HashMap();

        // Only rows after this one are scanned. Rows sharing this row's balance product are
        // skipped, as are keys already recorded. For example, with rows [this:P, X, P, Y, X], X
        // and Y are recorded once each, while both P and the second X are skipped.
        for(int index = currentIndex + 1; index < allSubForms.size() ; index++){
            JZSubFormCellModel nextSubForm = allSubForms.get(index);
            Map<String,Object> nextSubFormFieldDic = nextSubForm.getBalanceIDFieldValue();

            if(fatherFieldModel.isSameBalanceProduct(nextSubFormFieldDic,currentSubFormFieldDic) == true){
                continue;
            }
            if(allSubFormIDs.containsKey(nextSubFormFieldDic) == true){
                continue;
            }
            // The search starts from the row just before the one being examined, so it finds the
            // closing line that the later row follows.
            JZSubFormCellModel closingSubForm = fatherFieldModel.findLastBalanceLine(nextSubFormFieldDic,allSubForms.indexOf(nextSubForm) - 1);
            allSubFormIDs.put(nextSubFormFieldDic,closingSubForm);
        }
        // Once every key has been collected, the parent recomputes the balances of the other
        // products in a single call.
        fatherFieldModel.updateOtherBalanceValue(allSubFormIDs);

    }

    private void updateBalanceValueAfterUpdate(JZFormFieldCellModel fieldModel,Map<Map,JZSubFormCellModel> allSubFormIDs){
        if(allSubFormIDs == null){
            return;
        }
        if(allSubFormIDs.size() == 0){
            return;
        }
        String openingRemoteID = fieldModel.getLocalBalanceRemoteField();
        String openingLocalID = fieldModel.getLocalOpeningBalanceField();
        String runningLocalID = fieldModel.getLocalClosingBalanceField();
        String updateLocalID = fieldModel.getLocalCurrentBalanceField();

        if(TextUtils.isEmpty(openingRemoteID) ||
                TextUtils.isEmpty(openingLocalID) ||
                TextUtils.isEmpty(runningLocalID) ||
                TextUtils.isEmpty(updateLocalID)){
            return;
        }

        List<JZSubFormCellModel> allSubForms = (List<JZSubFormCellModel>) fieldModel.getRealDataSource();

        //1.查找下条信息一样的明细余额字段值，计算值之后并赋值，之后更新些明细中的当前余额；
        Iterator iterator = allSubFormIDs.entrySet().iterator();
        while (iterator.hasNext()){
            Map.Entry<Map,JZSubFormCellModel> mapEntry = (Map.Entry<Map,JZSubFormCellModel>)iterator.next();
            JZSubFormCellModel beginSubForm = mapEntry.getValue();
            if(beginSubForm == null){//之前没有该项目的结余行，从第一行开始查找
                JZSubFormCellModel nextSubForm = fieldModel.findNextBalanceLine(mapEntry.getKey(),0);
                if(nextSubForm == null){
                    continue;
                }
                Object closingValue = nextSubForm.getSameLineFieldsDic().get(openingRemoteID).getValue();
                nextSubForm.getSameLineFieldsDic().get(openingLocalID).setValue(closingValue);
                double openingDoubleValue = 0.0;
                Object openingValue = nextSubForm.getSameLineFieldsDic().get(openingLocalID).getValue();
                if(openingValue != null){
                    openingDoubleValue = Double.parseDouble(openingValue.toString());
                }
                double updateDoubleValue = 0.0;
                Object updateValue = nextSubForm.getSameLineFieldsDic().get(updateLocalID).getValue();
                if(updateValue != null){
                    updateDoubleValue = Double.parseDouble(updateValue.toString());
                }
                double closingDoubleValue = openingDoubleValue - updateDoubleValue;
                nextSubForm.getSameLineFieldsDic().get(runningLocalID).setValue(closingDoubleValue);
                nextSubForm.updateBalanceValue();
                continue;
            }

            JZFormFieldCellModel closingSubField = beginSubForm.getSameLineFieldsDic().get(runningLocalID);
            if(closingSubField == null){
                continue;
            }
            Object closingSubValue = closingSubField.getValue();
            int currentIndex = allSubForms.indexOf(beginSubForm);
            JZSubFormCellModel nextSubForm = fieldModel.findNextBalanceLine(mapEntry.getKey(),currentIndex + 1);
            if(nextSubForm == null){
                continue;
            }
            nextSubForm.getSameLineFieldsDic().get(openingLocalID).setValue(closingSubValue);
            double openingDoubleValue = 0.0;
            Object openingValue = nextSubForm.getSameLineFieldsDic().get(openingLocalID).getValue();
            if(openingValue != null){
                openingDoubleValue = Double.parseDouble(openingValue.toString());
            }
            double updateDoubleValue = 0.0;
            Object updateValue = nextSubForm.getSameLineFieldsDic().get(updateLocalID).getValue();
            if(updateValue != null){
                updateDoubleValue = Double.parseDouble(updateValue.toString());
            }
            double closingDoubleValue = openingDoubleValue - updateDoubleValue;
            nextSubForm.getSameLineFieldsDic().get(runningLocalID).setValue(closingDoubleValue);
            nextSubForm.updateBalanceValue();
        }
    }
}

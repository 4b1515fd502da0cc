/*
 * Connects a JZFormDataProcessor to a WorkFlowDataView. It loads form data, flattens the
 * processor's grouped fields into JZFormGroupData lists and hands them to the view. The view and
 * processor must be set before init, which registers on EventBus, builds the update stream and
 * starts the first load; destroy undoes the registration. Refresh requests from load callbacks and
 * from EventBus notifications all go through updateUISubscriber. That stream waits for 500 ms of
 * quiet, then hides the loading indicator and rebuilds the data on the main thread.
 * refreshDataWithFormInstanceId rebuilds directly in its callback instead.
 */
package com.prinonor.bpm.functionNavigation.workflow.presenter;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataGroupModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataProcessor;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormListCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZSubFormCellModel;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.functionNavigation.workflow.ui.view_interface.WorkFlowDataView;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class WFDataPresenter{

    private JZFormDataProcessor dataProcessor;

    private WorkFlowDataView workFlowDataView;
    /**
     * The emitter side of the debounced update stream. It is assigned only when
     * initUpdateUISubscriber subscribes that stream, and destroy sets it back to null.
     */
    private Subscriber<? super String> updateUISubscriber;

    private JZFormListCellModel formListModel;
    private JZRoleActionModel roleActionModel;
    private List<JZFormGroupData> groupDataList;
    private JZWFListCellModel listModel;
    private String formInstanceId ;
    private String formTplId;
    /**
     * Nothing in this class changes this value from true, so in downloadFormData the & with formU
     * leaves the other operand as it is.
     */
    private boolean formU = true;

    public WFDataPresenter(){

    }

    /**
     * workFlowDataView and dataProcessor must be set before this is called. The loading indicator
     * is hidden whether the load succeeds or not.
     */
    public void init(){

        initUpdateUISubscriber();
        EventBus.getDefault().register(this);
        this.workFlowDataView.showLoading();
        this.dataProcessor.loadFormDataWithFinishedBlock(new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean isSuccess, Object obj) {
                workFlowDataView.hideLoading();
            }
        });

    }
    public void setFormTplId(String aFormTplId){
        this.formTplId = aFormTplId;
    }

    public String getFormTplId(){
        return this.formTplId;
    }
    /**
     * Registers the processor on EventBus as soon as it is set, apart from init.
     */
    public void setDataProcessor(JZFormDataProcessor aProcessor){
        this.dataProcessor = aProcessor;
        this.dataProcessor.registerEventBus();
    }

    public JZFormDataProcessor getDataProcessor(){
        return this.dataProcessor;
    }

    public void setFormView(WorkFlowDataView aFormView){
        this.workFlowDataView = aFormView;
    }
    public void setFormListModel(JZFormListCellModel aListModel){
        this.formListModel = aListModel;
    }

    /**
     * With no list model, the form counts as not valid.
     */
    public boolean isValid(){
        if(this.formListModel == null) {
            return false;
        }else {
            return formListModel.getIsValid();
        }

    }
    /**
     * Builds the permission model from the list model before loading. Editing (FormU) needs formU
     * plus either validity or not being blocked; create, delete and update are allowed only when
     * not blocked. Example: valid false and blocked true give FormU false and MyC, MyD and MyU
     * false. With no list model, only MySU is set, from whatever MyU the new model starts with.
     */
    public void downloadFormData(){
        this.dataProcessor.setFormInstanceId(formInstanceId);
        JZRoleActionModel oModel = new JZRoleActionModel();
        if(this.formListModel != null){
            oModel.setValid(this.formListModel.getIsValid());
            oModel.setFormU(formU & (this.formListModel.getIsValid() | !this.formListModel.getIsBlock()));
            oModel.setMyC(!this.formListModel.getIsBlock());
            oModel.setMyD(!this.formListModel.getIsBlock());
            oModel.setMyU(!this.formListModel.getIsBlock());
        }

        // Super-update follows update: it is true only when formU and MyU are both true.
        oModel.setMySU(formU & oModel.isMyU());
        dataProcessor.setObjRoleActionModel(oModel);
        this.dataProcessor.loadFormDataWithFinishedBlock(new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean isSuccess, Object obj) {
                // On failure only an error is shown. On success the request goes through the
                // debounced stream, so the view is refreshed on the main thread after 500 ms with
                // no newer request.
                if(!isSuccess){
                    workFlowDataView.showErrorMessage("","加载表单数据失败");
                    return;
                }
                updateUISubscriber.onNext("UPDATE_UI");
            }
        });
    }
    /**
     * Turns processor groups into view rows. Hidden groups and hidden fields are dropped, and each
     * ordinary field becomes one row. A type 10 field becomes a header row followed by its
     * sub-form rows.
     */
    private List<JZFormGroupData> generateData(List<JZFormDataGroupModel> aGroupModels){
        List<JZFormGroupData> groupDataList = new ArrayList<>();
        for (JZFormDataGroupModel groupModel : aGroupModels){
            if(groupModel.isHidde()){
                continue;
            }

            JZFormGroupData groupData = new JZFormGroupData();
            groupData.setGroupName(groupModel.getGroupName());
            groupData.setInternationalGroupName(groupModel.getInternationalGroupName());
            // Always false at this point, since hidden groups were skipped above.
            groupData.setHidden(groupModel.isHidde());
            groupData.setFold(groupModel.isfold());
            List<JZFormData> list = new ArrayList<JZFormData>();

            ArrayList<JZFormFieldCellModel> fieldsArray = groupModel.getFieldsArray();
            if(fieldsArray != null){
                for (JZFormFieldCellModel fieldModel : fieldsArray){
                    if(fieldModel.isHidden()){
                        continue;
                    }
                    // 10: 子表单控件
                    if(fieldModel.getControlTypes() == 10){
                        JZFormData fData = new JZFormData();
                        // -1 marks the sub-form header row. Sub-form rows use their index in
                        // realDataSource, and -2 marks a trailing overflow row.
                        fData.setInnerPosition(-1);
                        fData.setFormData(fieldModel);
                        list.add(fData);
                        ArrayList realDataSource = (ArrayList) fieldModel.getRealDataSource();
                        if(realDataSource != null){
                            int size = realDataSource.size();

                            // At most the first 20 sub-form rows are shown. Example: 25 rows give
                            // showNum 20 plus a -2 row; 8 rows give all 8 and no -2 row.
                            int showNum = size >= 20 ? 20 : size;
                            for(int i = 0; i < showNum; i++){
                                JZSubFormCellModel cellModel = (JZSubFormCellModel) realDataSource.get(i);
                                String action = (String) cellModel.getDataDic().get("Action");
                                // Rows whose Action is delete are skipped, but the others keep
                                // their original index i, so innerPosition points into
                                // realDataSource, not into list. A missing Action counts as not
                                // deleted.
                                if(action == null || !action.equals("delete")){
                                    JZFormData subFData = new JZFormData();
                                    subFData.setInnerPosition(i);
                                    subFData.setFormData(fieldModel);
                                    subFData.setSubFormCellModel(cellModel);
                                    list.add(subFData);
                                }
                            }

                            // Uses >= 20, so exactly 20 rows also get the -2 row even though all
                            // of them were shown.
                            if(size >= 20){
                                JZFormData subFData = new JZFormData();
                                subFData.setInnerPosition(-2);
                                subFData.setFormData(fieldModel);
                                list.add(subFData);
                            }

                        }

                    }else {
                        JZFormData fData = new JZFormData();
                        fData.setFormData(fieldModel);
                        list.add(fData);
                    }
                }
            }
            // The cast holds because list was created as an ArrayList.
            groupData.setFormDataList((ArrayList<JZFormData>) list);
            groupDataList.add(groupData);
        }
        return groupDataList;
    }
    /**
     * The OnSubscribe only captures the emitter, and subscribeOn(Schedulers.io()) runs that
     * capture on an io thread. debounce passes on only the last of several requests that come less
     * than 500 ms apart, so a burst of events leads to one rebuild, delivered on the main thread.
     */
    private void initUpdateUISubscriber() {
        Observable.create(new Observable.OnSubscribe<String>() {
            @Override
            public void call(Subscriber<? super String> subscriber) {
                updateUISubscriber = subscriber;
            }
        }).debounce(500, TimeUnit.MILLISECONDS).subscribeOn(Schedulers.io()).
                observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<String>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Errors are only logged.
                JZLogUtils.e(e);
            }

            @Override
            public void onNext(String s) {
                workFlowDataView.hideLoading();
                reLoadData();
            }
        });
    }

    /**
     * Rebuilds the whole row list from the processor's current packaged fields and replaces the
     * view's data. Nothing is compared with or kept from the previous list.
     */
    public void reLoadData(){
        this.groupDataList = generateData(this.dataProcessor.getPackagedFields());
        workFlowDataView.setData(this.groupDataList);
    }

    /**
     * Stores the new id and reloads through the processor. reLoadData runs straight in the
     * callback, with no debounce and no check of isSuccess.
     */
    public void refreshDataWithFormInstanceId(String aInstanceId){
        formInstanceId = aInstanceId;
        dataProcessor.refreshDataWithFormInstanceId(formInstanceId, new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean isSuccess, Object obj) {
                reLoadData();
            }
        });
    }

    public boolean isModify(){
        return dataProcessor.isModify();
    }

    /**
     * A null or empty instance id means a new form.
     */
    public boolean isCreate(){
        return this.formInstanceId == null || this.formInstanceId.isEmpty();
    }
    /**
     * Clearing the emitter makes onMessageEvent ignore later notifications. The stream itself is
     * not unsubscribed here.
     */
    public void destroy(){
        EventBus.getDefault().unregister(this);
        this.updateUISubscriber = null;
    }

    /**
     * Runs on the main thread. Every presenter handles a notification with a null UUID; a
     * notification with a UUID is handled only by the presenter whose processor has the same UUID.
     * name must not be null, because a switch on a null String throws.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification event) {
        String messageUUID = event.getMessageUUID();
        if(messageUUID != null && !messageUUID.equals(dataProcessor.getMessageUUID())) {
            return;
        }
        String name = event.getName();
        switch (name) {
            // There is no break, so this case falls through and sends a second request, which the
            // debounce merges with the first.
            case "NotifyDataSetChanged":
                if(this.updateUISubscriber != null) {
                    updateUISubscriber.onNext("UPDATE_UI");
                }
            case "ReloadTableview":         //重新刷新表单UI
                if(this.updateUISubscriber != null) {
                    updateUISubscriber.onNext("UPDATE_UI");
                }
                break;
            case "NotifyGenerateData":
                if(this.updateUISubscriber != null) {
                    updateUISubscriber.onNext("UPDATE_UI");
                }
                break;
        }
    }
    /**
     * Saves through the processor and reports the outcome with a resource string. It does not
     * reload or close the view.
     */
    public void submit(){
        this.dataProcessor.saveFormDataWithStatusV3("true", true, new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean success, Object data) {
                JZLogUtils.i("TAG","submit success===" + success + ", data===" + data);
                if(success){
                    workFlowDataView.showMessage(workFlowDataView.context().getString(R.string.alertSubmitDone));
                }else {
                    workFlowDataView.showMessage(workFlowDataView.context().getString(R.string.alertSubmitFailed));
                }
            }
        });
    }

    public void setInstanceId(String instanceId){
        formInstanceId = instanceId;
    }

    public String getFormInstanceId(){
        return formInstanceId;
    }
}

/*
 * Drives a scan-based entry screen for one sub-form row: it either creates a new row under a
 * parent field or shows an existing one, writes scanned text or image attachments into the row's
 * fields, and pushes display groups to a ScanView. Call setScanView and setFatherFieldModel before
 * init, and also setSubFormCellModel for an existing row, because init reads them straight away.
 * Refreshes go through updateUISubscriber, which merges bursts of requests and runs reLoadData on
 * the main thread. Callers invoke reLoadData directly only while that subscriber is still null.
 * EventBus notifications that match the parent field's message UUID also trigger refreshes.
 * destroy unregisters from EventBus and detaches the view.
 */
package com.prinonor.bpm.customViews.scan;

import android.text.TextUtils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZSubFormCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.SimpleField;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZLogUtils;

import java.util.ArrayList;
import java.util.HashMap;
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

public class QrCodeScanPresenter {
    private ScanView scanView;                   //上级UI接口
    private boolean isNewFristTime = true;
    private JZSubFormCellModel subFormCellModel; //子模板
    private JZFormFieldCellModel fatherFieldModel; //父模板
    private String scanValue;  //作为记录，暂时无作用
    /**
     * Emitter captured by the Observable in initUpdateUISubscriber; each onNext on it asks for one
     * debounced reLoadData. It stays null until that Observable is subscribed, so every caller
     * falls back to a direct reLoadData when it is null.
     */
    private Subscriber<? super String> updateUISubscriber; //异步处理

    public boolean isNew() {
        return isNew;
    }

    /**
     * init sets this: true when no sub-form model was supplied, which makes initData build a new
     * row and makes onMessageEvent forward events to the row's fields.
     */
    private boolean
            isNew;      //是否为新增，
    /**
     * setModify can set this either way from outside, but onMessageEvent only ever sets it to
     * true.
     */
    private boolean
            isModify;
    private boolean
            enableSubmit = true;
    private int count = 0;

    public void setFatherFieldModel(JZFormFieldCellModel fatherFieldModel) {
        this.fatherFieldModel = fatherFieldModel;
    }

    public void setSubFormCellModel(JZSubFormCellModel subFormCellModel) {
        this.subFormCellModel = subFormCellModel;
    }

    public void setScanView(ScanView scanView) {
        this.scanView = scanView;
    }

    /*****************************************
     *处理扫码结果：有字段id时写入该字段，
     *否则按父字段的解析串写入对应字段，然后刷新界面
     ******************************************/
    public void setScanValue(String fieldId, String goxmlStrings) {
        scanValue = goxmlStrings;
        // With a field id, the scanned string goes to the first field with that id, and only if
        // isValidateValue accepts it. An unknown id changes no field, but the screen is still
        // refreshed below.
        if (!TextUtils.isEmpty(fieldId)) {
            ArrayList<JZFormFieldCellModel> formFieldsArray = subFormCellModel.getFieldsArray();
            if (formFieldsArray!=null)
            {
                for (JZFormFieldCellModel fieldCellModel : formFieldsArray)
                {
                    if (fieldCellModel.getId().equals(fieldId))
                    {
                        if (fieldCellModel.isValidateValue(goxmlStrings) == true) {
                            fieldCellModel.setValue(goxmlStrings);//二维码的值赋给对应字段
                        }
                        break;
                    }
                }
            }
        } else {
            // Without a field id, the parent's formulation string, split on dots, picks the
            // targets. The first part is the field that receives the scanned string, the optional
            // second part names another field, and the optional third part is the integer written
            // to that field. For example "code.type.2" stores the scan in field code and the
            // Integer 2 in field type.
            String formulation = fatherFieldModel.getFormulation();  //formulation==获取解析字符串
            if (TextUtils.isEmpty(formulation)) {
                return;
            }
            String[] formulationList = formulation.split("\\.");//按 . 拆分解析串
            if (!(formulationList != null && formulationList.length >= 0)) {
                return;
            }
            ArrayList<JZFormFieldCellModel> formFieldsArray = subFormCellModel.getFieldsArray();
            String formulationSwitchId="";
            String formulationSwitchValue="";
            // The second field is set only when both its id and its value are present. With a
            // two-part formulation, formulationSwitchValue stays empty and the check in the loop
            // skips it.
            if ( (formulationList.length >= 2) && (!TextUtils.isEmpty(formulationList[1])) ){
                formulationSwitchId = formulationList[1];
                if ( (formulationList.length >= 3) && JZCommonUtil.checkNotNull(formulationList[2]) ) {
                    formulationSwitchValue = formulationList[2];
                }
            }
            // Unlike the id branch, this loop skips isValidateValue and does not stop at a match,
            // so every field with a matching id is written. A non-numeric third part makes
            // Integer.valueOf throw NumberFormatException.
            for(JZFormFieldCellModel fieldCellModel : formFieldsArray){
                if(fieldCellModel.getId().equals(formulationList[0])){
                    fieldCellModel.setValue(goxmlStrings);
                }
                if (fieldCellModel.getId().equals(formulationSwitchId) && !TextUtils.isEmpty(formulationSwitchValue)) {
                    fieldCellModel.setValue(Integer.valueOf(formulationSwitchValue));
                }
            }
        }
        // The payload is ignored; onNext only signals that a refresh is due.
        if (updateUISubscriber != null) {
            updateUISubscriber.onNext("");
        } else {
            reLoadData();//刷新UI
        }
    }

    public void init() {
        // The isRegistered guard means calling init again does not register this object twice,
        // which EventBus would reject with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The refresh pipeline is built before initData, so the row's first load can already go
        // through it.
        initUpdateUISubscriber();
        scanView.showLoading("加载中");
        // A missing sub-form model means a new row, titled with the addNew format string and the
        // parent caption; the title is skipped when the caption is null. An existing row is titled
        // with the caption followed by its order index.
        if (subFormCellModel == null) {
            isNew = true;
            String internationalCaption = fatherFieldModel.getInternationalCaption();
            if (internationalCaption != null) {
                scanView.setTitle(String.format(scanView.context().getString(R.string.addNew), internationalCaption));
            }
        } else {
            isNew = false;
            scanView.setTitle(fatherFieldModel.getInternationalCaption() + subFormCellModel.getOrderIndex());
        }
        initData();
    }

    private void initData() {
        if (isNew) {
            // A new row starts as a map with a random Id, Action create, and OrderIndex equal to
            // the number of items in the parent's value, or 0 when that value is not a List. For
            // example, with three existing rows the new one gets OrderIndex 3.
            Map data = new HashMap();
            data.put("Id", UUID.randomUUID().toString());
            int end = 0;
            if (fatherFieldModel != null) {
                List list = null;
                if (fatherFieldModel.getValue() instanceof List) {
                    list = (List) fatherFieldModel.getValue();
                }
                if (list != null) {
                    end = list.size();
                }
            }
            data.put("OrderIndex", end);
            data.put("Action", "create");
            subFormCellModel = new JZSubFormCellModel();
            subFormCellModel.setShowing(true);
            // The model is filled on an io thread. Afterwards its action is switched to
            // JZSubFormSave, then the parent's countSubFormFieldsUsePassiveRule runs, and only
            // then is a refresh requested.
            subFormCellModel.initAndFillDataV3(data, null, fatherFieldModel, false, true, getFatherFieldModel().getMessageUUID())
                    .doOnNext(new Action1<JZSubFormCellModel>() {
                        @Override
                        public void call(JZSubFormCellModel subFormCellModel) {
                            QrCodeScanPresenter.this.subFormCellModel.changeSubFormAction(JZSubFormCellModel.JZSubFormActionType.JZSubFormSave);
                        }
                    }).map(new Func1<JZSubFormCellModel, Object>() {
                @Override
                public Object call(JZSubFormCellModel s) {
                    QrCodeScanPresenter.this.fatherFieldModel.countSubFormFieldsUsePassiveRule(true, null, false);
                    return s;
                }
            })
                    .subscribeOn(Schedulers.io())
                    .observeOn(Schedulers.io())
                    .subscribe(new Subscriber<Object>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            // A failure only logs the error and hides the loading indicator; the
                            // view receives no data.
                            JZLogUtils.e((Exception) e);
                            scanView.hideLoading();
                        }

                        @Override
                        public void onNext(Object s) {
                            JZLogUtils.i("onNext");
                            // This onNext runs on an io thread. Through updateUISubscriber the
                            // reload moves to the main thread, while the direct reLoadData
                            // fallback runs on this thread.
                            if (updateUISubscriber != null) {
                                updateUISubscriber.onNext("");
                            } else {
                                reLoadData();
                            }
                        }
                    });

        } else {
            // An existing row is already filled, so it is only marked as showing and refreshed.
            subFormCellModel.setShowing(true);
            if (updateUISubscriber != null) {
                updateUISubscriber.onNext("");
            } else {
                reLoadData();
            }
        }

    }

    public void setModify(boolean isAdd) {
        this.isModify = isAdd;
    }

    public boolean isModify() {
        return isModify;
    }

    public JZSubFormCellModel getSubFormCellModel() {
        return subFormCellModel;
    }
    public JZFormFieldCellModel getFatherFieldModel() {
        return fatherFieldModel;
    }

    /********************************************************************************
     * 把子模板字段整理成一组界面数据，隐藏字段不显示
     *************************************************************************************/
    private List<JZFormGroupData> generateData(List<JZFormFieldCellModel> fields) {
        // Returns an empty list when fields is null. Otherwise it returns exactly one group with
        // an empty name, not hidden and not folded, holding every visible field in order.
        List<JZFormGroupData> formGroupDataList = new ArrayList<>();
        if (fields != null) {
            JZFormGroupData formGroupData = new JZFormGroupData();
            formGroupData.setGroupName("");
            formGroupData.setInternationalGroupName("");
            formGroupData.setHidden(false);
            formGroupData.setFold(false);

            List<JZFormData> formDataList = new ArrayList<>();
            if (fields != null) {
                for (JZFormFieldCellModel subField : fields) {
                    if (subField.isHidden()) {
                        continue;
                    }
                    // 10 为子表单控件：先加表头，再逐行加入明细
                    if (subField.getControlTypes() == 10) {
                        // The header entry has inner position -1, and each detail row follows with
                        // its index and its own sub-form model. For example, a sub-form field with
                        // two rows adds three entries, at positions -1, 0 and 1.
                        JZFormData formData = new JZFormData();
                        formData.setInnerPosition(-1);
                        formData.setFormData(subField);
                        List list = new ArrayList<>();
                        list.add(formData);
                        ArrayList<JZSubFormCellModel> detailList = (ArrayList) subField.getRealDataSource();
                        if (detailList != null) {
                            int number = detailList.size();
                            for (int j = 0; j < number; j++) {
                                JZFormData formData_tp = new JZFormData();
                                formData_tp.setInnerPosition(j);
                                formData_tp.setFormData(subField);
                                formData_tp.setSubFormCellModel(detailList.get(j));
                                list.add(formData_tp);
                            }
                        }
                        formDataList.addAll(list);
                        continue;
                    }
                    JZFormData formData = new JZFormData();
                    formData.setFormData(subField);
                    formDataList.add(formData);
                }
            }
            formGroupData.setFormDataList((ArrayList) formDataList);
            formGroupDataList.add(formGroupData);
        }

        return formGroupDataList;
    }

    public void destroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // After scanView is cleared, reLoadData and the NotifyDataSetChanged case skip the view
        // because they check it for null.
        scanView = null;
        if (subFormCellModel != null) {
            subFormCellModel.setShowing(false);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification event) {
        String uuid = event.getMessageUUID();   //消息控制传递的id
        // Events with a null UUID are not filtered out, so any presenter registered at that moment
        // handles them.
        if ((uuid != null) && (!uuid.equals(fatherFieldModel.getMessageUUID())) ) {
            return;// 只处理与父字段消息id一致的通知
        }
        switch (event.getName()) {
            // This case has no break, so NotifyDataSetChanged also falls through to the refresh in
            // the next cases.
            case "NotifyDataSetChanged":
                if (scanView != null) {
                    scanView.notifyDataSetChanged();
                }
            case "ReloadTableview":
            case "NotifyGenerateData":
                if (updateUISubscriber != null) {
                    updateUISubscriber.onNext("");
                } else {
                    reLoadData();
                }
                break;
            case "subFormFieldModify":
                // For this event name the event object must be a JZSubFormCellModel. Only a
                // reported change sets the flag, and nothing here clears it.
                if (((JZSubFormCellModel) event.getObject()).isModify()) {
                    setModify(true);//修改标志改成true
                }
                break;
            default:
                break;
        }
        // Forwarding runs after the switch for every event that passed the UUID filter, whatever
        // its name, but only while the row is new.
        if (isNew() && subFormCellModel != null) {
            ArrayList<JZFormFieldCellModel> fields = subFormCellModel.getFieldsArray();
            if (fields != null) {
                for (JZFormFieldCellModel formFieldCellModel : fields) {//新增时把通知转发给子表单各字段
                    formFieldCellModel.onMessageEvent(event);
                }
            }
        }
    }

    /*****************************************************
     * 界面数据刷新：300ms 内的多次刷新请求合并为一次，在主线程执行
     *******************************************************/
    private void initUpdateUISubscriber() {
        if (updateUISubscriber == null) {//变量控制，防止多次调用
            // The OnSubscribe body runs once, at the subscribe call below, and stores the emitter
            // so other methods can push into the stream. debounce then passes on only the last
            // request after 300 ms with no new request. For example, requests at 0, 100 and 250 ms
            // produce a single reload at about 550 ms.
            Observable.create(new Observable.OnSubscribe<String>() {
                @Override
                public void call(Subscriber<? super String> subscriber) {
                    updateUISubscriber = subscriber;
                }
            }).debounce(300, TimeUnit.MILLISECONDS)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(new Subscriber<String>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            JZLogUtils.e("Form", e.toString());
                        }

                        @Override
                        public void onNext(String o) {
                            reLoadData();
                            JZLogUtils.d(getClass().getSimpleName(), "reloadData");
                        }
                    });
        }

    }

    public void reLoadData() {
        // This requires subFormCellModel to be set. The display data is rebuilt from the current
        // fields on every call.
        List<JZFormGroupData> data = generateData(subFormCellModel.getFieldsArray());
        //更新ui显示
        if (scanView != null) {
            scanView.setData(data);
            scanView.hideLoading();
        }
    }

    /*****************************************************
     *把图片附件写入子模板中 id 对应的字段
     *****************************************************/
    public void setImgList(SimpleField simpleField) {
        List<JZFormFieldCellModel> formFields = subFormCellModel.getFieldsArray();
        String fid = simpleField.getId();
        JZFormFieldCellModel field=null;
        if (formFields != null) {
            for (JZFormFieldCellModel formFieldsitem : formFields) {
                if (formFieldsitem.getId().equals(fid)) {
                    field=formFieldsitem;
                    break;
                }
            }
        }
        // An id with no matching field is ignored, and the attachments are dropped.
        if (field == null) {
            return;
        }
        List<JZAttachmentsModel> clt = simpleField.getValue();
        field.setFormInstanceId(simpleField.getFormInstanceId());
        if (clt != null) {
            // Each attachment is stamped with the target field's entity form id before the list
            // replaces the field value. A null list is stored as it is. The sub-form's
            // refreshDataDic runs afterwards, and no view refresh is requested here.
            for (JZAttachmentsModel cltitem : clt) {
                cltitem.setEntityFormId(field.getEntityFormId());
            }
        }
        field.setValue(clt);
        subFormCellModel.refreshDataDic();
    }

    public boolean isEnableSubmit() {
        return enableSubmit;
    }

    public void setEnableSubmit(boolean enableSubmit) {
        this.enableSubmit = enableSubmit;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }
}

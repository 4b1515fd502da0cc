/*
 * Connects a FormView screen to a JZFormDataProcessor: it loads a form template and instance,
 * turns the processor's grouped fields into a flat list of JZFormGroupData rows for the view, and
 * carries out follow and unfollow, save and submit, sub-form row deletion and barcode row
 * insertion, and web-page saves. The host sets the view, the processor and the template and
 * instance ids first, then calls init or initWorkFlowForm, and ends with onDestroy, which
 * unregisters from EventBus and nulls the shared state. Every asynchronous callback checks
 * formView for null because onDestroy may run first. List rebuilds go through the debounced
 * updateUISubscriber when it exists, and otherwise call reLoadData directly.
 */
package com.prinonor.bpm.functionNavigation.form.presenter;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.appcompat.app.AlertDialog;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.GlobalVariable;
import com.prinonor.bpm.common.dataModels.JZActivityRequestCode;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.db.table.DBDiscussionInfo;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZAttachmentsModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataGroupModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataProcessor;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormFieldCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormGroupData;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormListCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormTemplateModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZSubFormCellModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.SimpleField;
import com.prinonor.bpm.functionNavigation.form.ui.view_interface.FormView;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportLineModel;
import com.prinonor.bpm.functionNavigation.report.ui.activity.ReportActivity;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZScanUtil;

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

public class FormPresenter {
    private FormView formView;
    private String formTplId;
    /**
     * A null or empty value means a new, unsaved form (see isNewCreate); it is read back from the
     * processor after a load, a submit or a save, because the processor may have assigned the id.
     */
    private String formInstanceId;
    private JZFormDataProcessor dataProcessor;
    private JZFormListCellModel formListModel;
    /**
     * The last list built by generateData and passed to the view; onDestroy clears it.
     */
    private List<JZFormGroupData> groupDataList;
    private boolean formU = true;

    /**
     * When true, the "JZFormDataProcessorCheckDefautAutoFill" notification fills report rows into
     * the form using subEntityFormId, tempFolderData and reportTplId, so those three must be set
     * before it arrives.
     */
    private boolean isAspect;

    private String subEntityFormId;

    private ArrayList<JZReportLineModel> tempFolderData;

    private String reportTplId;

    /**
     * Registers for EventBus notifications only, without loading anything; init performs its own
     * registration.
     */
    public void regedit() {
        EventBus.getDefault().register(this);
    }

    /**
     * Workflow variant of loading: it pushes the template and instance ids into the processor and,
     * on success, either hands the page URL to the web view or applies preset values and rebuilds
     * the list directly with reLoadData(true), bypassing the debouncer.
     */
    public void initWorkFlowForm(boolean isSetFrom) {
        dataProcessor.setFormTplId(formTplId);
        formView.showLoading("加载中");
        dataProcessor.setFormInstanceId(formInstanceId);
        dataProcessor.loadFormDataWithFinishedBlock(new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean aSuccess, Object data) {
                // Set before the view check and whatever the outcome, so isHasGetFormTemplateDone
                // reports true once any load attempt has finished.
                setHasGetFormTemplateDone(true);
                if (formView == null) {
                    return;
                }
                // The processor's modify flag is set to isSetFrom after every finished load while
                // the view still exists, including a failed one.
                dataProcessor.setModify(isSetFrom);
                if (!aSuccess) {
                    formView.showErrorMessage("", "加载表单数据失败");
                    return;
                }
                JZFormTemplateModel tplModel = dataProcessor.getTemplateModel();
                // A template resolved by code with a page URL is rendered by the web view, and the
                // native field list is never built for it.
                if (tplModel.isResolveByCode() && !TextUtils.isEmpty(tplModel.getResolvePageUrl())) {
                    formView.loadWebView(tplModel.getResolvePageUrl());
                } else {
                    // Presets are applied before reLoadData so that the generated rows already
                    // carry those values.
                    dataProcessor.fillPerSetValue();
                    reLoadData(true);
                }
            }
        });
    }

    public void init() {
        EventBus.getDefault().register(this);
        if (formView == null) {
            return;
        }
        // Nothing can load without a processor, so an error is shown instead; by this point the
        // presenter is already registered on EventBus.
        if (dataProcessor == null) {
            formView.showErrorMessage("", "JZFormDataProcessor为空");
            return;
        }
        dataProcessor.setFormTplId(formTplId);
        formView.showLoading("加载中");
        //获取表单数据和模板
        downloadFormData(false);
    }

    /**
     * Asks the server whether the current instance is followed (template type 1) and passes the
     * answer to the view; an instance id is required, and OnCompletion is deliberately empty
     * because OnDone carries the result.
     */
    private void checkFocus() {
        if (JZCommonUtil.checkNotNull(formInstanceId)) {
            JZInternetConnecter.checkIsFocusWithTplType(
                    1,
                    formTplId,
                    formInstanceId,
                    null,
                    new JZInternetConnecter.JZActionDoneBlock() {
                        @Override
                        public void OnCompletion(Object result, String message) {

                        }

                        @Override
                        public void OnFailed(Exception e) {
                            JZLogUtils.e(e);
                            if (formView == null) {
                                return;
                            }
                            formView.showErrorMessage("", "检查关注失败");
                        }

                        @Override
                        public void OnDone(Boolean isFocus) {
                            if (formView == null) {
                                return;
                            }
                            formView.setFocus(isFocus);
                        }
                    });
        }
    }

    public String getFormTplId() {
        return formTplId;
    }

    /**
     * Must be set before init or initWorkFlowForm, since both copy this id into the processor.
     */
    public void setFormTplId(String formTplId) {
        this.formTplId = formTplId;
    }

    public JZFormDataProcessor getDataProcessor() {
        return dataProcessor;
    }

    /**
     * A null argument is ignored and the previous processor is kept; each non-null processor is
     * registered on EventBus here.
     */
    public void setDataProcessor(JZFormDataProcessor dataProcessor) {
        if (dataProcessor != null) {
            this.dataProcessor = dataProcessor;
            this.dataProcessor.registerEventBus();
        }
    }

    public void setFormView(FormView formView) {
        this.formView = formView;
    }

    public void setFormListModel(JZFormListCellModel formListModel) {
        this.formListModel = formListModel;
    }

    /**
     * Returns false when no list model has been supplied.
     */
    public boolean isBlock() {
        if (formListModel == null)
            return false;
        return formListModel.getIsBlock();
    }

    /**
     * Returns false when no list model has been supplied.
     */
    public boolean isValid() {
        if (formListModel == null)
            return false;
        return formListModel.getIsValid();
    }

    //获取表单数据和模板
    public void downloadFormData(final boolean isRefresh) {
        // The instance id is pushed first so that the processor loads that instance; a null or
        // empty id loads a blank new form, whose title gets a fixed "new" prefix in front of the
        // template's international name.
        dataProcessor.setFormInstanceId(formInstanceId);
        dataProcessor.loadFormDataWithFinishedBlock(new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean aSuccess, Object data) {
                if (formView == null) {
                    return;
                }
                // Read back before building the title, so an id assigned during the load already
                // counts as an existing form.
                formInstanceId = dataProcessor.getFormInstanceId();
                String title = dataProcessor.getTemplateModel() == null ? "" : dataProcessor.getTemplateModel().getInternationalName();
                if (TextUtils.isEmpty(formInstanceId)) {
                    title = "新建" + title;
                }
                // The title is set even when the load failed, which is why it is computed before
                // the success check.
                formView.setTitle(title);
                if (!aSuccess) {
                    formView.hideLoading();
                    formView.showErrorMessage("", "加载表单数据失败");
                    return;
                }
                // aSuccess is already known to be true here, so only isRefresh decides whether the
                // update-success message is shown.
                if (isRefresh && aSuccess) {
                    formView.showErrorMessage("", "数据更新成功");
                }
                // With the debouncer present, hiding the loading indicator is left to it: "true"
                // leads to reLoadData(true), which hides the indicator after the list is rebuilt.
                if (updateUISubscriber != null) {
                    updateUISubscriber.onNext("true");
                } else {
                    formView.hideLoading();
                }
                //webView 加载自定义html
                JZFormTemplateModel tplModel = dataProcessor.getTemplateModel();
                // A code-resolved template goes to the web view; otherwise presets are applied and
                // the view is told that loading is complete.
                if (tplModel.isResolveByCode() && !TextUtils.isEmpty(tplModel.getResolvePageUrl())) {
                    formView.loadWebView(tplModel.getResolvePageUrl());
                } else {
                    dataProcessor.fillPerSetValue();
                    formView.onLoadDataCompleted();
                }
            }
        });
    }

    /**
     * Follows the current instance (template type 1); OnDone(true) marks the view as followed and
     * shows a success message, OnDone(false) shows a failure message, and OnFailed only logs.
     */
    public void addFocus() {
        if (JZCommonUtil.checkNotNull(formInstanceId)) {
            JZInternetConnecter.addPositionFocusWithTplType(
                    1,
                    formTplId,
                    formInstanceId,
                    "",
                    new JZInternetConnecter.JZActionDoneBlock() {
                        @Override
                        public void OnCompletion(Object result, String message) {

                        }

                        @Override
                        public void OnFailed(Exception e) {
                            JZLogUtils.e(e);
                        }

                        @Override
                        public void OnDone(Boolean isFocus) {
                            if (formView == null) {
                                return;
                            }
                            if (isFocus) {
                                formView.setFocus(true);
                                formView.showMessage("添加关注成功");
                            } else {
                                formView.showMessage("添加关注失败");
                            }
                        }
                    });
        }
    }

    /**
     * Mirror of addFocus: OnDone(true) means the removal succeeded, so the view's followed state
     * is switched off.
     */
    public void removeFocus() {
        if (JZCommonUtil.checkNotNull(formInstanceId)) {
            JZInternetConnecter.removePositionFocusWithTplType(
                    1,
                    formTplId,
                    formInstanceId,
                    "",
                    new JZInternetConnecter.JZActionDoneBlock() {
                        @Override
                        public void OnCompletion(Object result, String message) {

                        }

                        @Override
                        public void OnFailed(Exception e) {
                            JZLogUtils.e(e);
                        }

                        @Override
                        public void OnDone(Boolean isFocus) {
                            if (formView == null) {
                                return;
                            }
                            if (isFocus) {
                                formView.setFocus(false);
                                formView.showMessage("移除关注成功");
                            } else {
                                formView.showMessage("移除关注失败");
                            }
                        }
                    });
        }
    }

    /**
     * Flattens the processor's groups into display rows. Hidden groups and hidden fields are
     * skipped, each ordinary field becomes one row, and a sub-form field (control type 10) becomes
     * a header row, up to 20 data rows and an optional "more" row. Example: a sub-form with 25
     * rows, two of the first 20 marked "delete", yields header + 18 rows + "more" = 20 entries.
     */
    private List<JZFormGroupData> generateData(List<JZFormDataGroupModel> groupArrays) {
        List<JZFormGroupData> groupDataList = new ArrayList<JZFormGroupData>();
        if (groupArrays != null) {
            for (JZFormDataGroupModel groupModel : groupArrays) {
                if (groupModel.isHidde()) {
                    continue;
                }
                JZFormGroupData groupData = new JZFormGroupData();
                groupData.setGroupName(groupModel.getGroupName());
                groupData.setInternationalGroupName(groupModel.getInternationalGroupName());
                // This is always false at this point, because hidden groups were skipped above.
                groupData.setHidden(groupModel.isHidde());
                groupData.setFold(groupModel.isfold());

                List<JZFormData> formDataList = new ArrayList<JZFormData>();

                ArrayList<JZFormFieldCellModel> fieldCellModels = groupModel.getFieldsArray();
                if (fieldCellModels != null) {
                    for (JZFormFieldCellModel fieldModel : fieldCellModels) {
                        if (fieldModel.isHidden())
                            continue;

                        // 10 为子表控件
                        if (fieldModel.getControlTypes() != 10) {
                            JZFormData formData = new JZFormData();
                            formData.setFormData(fieldModel);
                            formData.setShowStickyView(false);
                            formDataList.add(formData);
                        } else {
                            //字表头
                            JZFormData formHeadData = new JZFormData();
                            // Inner position -1 marks the sub-form header row.
                            formHeadData.setInnerPosition(-1);
                            formHeadData.setFormData(fieldModel);
                            formHeadData.setShowStickyView(false);
                            formDataList.add(formHeadData);

                            // When the sub-form has no row list, only the header row is added for
                            // it.
                            List<JZSubFormCellModel> subFormCellModels = (List<JZSubFormCellModel>) fieldModel.getRealDataSource();
                            if (subFormCellModels == null) {
                                continue;
                            }
                            // The cap of 20 counts rows marked "delete" as well, so fewer than 20
                            // data rows may be shown.
                            int subFormCellCount = subFormCellModels.size();
                            //筛选出显示的数量
                            if (subFormCellCount >= 20) {
                                subFormCellCount = 20;
                            }
                            for (int i = 0; i < subFormCellCount; i++) {
                                JZSubFormCellModel subFormCellModel = subFormCellModels.get(i);
                                String action = (String) subFormCellModel.getDataDic().get("Action");
                                if (action != null && action.equals("delete")) {
                                    continue;
                                }
                                JZFormData subFormCell = new JZFormData();
                                // The inner position is the row's index in the full source list,
                                // not its visible position, so deleted rows leave gaps in the
                                // numbering.
                                subFormCell.setInnerPosition(i);
                                subFormCell.setFormData(fieldModel);
                                subFormCell.setSubFormCellModel(subFormCellModel);
                                subFormCell.setShowStickyView(true);
                                formDataList.add(subFormCell);
                            }
                            //显示更多cell
                            if (subFormCellModels.size() >= 20) {
                                JZFormData subFormCell = new JZFormData();
                                subFormCell.setInnerPosition(-2);
                                subFormCell.setFormData(fieldModel);
                                subFormCell.setShowStickyView(true);
                                formDataList.add(subFormCell);
                            }
                        }
                    }
                }
                // Groups that produce no rows are left out entirely.
                if (formDataList.size() > 0) {
                    groupData.setFormDataList((ArrayList<JZFormData>) formDataList);
                    groupDataList.add(groupData);
                }
            }
        }

        return groupDataList;
    }

    /**
     * The emitter captured by initUpdateUISubscriber. It stays null until that method runs and is
     * nulled again by onDestroy, which is why every caller falls back to reLoadData when it is
     * null.
     */
    private Subscriber<? super String> updateUISubscriber;

    /**
     * Builds a pipeline that turns onNext calls into reLoadData on the main thread, debounced by
     * 30 ms: within a burst only the last value survives. Example: "true" then "false" sent 10 ms
     * apart runs only reLoadData(false), so the loading indicator is not hidden.
     */
    private void initUpdateUISubscriber() {
        Observable.create(new Observable.OnSubscribe<String>() {
                    @Override
                    public void call(Subscriber<? super String> subscriber) {
                        updateUISubscriber = subscriber;
                    }
                })
                .debounce(30, TimeUnit.MILLISECONDS)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<String>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // Hides the loading indicator so that a failed reload does not leave it
                        // showing.
                        JZLogUtils.e("Form", e.toString());
                        if (formView == null) {
                            return;
                        }
                        formView.hideLoading();
                    }

                    @Override
                    public void onNext(String isShowLoading) {
                        // Only the exact string "true" hides loading after the rebuild; "false"
                        // and "" rebuild without touching the indicator.
                        boolean showLoading = "true".equals(isShowLoading);
                        reLoadData(showLoading);
                        JZLogUtils.d("FormPresenter", "reloadData");
                    }
                });
    }

    //刷新
    public void reLoadData(boolean isShowLoading) {

        // Returns without doing anything when the view or processor is gone, or when the template
        // is rendered by the web view; otherwise it rebuilds the whole list from the processor's
        // packaged fields each time.
        if (formView == null || dataProcessor == null) {
            return;
        }
        JZFormTemplateModel tplModel = dataProcessor.getTemplateModel();
        if (tplModel != null && tplModel.isResolveByCode() && !TextUtils.isEmpty(tplModel.getResolvePageUrl())) {
            return;
        }
        groupDataList = generateData(dataProcessor.getPackagedFields());
        formView.setData(groupDataList);
        if (isShowLoading) {
            formView.hideLoading();
        }
        formView.updateListViewHolder();
    }

    /**
     * Refreshes the processor for the given id without changing this presenter's formInstanceId;
     * the list is rebuilt and loading hidden whether or not the refresh succeeded.
     */
    public void refreshDataWithFormInstanceId(String formInstanceId) {
        if (formView == null) {
            return;
        }
        formView.showLoading("加载中");
        dataProcessor.refreshDataWithFormInstanceId(formInstanceId, new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean aSuccess, Object data) {
                if (formView == null) {
                    return;
                }
                if (updateUISubscriber != null) {
                    updateUISubscriber.onNext("true");
                } else {
                    reLoadData(true);
                }
            }
        });
    }

    /**
     * Loads data into the processor without any view feedback and marks it modified whatever the
     * result; the presenter's own formInstanceId is left unchanged.
     */
    public void loadFormDataWithFinishedBlock(String formInstanceId) {
        dataProcessor.setFormInstanceId(formInstanceId);
        dataProcessor.loadFormDataWithFinishedBlock(new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean aSuccess, Object data) {
                dataProcessor.setModify(true);
            }
        });
    }

    /**
     * Stores attachment results for one field: the field is looked up by id in the processor's
     * field dictionary and must be present there, since the lookup result is used without a check.
     * Each attachment receives the field's entity form id.
     */
    public void setImgValue(SimpleField simpleField) {
        String fieldId = simpleField.getId();
        JZFormFieldCellModel fieldModel = dataProcessor.getFormDicWithFieldId().get(fieldId);
        fieldModel.setFormInstanceId(simpleField.getFormInstanceId());
        List<JZAttachmentsModel> attachments = simpleField.getValue();
        if (attachments != null) {
            for (JZAttachmentsModel attachmentsModel : attachments) {
                attachmentsModel.setEntityFormId(fieldModel.getEntityFormId());
            }
        }
        fieldModel.setValue(attachments);
        fieldModel.setModify(true);
    }

    /**
     * Marks the given sub-form rows as deleted (JZSubFormDelete), renumbers the remaining live
     * rows from 0, reruns the passive rules, and updates balance lines when the field has a
     * balance configuration. fieldId must name a field in the processor's dictionary; fields other
     * than control type 10 are ignored.
     */
    public void updateSubFormData(String fieldId, ArrayList<JZSubFormCellModel> modifySubs) {
        JZFormFieldCellModel fieldModel = dataProcessor.getFormDicWithFieldId().get(fieldId);
        //过滤掉非子表类型
        if (fieldModel.getControlTypes() != 10) {
            return;
        }
        List<JZSubFormCellModel> subModels = ((List<JZSubFormCellModel>) fieldModel.getRealDataSource());
        Map<String, JZSubFormCellModel> modifyMap = new HashMap();
        //获取到所有变化的对应动平衡线的map
        Map<Map, JZSubFormCellModel> allBalanceMap = new HashMap();
        if (modifySubs != null) {
            for (int i = 0; i < modifySubs.size(); i++) {
                JZSubFormCellModel modifySub = modifySubs.get(i);
                modifyMap.put(modifySub.getId(), modifySub);
                // The key is a Map, so rows with equal balance-id values share one entry; only the
                // first such row in modifySubs decides the lookup index, which searches backwards
                // from just before that row.
                Map<String, Object> balanceDic = modifySub.getBalanceIDFieldValue();
                if (!allBalanceMap.containsKey(balanceDic)) {
                    int index = subModels.indexOf(modifySub);
                    allBalanceMap.put(balanceDic, fieldModel.findLastBalanceLine(balanceDic, index - 1));
                }
            }
        }

        int leftMinIndex = -1;
        ArrayList<JZSubFormCellModel> samePointModelList = new ArrayList<>();
        ArrayList<JZSubFormCellModel> leftModels = new ArrayList<>();
        // Rows are matched by id, so a passed-in row object counts as long as its id equals a
        // source row's id.
        for (JZSubFormCellModel subModel : subModels) {
            if (modifyMap.containsKey(subModel.getId())) {
                samePointModelList.add(subModel);
            } else {
                // Rows already marked "delete" are kept out of the remaining list and are
                // therefore not renumbered.
                if (!"delete".equals(subModel.getDataDic().get("Action"))) {
                    leftModels.add(subModel);
                    int index = subModels.indexOf(subModel);
                    if (leftMinIndex == -1 || leftMinIndex > index) {
                        leftMinIndex = index;
                    }
                }
            }
        }
        int minOrderIndex = -1;
        for (JZSubFormCellModel subModel : samePointModelList) {

            Map actionDic = subModel.getDataDic();
            if (actionDic != null && "create".equals(actionDic.get("Action"))) {
                int index = subModels.indexOf(subModel);
                if (minOrderIndex == -1 || minOrderIndex > index) {
                    minOrderIndex = index;
                }
            }
            //删除复用
            subModel.changeSubFormAction(JZSubFormCellModel.JZSubFormActionType.JZSubFormDelete);
        }
        // The notification carries the field's message UUID; onMessageEvent drops it unless that
        // UUID equals the processor's, and otherwise rebuilds the list without touching the
        // loading indicator.
        EventBus.getDefault().post(new JZNotification("NotifyGenerateData", null, fieldModel.getMessageUUID()));
        //重排剩余行的序号
        int orderIndex = 0;
        // Example: of five rows, rows 1 and 3 are deleted; the rows at indexes 0, 2 and 4 get
        // order indexes 0, 1 and 2.
        for (JZSubFormCellModel modifySub : leftModels) {
            modifySub.reSetOrderIndex(orderIndex);
            orderIndex++;

        }
        // An empty or null selection changes nothing, so the modify flag and the rule recount are
        // skipped.
        if (modifySubs != null && modifySubs.size() > 0) {
            fieldModel.setModify(true);
            //根据规则触发事件
            fieldModel.countSubFormFieldsUsePassiveRule(true, null, false);
        }
        //同时更新整个动平衡线的数据 以及之后所有线的动平衡数据
        if (fieldModel.checkBalanceConfig()) {
            //计算传递本子表中动平衡线之后的所有线
            fieldModel.updateOtherBalanceValue(allBalanceMap);
        }
    }

    /**
     * For each balance key, resets the line after the last unchanged balance line: its opening
     * value becomes the previous line's closing value and its closing value becomes opening minus
     * current. Example: previous closing 500, current 120 gives opening 500 and closing 380.
     * Values are parsed with Double.parseDouble on toString, null counts as 0, and non-numeric
     * text throws.
     */
    private void updateBalanceValueAfterDelete(JZFormFieldCellModel fieldModel, Map<Map, JZSubFormCellModel> allBalanceMap) {
        if (allBalanceMap == null || allBalanceMap.size() == 0) {
            return;
        }

        // All four balance column names must be configured; if any is empty no recalculation is
        // done.
        String balanceColumn = fieldModel.getLocalBalanceRemoteField();
        String openingColumn = fieldModel.getLocalOpeningBalanceField();
        String closingColumn = fieldModel.getLocalClosingBalanceField();
        String currentColumn = fieldModel.getLocalCurrentBalanceField();
        //如果动平衡的4个特殊字段没有指定 则不需要计算
        if (TextUtils.isEmpty(balanceColumn)
                || TextUtils.isEmpty(openingColumn)
                || TextUtils.isEmpty(closingColumn)
                || TextUtils.isEmpty(currentColumn)) {
            return;
        }
        List<JZSubFormCellModel> subModels = ((List<JZSubFormCellModel>) fieldModel.getRealDataSource());
        for (Map.Entry<Map, JZSubFormCellModel> entry : allBalanceMap.entrySet()) {
            JZSubFormCellModel lastBalanceModel = entry.getValue();
            if (lastBalanceModel == null) {
                // 如果从前开始删 删除了所有的数据，那么 应该取 第一条models的 余额字段的值作为起初余额；
                JZSubFormCellModel firstModel = fieldModel.findNextBalanceLine(entry.getKey(), 0);
                if (firstModel == null) {
                    continue;
                }
                JZFormFieldCellModel firstRemainModel = firstModel.getSameLineFieldsDic().get(balanceColumn);
                Object firstRemainValue = firstRemainModel.getValue();
                firstModel.getSameLineFieldsDic().get(openingColumn).setValue(firstRemainValue);
                Object openValue = firstModel.getSameLineFieldsDic().get(openingColumn).getValue();
                double allLeftMoney = openValue != null ? Double.parseDouble(openValue.toString()) : 0;
                Object currentValue = firstModel.getSameLineFieldsDic().get(currentColumn).getValue();
                double currentMoney = currentValue != null ? Double.parseDouble(currentValue.toString()) : 0;
                double closingValue = allLeftMoney - currentMoney;
                firstModel.getSameLineFieldsDic().get(closingColumn).setValue(closingValue);
                //重置完起初 继续更新余额
                firstModel.updateBalanceValue();
            } else {
                JZFormFieldCellModel lastLeftModel = lastBalanceModel.getSameLineFieldsDic().get(closingColumn);
                if (lastLeftModel == null) {
                    continue;
                }
                Object value = lastLeftModel.getValue();//上一条修改线的余额
                int index = subModels.indexOf(lastBalanceModel);
                //重置之后的动平衡线的起初余额 和余额
                JZSubFormCellModel nextModel = fieldModel.findNextBalanceLine(entry.getKey(), index + 1);
                if (nextModel == null) {
                    continue;

                }
                nextModel.getSameLineFieldsDic().get(openingColumn).setValue(value);
                Object openValue = nextModel.getSameLineFieldsDic().get(openingColumn).getValue();
                double allLeftMoney = openValue != null ? Double.parseDouble(openValue.toString()) : 0;
                Object currentValue = nextModel.getSameLineFieldsDic().get(currentColumn).getValue();
                double currentMoney = currentValue != null ? Double.parseDouble(currentValue.toString()) : 0;
                double closingValue = allLeftMoney - currentMoney;
                nextModel.getSameLineFieldsDic().get(closingColumn).setValue(closingValue);
                nextModel.updateBalanceValue();
            }
        }
        // "" rebuilds the list through the debouncer without changing the loading indicator.
        if (updateUISubscriber != null) {
            updateUISubscriber.onNext("");
        }
    }

    public boolean isModify() {
        return dataProcessor.isModify();
    }

    /**
     * Both null and empty count as a new form.
     */
    public boolean isNewCreate() {
        return formInstanceId == null || formInstanceId.isEmpty();
    }

    public boolean isCreated() {
        return !isNewCreate();
    }

    //条形码、二维码 子表cell的插入
    public void setBarCodeValue(final JZFormFieldCellModel fatherFieldModel, final ArrayList<HashMap<String, Object>> resultList, final ArrayList<String> needToDelSubFormId) {
        // Inserts barcode or QR scan results as new sub-form rows. When a list of row ids to
        // delete is given, the matching rows are first collected on a new thread and passed to
        // updateSubFormData, so that deletion and renumbering run on that thread before the
        // insertion. An empty match still emits an empty list, so the insertion always follows.
        if (fatherFieldModel == null || resultList == null) {
            return;
        }
        // The field's row source must be an ArrayList here, because it is cast directly.
        final ArrayList<JZSubFormCellModel> subFormCellCollects = (ArrayList<JZSubFormCellModel>) fatherFieldModel.getRealDataSource();
        if (subFormCellCollects == null || needToDelSubFormId == null) {
            // With no existing rows or no delete list, the scan results are appended straight
            // away.
            setBarCodeValue(fatherFieldModel, resultList);
        } else {
            Observable.from(subFormCellCollects)
                    .filter(new Func1<JZSubFormCellModel, Boolean>() {
                        @Override
                        public Boolean call(JZSubFormCellModel jzSubFormCellModel) {
                            return needToDelSubFormId.contains(jzSubFormCellModel.getId());
                        }
                    })
                    .toList()
                    .subscribeOn(Schedulers.newThread())
                    .subscribe(new Subscriber<List<JZSubFormCellModel>>() {
                        @Override
                        public void onCompleted() {

                        }

                        @Override
                        public void onError(Throwable e) {
                            JZLogUtils.e(getClass().getSimpleName(), e);
                        }

                        @Override
                        public void onNext(List<JZSubFormCellModel> jzSubFormCellModels) {
                            // Copied into a plain ArrayList because updateSubFormData takes that
                            // type.
                            ArrayList collects = new ArrayList();
                            collects.addAll(jzSubFormCellModels);
                            updateSubFormData(fatherFieldModel.getId(), collects);
                            setBarCodeValue(fatherFieldModel, resultList);
                        }
                    });
        }
    }

    /**
     * Appends one row per scan result. Each row gets a fresh UUID as Id, OrderIndex = existing row
     * count + its position, and Action "create"; then the scanned map's entries are copied over
     * these defaults. Example: 4 existing rows and 3 scans give OrderIndex 4, 5 and 6.
     */
    private void setBarCodeValue(final JZFormFieldCellModel fatherFieldModel, final ArrayList<HashMap<String, Object>> resultList) {
        final int finalIndex;
        if (fatherFieldModel == null) {
            finalIndex = 0;
        } else {
            List realSubFormArray = null;
            if (fatherFieldModel.getValue() instanceof List) {
                realSubFormArray = (List) fatherFieldModel.getValue();
            }
            // The starting order index comes from the field's current value only when that value
            // is a List; otherwise numbering starts at 0.
            finalIndex = realSubFormArray != null ? realSubFormArray.size() : 0;
        }

        // Positions rather than the maps themselves are emitted, so that each row knows its offset
        // in resultList.
        ArrayList indexs = new ArrayList();
        for (int i = 0; i < resultList.size(); i++) {
            indexs.add(i);
        }
        Observable.from(indexs)
                .concatMap(new Func1<Integer, Observable<JZFormFieldCellModel>>() {
                    @Override
                    public Observable<JZFormFieldCellModel> call(Integer index) {
                        HashMap<String, Object> keyValueDic = resultList.get(index);
                        Map initDic = new HashMap();
                        initDic.put("Id", UUID.randomUUID().toString());
                        initDic.put("OrderIndex", finalIndex + index);
                        initDic.put("Action", "create");
                        // putAll runs last, so a scanned "Id", "OrderIndex" or "Action" key
                        // overrides the default value.
                        initDic.putAll(keyValueDic);
                        return new JZSubFormCellModel().initAndFillDataV3(initDic, null, fatherFieldModel, true, false, fatherFieldModel.getMessageUUID()).doOnNext(new Action1<JZSubFormCellModel>() {
                            @Override
                            public void call(JZSubFormCellModel jzFormFieldCellModel) {
                                if (jzFormFieldCellModel != null) {
                                    // Every newly built row is switched to the JZSubFormSave
                                    // action once it has been filled.
                                    jzFormFieldCellModel.changeSubFormAction(JZSubFormCellModel.JZSubFormActionType.JZSubFormSave);
                                }
                            }
                        });

                    }
                })
                .toList()
                .subscribeOn(Schedulers.computation())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<List<JZFormFieldCellModel>>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e(getClass().getSimpleName(), e);
                    }

                    @Override
                    public void onNext(List<JZFormFieldCellModel> jzFormFieldCellModels) {
                        // Runs on the main thread once all rows are built: rules are recounted
                        // before the list is rebuilt, so the recomputed values appear in the new
                        // rows.
                        fatherFieldModel.countSubFormFieldsUsePassiveRule(true, null, false);
                        reLoadData(false);
                        if (formView != null) {
                            formView.notifyDataSetChanged();
                        }
                        // Clears the global scan context so that a later scan does not reuse this
                        // field or row.
                        GlobalVariable.fatherFieldModel = null;
                        GlobalVariable.subFormCellModel = null;
                        //条码
                        JZScanUtil.fieldCellModel = null;
                    }
                });
    }

    /**
     * Unregisters only when registered, destroys the processor and nulls the shared fields;
     * afterwards every pending callback finds formView null and stops, and loading again needs a
     * new processor.
     */
    public void onDestroy() {

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        formView = null;
        formTplId = null;
        formInstanceId = null;
        if (dataProcessor != null) {
            dataProcessor.onDestroy();
            dataProcessor = null;
        }
        formListModel = null;
        if (groupDataList != null) {
            groupDataList.clear();
            groupDataList = null;
        }
        updateUISubscriber = null;
        objTplName = null;
        subEntityFormId = null;
        tempFolderData = null;
        reportTplId = null;
    }

    //收到回调，应该去update UI了 /报错
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification msg) {
        // Delivered on the main thread. Notifications are ignored when the view is gone, when the
        // name is empty, or when the name is "positionFocusChange". A notification with a UUID is
        // handled only if the UUID equals the processor's; notifications without a UUID reach
        // every presenter.
        String messageUUID = msg.getMessageUUID();

        if (formView == null) {
            return;
        }
        String name = msg.getName();
        if (TextUtils.isEmpty(name)) {
            return;
        }

        if ("positionFocusChange".equals(name)) {
            return;
        }

        if (null != messageUUID && dataProcessor != null) {
            if (!messageUUID.equals(dataProcessor.getMessageUUID())) {
                return;
            }
        }

        switch (name) {
            // "ReloadTableview" hides loading after the rebuild; "loadFormDataCompleted" and
            // "NotifyGenerateData" rebuild without changing the loading indicator.
            case "ReloadTableview":
                if (updateUISubscriber != null) {
                    updateUISubscriber.onNext("true");
                } else {
                    reLoadData(true);
                }
                break;
            case "loadFormDataCompleted":
                if (updateUISubscriber != null) {
                    updateUISubscriber.onNext("false");
                } else {
                    reLoadData(false);
                }
                break;
            case "NotifyDataSetChanged":
                if (formView != null) {
                    formView.notifyDataSetChanged();
                }
                break;
            // Auto-fill from report rows happens only in aspect mode.
            case "JZFormDataProcessorCheckDefautAutoFill":
                //检测是否需要自动填写数据
                if (isAspect()) {
                    dataProcessor.fillReportDataToListFiled(subEntityFormId, tempFolderData, reportTplId);
                }
                break;
            case "JZGetAutoFillDataProgress":
                //检测是否需要自动填写数据进度
                if (formView != null) {
                    // The payload must be an Integer progress value; the cast unboxes it.
                    int current = (int) msg.getObject();
                    formView.getAutoFillProgress(current);
                }
                break;
            case "JZGetAutoFillDataFail":
                // The payload must be a String; the dialog uses the view's context and can only be
                // closed with its button.
                String str = (String) msg.getObject();
                new AlertDialog.Builder(formView.context(), R.style.DialogStyle).setTitle(R.string.alertKindnessRemind)
                        .setMessage("自动填写失败 : " + str).setPositiveButton(R.string.ok, null).setCancelable(false).show();
                break;
            case "NotifyGenerateData":
                if (updateUISubscriber != null) {
                    updateUISubscriber.onNext("false");
                } else {
                    reLoadData(false);
                }
                break;
            // Opens ReportActivity so the user can pick report rows for a field. The field's data
            // source is recorded as the fill target for fillReportDataToListFiled. Each query
            // condition takes the current value of its FormField as DestValue. Example:
            // {FormField: f1, ReportColumn: C, Operator: =} with f1 = "A" gives {ReportColumn: C,
            // Operator: =, DestValue: "A"}.
            case "JZFormPickDataFromeReport":
                Object object = msg.getObject();
                if (object instanceof JZFormFieldCellModel) {
                    JZFormFieldCellModel fieldCellModel = (JZFormFieldCellModel) object;
                    //记录需要取报表参数的控件ID
                    dataProcessor.setNeedPickDataFromReportFieldId(fieldCellModel.getDataSource());
                    HashMap pickDataDic = fieldCellModel.getReportPickDic();
                    Bundle bundle = new Bundle();
                    bundle.putBoolean("isPickDataFromReport", true);
                    bundle.putString("title", (String) pickDataDic.get("buttonName"));
                    bundle.putString("reportTplId", (String) pickDataDic.get("reportTplId"));
                    List<Map> fieldConditions = (List<Map>) pickDataDic.get("reportQueryCondition");
                    if (fieldConditions != null && fieldConditions.size() > 0) {
                        ArrayList<HashMap> queryConditions = new ArrayList<>();
                        for (Map fieldCondition : fieldConditions) {
                            String formFieldId = (String) fieldCondition.get("FormField");
                            // Conditions without a form field, or whose field is missing from the
                            // processor's dictionary, are skipped.
                            if (TextUtils.isEmpty(formFieldId)) {
                                continue;
                            }

                            JZFormFieldCellModel formFieldCellModel = dataProcessor.getFormDicWithFieldId().get(formFieldId);
                            if (formFieldCellModel == null) {
                                continue;
                            }

                            // The field value must be a String or null for this cast.
                            String destValue = (String) formFieldCellModel.getValue();
                            HashMap queryCondition = new HashMap();
                            queryCondition.put("ReportColumn", (String) fieldCondition.get("ReportColumn"));
                            queryCondition.put("Operator", (String) fieldCondition.get("Operator"));
                            queryCondition.put("DestValue", destValue);
                            queryConditions.add(queryCondition);
                        }
                        // The conditions are added to the bundle only when at least one survived
                        // the filtering.
                        if (queryConditions.size() > 0) {
                            bundle.putSerializable("queryStringWithColumnName", queryConditions);
                        }
                    }
                    // The button label formats R.string.fillTo with the template's international
                    // name.
                    String fillTo = formView.context().getString(R.string.fillTo, getDataProcessor().getTemplateModel().getInternationalName());
                    bundle.putString("fillToFormButtonName", fillTo);
                    bundle.putSerializable("captionFormHeaderDic", pickDataDic);
                    Intent intent = new Intent(formView.context(), ReportActivity.class);
                    intent.putExtras(bundle);
                    // The picked rows come back to the view under the request code
                    // PICK_DATAF_ROME_REPORT.
                    formView.startActivityForResult(intent, JZActivityRequestCode.PICK_DATAF_ROME_REPORT);
                }
                break;
            default:
                break;
        }

    }

    /**
     * Submits with status "true". On success the instance id is read back and the view closes if
     * the template starts from an operation node or closes after submit. On failure the result
     * data, if present, must be an Exception, and its message is shown in a dialog.
     */
    public void submit() {
        if (formView != null) {
            formView.showLoading("提交中");
        }
        dataProcessor.saveFormDataWithStatusV3("true", true, new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean aSuccess, Object data) {
                if (formView == null) {
                    return;
                }
                formView.hideLoading();
                if (aSuccess) {
                    formView.showMessage(formView.context().getString(R.string.alertSubmitDone));
                    formInstanceId = dataProcessor.getFormInstanceId();
                    formView.submitFinish();

                    //判断业务模版是否配置开始为操作节点，配置后提交完表单返回主界面
                    if (dataProcessor.isStartFromOperationNode()) {
                        formView.finishViewForOperationNode();
                    } else if (dataProcessor.isCloseFormAfterFormSubmit()) {
                        formView.finishViewForOperationNode();
                    }
                } else {
                    formView.submitError();
                    if (data == null) {
                        return;
                    }
                    String tmp = ((Exception) data).getMessage();
                    formView.showMessageWithDialog(tmp);
                }
            }
        });
    }

    /**
     * Saves as a draft with status "false". Unlike submit, only the close-after-submit setting
     * closes the view, and a failure shows a generic message rather than the exception text.
     */
    public void saveForm() {
        if (formView != null) {
            formView.showLoading("正在保存...");
        }
        dataProcessor.saveFormDataWithStatusV3("false", true, new JZFormDataProcessor.FormDataProcessDoneBlock() {
            @Override
            public void doneBlock(boolean aSuccess, Object data) {

                JZLogUtils.i("Form", "save success===" + aSuccess + ", data===" + data);

                if (formView == null)
                    return;
                formView.hideLoading();

                if (aSuccess) {
                    formView.showMessage(formView.context().getString(R.string.alertSaveDone));
                    formInstanceId = dataProcessor.getFormInstanceId();
                    formView.saveFinish();
                    //这里要进行判读 和提交不一样
                    if (dataProcessor.isCloseFormAfterFormSubmit()) {
                        formView.finishViewForOperationNode();
                    }
                } else {
                    formView.showMessage(formView.context().getString(R.string.alertSaveFailed));
                    formView.saveError();
                }
            }
        });
    }


    /**
     * The target field id is the one recorded when a "JZFormPickDataFromeReport" notification was
     * handled, so that step must come first; without a processor nothing happens.
     */
    public void fillReportDataToListFiled(ArrayList<JZReportLineModel> reportModels, String formId, boolean clearLastData) {
        if (dataProcessor != null) {
            dataProcessor.fillReportDataToListFiled(dataProcessor.getNeedPickDataFromReportFieldId(), reportModels, formId, clearLastData);
        }
    }

    public void setInstanceId(String instanceId) {
        this.formInstanceId = instanceId;
    }

    public String getFormInstanceId() {
        return this.formInstanceId;
    }

    /**
     * Returns null when there is no processor.
     */
    public JZRoleActionModel getRoleActionModel() {
        return dataProcessor != null ? dataProcessor.getObjRoleActionModel() : null;
    }

    /**
     * Returns false when there is no processor or no toolbar setting; the template model must
     * already be loaded, since it is used without a null check.
     */
    public boolean disableSave() {
        if (dataProcessor != null) {
            JZFormTemplateModel.ToolbarSetting setting = dataProcessor.getTemplateModel().getToolbarSetting();
            return setting != null ? setting.isDisableStagingFun() : false;
        }
        return false;
    }

    /**
     * Same rules as disableSave, reading the copy-disable switch instead.
     */
    public boolean disableCopyFormOtherForm() {
        if (dataProcessor != null) {
            JZFormTemplateModel.ToolbarSetting setting = dataProcessor.getTemplateModel().getToolbarSetting();
            return setting != null ? setting.isDisableCopyFun() : false;
        }
        return false;
    }

    /**
     * Builds a discussion record of type "1" from the template id and name and the instance id and
     * title; it needs a processor whose template is loaded.
     */
    public DBDiscussionInfo getDiscussionInfo() {
        DBDiscussionInfo discussionInfo = new DBDiscussionInfo();
        discussionInfo.setType("1");
        discussionInfo.setTemplateId(getFormTplId());
        discussionInfo.setTemplateName(getDataProcessor().getTemplateModel().getName());
        discussionInfo.setInstanceId(getFormInstanceId());
        discussionInfo.setInstanceName(dataProcessor.getFormTitle());
        return discussionInfo;
    }

    public boolean isAspect() {
        return isAspect;
    }

    public void setAspect(boolean aspect) {
        isAspect = aspect;
    }

    public String getSubEntityFormId() {
        return subEntityFormId;
    }

    public void setSubEntityFormId(String subEntityFormId) {
        this.subEntityFormId = subEntityFormId;
    }

    public ArrayList<JZReportLineModel> getTempFolderData() {
        return tempFolderData;
    }

    public void setTempFolderData(ArrayList<JZReportLineModel> tempFolderData) {
        this.tempFolderData = tempFolderData;
    }

    public String getReportTplId() {
        return reportTplId;
    }

    public void setReportTplId(String reportTplId) {
        this.reportTplId = reportTplId;
    }


    public String getObjTplName() {
        return objTplName;
    }

    public void setObjTplName(String objTplName) {
        this.objTplName = objTplName;
    }

    private String objTplName;

    /**
     * Only initWorkFlowForm sets this flag to true.
     */
    public boolean isHasGetFormTemplateDone() {
        return hasGetFormTemplateDone;
    }

    public void setHasGetFormTemplateDone(boolean hasGetFormTemplateDone) {
        this.hasGetFormTemplateDone = hasGetFormTemplateDone;
    }

    private boolean hasGetFormTemplateDone;

    /**
     * The server's reply is serialized to JSON and handed to the web page. On an error the page
     * gets {"success":false,"message":...} and the user a save or submit failure toast.
     */
    public void saveFormDataForWebView(boolean isSubmit, String objectId, String objTplId, String postData) {
        // The request runs on the io scheduler and its results arrive on the main thread; isSubmit
        // also chooses the failure text. A successful reply shows no toast, and both results are
        // dropped, after logging, once the view is gone.
        RetrofitFactory.getInstance()
                .saveFormDataForWebView(isSubmit, objectId, objTplId, postData)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Map>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e("FormPresenter", "", new Exception(e));
                        if (formView != null) {
                            Map<String, Object> result = new HashMap<>();
                            result.put("success", false);
                            result.put("message", e.getMessage());
                            formView.refreshWebViewData(JZCommonUtil.getGson().toJson(result));
                            formView.showMessage(formView.context().getString(isSubmit ? R.string.alertSubmitFailed : R.string.alertSaveFailed));
                        }
                    }

                    @Override
                    public void onNext(Map objMap) {
                        if (formView != null) {
                            String str = JZCommonUtil.getGson().toJson(objMap);
                            formView.refreshWebViewData(str);
                        }
                    }
                });
    }

    /**
     * Passes the selection state and the static instance id to the processor, in that order.
     */
    public void setStaticFormData(boolean hasSelect, String staticInstanceId) {
        dataProcessor.setStaticFormCanSubmit(hasSelect);
        dataProcessor.setStaticFormData(staticInstanceId);
    }
}

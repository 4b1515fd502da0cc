/*
 * Coordinates one workflow screen: it passes ids and flags to a JZWFDataProcessor, loads the
 * instance, and reports results back to a WorkFlowView. init must run after setWorkFlowView,
 * setProcessor and the id setters, because it reads them once, copies them into the processor,
 * registers for EventBus events and starts loading. The load and save callbacks write the shared
 * fields wfInstanceId, listCellModel and currentNodeId, which later calls such as
 * getFormDataProcessor and getSplitData read. Saving and submitting take either the processor's
 * done-block path or an Rx path for operation nodes, depending on isStartFromOperationNode.
 * onDestory unregisters and clears the view, so most callbacks check for a null view before using
 * it.
 */
package com.prinonor.bpm.functionNavigation.workflow.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.db.table.DBDiscussionInfo;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataProcessor;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.WFNode;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportLineModel;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataInstanceModel;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFDataProcessor;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFListCellModel;
import com.prinonor.bpm.functionNavigation.workflow.dataModels.JZWFTplModel;
import com.prinonor.bpm.functionNavigation.workflow.ui.view_interface.WorkFlowView;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;
import com.prinonor.bpm.utils.sqlite.entity.WorkDiscussionTable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The presenter keeps mutable state that asynchronous callbacks read and overwrite, so a getter's
 * value can change after a load or save finishes.
 */
public class WorkFlowPresenter {

    private JZWFListCellModel listCellModel;
    /**
     * Maps action codes, as strings, to display labels. The keys are "0", "1", "2", "3", "4",
     * "10", "11", "12" and "101". The field stays null until init fills it.
     */
    private Map actionNameDic;
    private String wfInstanceId;
    private WorkFlowView workFlowView;
    /**
     * Node id of the current step. init sets it to "" when there is no list cell model and
     * replaces it after loading, and getFormDataProcessor gives it to each form processor.
     */
    private String currentNodeId;
    private JZWFDataProcessor processor;
    /**
     * Composite ids of the chosen next actors, which getNextActors serialises. init replaces this
     * list with an empty one, so a setSelectedActors call made before init is discarded.
     */
    private ArrayList<String> selectedActors = new ArrayList<>();
    /**
     * Keyed by item-list field id, and each value becomes ItemListSubFields in getSplitData. Only
     * keys listed in the model's split item fields are sent; other keys are ignored.
     */
    private Map selectedSplitData = new HashMap();
    /**
     * The chosen action code, which getActionResult reads. The default 0 maps to "1".
     */
    private int actionType;
    private boolean isAspect;

    public Map getSelectedSplitData() {
        return selectedSplitData;
    }

    public void setSelectedSplitData(Map selectedSplitData) {
        this.selectedSplitData = selectedSplitData;
    }

    private String wfTplId;

    public void setWorkFlowView(WorkFlowView workFlowView) {
        this.workFlowView = workFlowView;
    }

    public String getWfTplId() {
        return wfTplId;
    }

    public void setWfTplId(String wfTplId) {
        this.wfTplId = wfTplId;
    }

    private String wfTitle;
    private Long WFVersion;
    private boolean isContinue;
    private JZFormDataProcessor formDataProcessor;
    private ArrayList<JZReportLineModel> tempFolderData;
    //相关汇报单ID
    private String reportTplId;
    private JZRoleActionModel actionModel;
    /**
     * submitWithActorList does nothing at all, not even show the loading indicator, while this
     * flag is true.
     */
    private boolean haveRemind;

    public void setWFVersion(Long WFVersion) {
        this.WFVersion = WFVersion;
    }

    public String getWfInstanceId() {
        return wfInstanceId;
    }

    public void setWfInstanceId(String wfInstanceId) {
        this.wfInstanceId = wfInstanceId;
    }

    public void setRemindMe(boolean remindMe) {
        isRemindMe = remindMe;
    }

    /**
     * Passed to the processor only during init, so changing it later has no effect on the loaded
     * processor.
     */
    private boolean isRemindMe;

    public JZWFDataProcessor getProcessor() {
        return processor;
    }

    public void setProcessor(JZWFDataProcessor processor) {
        this.processor = processor;
    }

    public JZWFListCellModel getListCellModel() {
        return listCellModel;
    }

    public void setListCellModel(JZWFListCellModel listCellModel) {
        this.listCellModel = listCellModel;
    }

    public void setWfTitle(String wfTitle) {
        this.wfTitle = wfTitle;
    }

    /**
     * Needs workFlowView and processor set beforehand, or the first use of either fails. It
     * registers this object with EventBus, which must be balanced by onDestory.
     */
    public void init() {
        EventBus.getDefault().register(this);
        actionNameDic = new HashMap();
        Context cxt = workFlowView.context();

        actionNameDic.put("0", cxt.getString(R.string.splitWorkflow));//拆分
        // Approve and reject labels come from the list cell model when one was supplied, and
        // otherwise from resources. loadInstanceData relabels them once the real model has loaded.
        actionNameDic.put("1", listCellModel != null ? listCellModel.getApproveText() : cxt.getString(R.string.wfApprove));//路由
        actionNameDic.put("2", listCellModel != null ? listCellModel.getRejectText() : cxt.getString(R.string.wfReject));//修正
        actionNameDic.put("3", cxt.getString(R.string.wfVeto));//作废
        actionNameDic.put("4", cxt.getString(R.string.wfRecall));//撤回
        actionNameDic.put("10", cxt.getString(R.string.wfContinue));//继续
        actionNameDic.put("11", cxt.getString(R.string.wfStop));//暂停
        actionNameDic.put("12", cxt.getString(R.string.wfEnd));//结束
        actionNameDic.put("101", cxt.getString(R.string.submit));//发起

        // Starts each init with no next actors selected.
        selectedActors = new ArrayList<>();
        currentNodeId = "";
        if (listCellModel != null) {
            currentNodeId = listCellModel.getCurrentNodeId();
        }
        // All ids and flags are copied here before loading starts, so setters called after init do
        // not affect this processor's load.
        processor.setCurrentNodeId(currentNodeId);
        processor.setWFTplId(this.wfTplId);
        processor.setWFVersion(WFVersion);
        processor.setWfInstanceId(wfInstanceId);
        processor.setStartFromOperationNode(isStartFromOperationNode);
        processor.setMainWFTplId(mainWFTplId);
        processor.setMainWFInstanceId(mainWFInstanceId);
        processor.setMainWFNodeId(mainWFNodeId);
        processor.setRemindMe(isRemindMe);
        loadInstanceData();
    }

    private void loadInstanceData() {
        // When the load finishes, the presenter takes the instance id and list model from the
        // processor as the source of truth. If the view was destroyed in the meantime, it skips
        // all of this.
        processor.loadWFDataWithFinishedBlock(new JZWFDataProcessor.WFDataProcessDoneBlock() {
            @Override
            public void doneBlock(Object data, boolean success) {
                if (workFlowView != null) {
                    Context cxt = workFlowView.context();
                    // The processor may report a different instance id than the one passed in, so
                    // the field is re-read here, and isNewCreate reflects this value.
                    wfInstanceId = processor.getWfInstanceId();
                    listCellModel = processor.getListCellModel();

                    if (listCellModel != null) {
                        // Replaces the fallback labels set in init with the loaded model's own
                        // approve and reject texts.
                        actionNameDic.put("1", listCellModel != null ? listCellModel.getApproveText() : cxt.getString(R.string.wfApprove));//路由
                        actionNameDic.put("2", listCellModel != null ? listCellModel.getRejectText() : cxt.getString(R.string.wfReject));//修正

                        currentNodeId = listCellModel.getCurrentNodeId();
                        // wfTitle gets the "新建" prefix only when neither a title nor an instance
                        // id exists, that is, when a new instance is being created. The view title
                        // set next still uses the model's plain title.
                        if (TextUtils.isEmpty(wfTitle) && TextUtils.isEmpty(wfInstanceId)) {
                            wfTitle = "新建" + listCellModel.getTitle();
                        }
                        workFlowView.setTitle(listCellModel.getTitle());
                    } else {
                        // Without a loaded model, the title falls back to the wfTitle passed in
                        // through setWfTitle.
                        workFlowView.setTitle(wfTitle);
                    }

                    // The success flag is passed on whatever its value, so the view decides how to
                    // handle a failed load.
                    workFlowView.onLoadWFDataWithFinished(success);
                    workFlowView.hideLoading();
                }
            }
        });
    }

    /**
     * 获取当前流程实例允许的撤回状态
     */
    public void getWithdrawStatus() {
        // The view is updated only when the query succeeds and the view is still alive. A failure
        // leaves the current withdraw state untouched.
        processor.getAllowWFInstWithdraw(new JZWFDataProcessor.WFDataProcessDoneBlock() {
            @Override
            public void doneBlock(Object data, boolean success) {
                if (success && workFlowView != null) {
                    workFlowView.setCanWithdraw(processor.isAllowWithdraw());
                }
            }
        });
    }

    /**
     * Delivered on the main thread while registered, which is between init and onDestory.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(JZNotification notification) {
        String name = notification.getName();
        // Notifications with a null or empty name are ignored.
        if (TextUtils.isEmpty(name)) return;
        // "positionFocusChange" is accepted on purpose, and nothing happens for it.
        if ("positionFocusChange".equals(name)) {

        } else if (name.equals("JZWorkFlowSelectForm")
                && getProcessor().getUnSetedDataObjectDic() != null
                && notification.getObject() != null) {
            // The form object's string form is the key, so once a form is selected it is no longer
            // listed among the unset data objects.
            getProcessor().getUnSetedDataObjectDic().remove(notification.getObject().toString());
        }
    }

    /**
     * Saves without submitting. The loading indicator stays until a callback hides it.
     */
    public void saveWorkFlow() {
        workFlowView.showLoading("正在提交");
        if (isStartFromOperationNode) {
            // In the operation-node path the save is not a submit, duplicates are not checked,
            // remind-me is off and no signatures are sent.
            saveWFForOperationNode(false, false, false, getNextActors(), null);
            return;
        }
        // The status string "false" means save only, while submitWithActorList passes "true" for a
        // submit.
        processor.saveWFWithStatus("false", false, false, getNextActors(), null, new JZWFDataProcessor.WFDataProcessDoneBlock() {
            @Override
            public void doneBlock(Object data, boolean success) {
                JZLogUtils.i("TAG", "save success===" + success + ", data===" + data);
                if (workFlowView == null) {
                    return;
                }
                workFlowView.hideLoading();
                if (success) {
                    workFlowView.showMessage(workFlowView.context().getString(R.string.alertSaveDone));
                    // The refreshed id makes isCreated true after the first successful save of a
                    // new instance.
                    wfInstanceId = processor.getWfInstanceId();
                    workFlowView.saveFinish(true, "");
                } else {
                    // The error text is chosen in this order: a null result gives the default
                    // resource message, an Exception gives its message, and anything else gives
                    // its toString.
                    if (data == null) {
                        workFlowView.saveFinish(false, workFlowView.context().getString(R.string.alertSaveFailed));
                    } else if (data instanceof Exception) {
                        Exception e = (Exception) data;
                        JZLogUtils.e("WorkFlowPresenter", e);
                        workFlowView.saveFinish(false, e.getMessage());
                    } else {
                        JZLogUtils.e("WorkFlowPresenter", data.toString());
                        workFlowView.saveFinish(false, data.toString());
                    }

                }
                // WFListChange is posted after both success and failure so that lists can refresh.
                // It is not posted when the view is already gone, because the method returns
                // earlier.
                EventBus.getDefault().post(new JZNotification("WFListChange", "", ""));
            }
        });
    }

    /**
     * 从操作节点发起时的保存或提交
     *
     * @param isSubmit 是否为发起即提交
     */
    private void saveWFForOperationNode(boolean isSubmit, boolean checkDuplicate, boolean isRemindMe, String nextActors, String signatures) {
        // The operation-node path uses Rx instead of the done-block callback. It never posts
        // WFListChange and skips its view updates once the view has been destroyed.
        processor.saveWFWithStatusForOperationNode(isSubmit, checkDuplicate, isRemindMe, nextActors, signatures)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // A destroyed view ends the callback without reporting anything.
                        if (workFlowView == null) {
                            return;
                        }
                        workFlowView.hideLoading();
                        JZLogUtils.e("WorkFlowPresenter", e);
                        workFlowView.saveFinish(false, e.getMessage());
                    }

                    @Override
                    public void onNext(JZNetDataModel netDataModel) {
                        if (workFlowView == null) {
                            return;
                        }
                        if (netDataModel.isSuccess()) {
                            // A submit ends here. A draft save continues by reloading the saved
                            // instance.
                            if (isSubmit) {
                                workFlowView.hideLoading();
                                workFlowView.showMessage(workFlowView.context().getString(R.string.alertSubmitDone));
                                workFlowView.submitFinish(true, null);
                            } else {
                                // The response data must be a Map. If the "wFInstanceId" entry is
                                // missing, String.valueOf produces the text "null", which then
                                // counts as a created instance.
                                Map map = (Map) netDataModel.getData();
                                wfInstanceId = String.valueOf(map.get("wFInstanceId"));
                                processor.setWfInstanceId(wfInstanceId);
                                // Reloads the data instances under the new id and points the main
                                // form at the saved form and workflow ids, so later edits go to
                                // the stored records.
                                processor.getWFDataInstancesForFresh(true, new JZWFDataProcessor.WFDataProcessDoneBlock() {
                                    @Override
                                    public void doneBlock(Object data, boolean success) {
                                        if (workFlowView == null) {
                                            return;
                                        }
                                        workFlowView.hideLoading();
                                        if (success) {
                                            // The main form instance's objData must already be a
                                            // JZFormDataProcessor for this cast to work.
                                            JZFormDataProcessor objData = (JZFormDataProcessor) processor.getMainFormDataInstance().objData;
                                            objData.setFormInstanceId(processor.getMainFormDataInstance().getObjDataInstanceId());
                                            objData.setWfInstanceId(processor.getWfInstanceId());
                                            objData.loadFormDataWithFinishedBlock(new JZFormDataProcessor.FormDataProcessDoneBlock() {
                                                @Override
                                                public void doneBlock(boolean success, Object data) {

                                                }
                                            });
                                            // Success is reported right away, without waiting for
                                            // the form reload, whose callback is empty.
                                            workFlowView.saveFinish(true, null);
                                        } else {
                                            // On failure the message comes from the original save
                                            // response, not from the refresh.
                                            workFlowView.saveFinish(false, netDataModel.getMessage());
                                        }
                                    }
                                });

                            }
                        } else {
                            workFlowView.hideLoading();
                            String errMsg = netDataModel.getMessage();
                            JZLogUtils.e("WorkFlowPresenter", errMsg);
                            workFlowView.saveFinish(false, errMsg);
                        }
                    }
                });
    }

    /**
     * On the operation-node path the arguments are passed by position: refreshCache becomes
     * checkDuplicate, signatures fills the nextActors slot, and riskReviewId fills the signatures
     * slot. The done-block save receives them in the same positions.
     */
    public void submitWithActorList(boolean refreshCache, boolean isRemindMe, String signatures, String riskReviewId) {
        if (!haveRemind) {
            workFlowView.showLoading("正在提交");

            if (isStartFromOperationNode) {
                saveWFForOperationNode(true, refreshCache, isRemindMe, signatures, riskReviewId);
                return;
            }

            // The status string "true" marks this save as a submit. Apart from the submit messages
            // and callbacks, the result handling works like saveWorkFlow.
            processor.saveWFWithStatus("true", refreshCache, isRemindMe, signatures, riskReviewId, new JZWFDataProcessor.WFDataProcessDoneBlock() {
                @Override
                public void doneBlock(Object data, boolean success) {
                    JZLogUtils.i("TAG", "save success===" + success + ", data===" + data);
                    if (workFlowView == null) {
                        return;
                    }
                    workFlowView.hideLoading();
                    if (success) {
                        workFlowView.showMessage(workFlowView.context().getString(R.string.alertSubmitDone));
                        workFlowView.submitFinish(true, "");
                    } else {
                        // The error message is chosen in the same order as in saveWorkFlow, but it
                        // is reported through submitFinish.
                        if (data == null) {
                            workFlowView.submitFinish(false, workFlowView.context().getString(R.string.alertSubmitFailed));
                        } else if (data instanceof Exception) {
                            Exception e = (Exception) data;
                            JZLogUtils.e("WorkFlowPresenter", e);
                            workFlowView.submitFinish(false, e.getMessage());
                        } else {
                            JZLogUtils.e("WorkFlowPresenter", data.toString());
                            workFlowView.submitFinish(false, data.toString());
                        }

                    }
                    // Like saveWorkFlow, this posts WFListChange only while the view is alive.
                    EventBus.getDefault().post(new JZNotification("WFListChange", "", ""));
                }
            });
        }
    }

    /**
     * 催办
     */
    public void sendHastenNotification() {
        // A new, unsaved instance has no id to send a hasten notice for, so nothing happens and no
        // loading indicator appears.
        if (TextUtils.isEmpty(getWfInstanceId())) return;

        workFlowView.showLoading("");
        // The request is bound to the lifecycle of the view's context through compose. These
        // callbacks do not check for a null view.
        RetrofitFactory.getInstance()
                .workFlowHasten(getWfInstanceId())
                .compose(workFlowView.context().bindToLifecycle())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel>() {
                    @Override
                    public void onCompleted() {
                    }

                    @Override
                    public void onError(Throwable e) {
                        workFlowView.hideLoading();
                        JZLogUtils.e("WorkFlowPresenter", e);
                        workFlowView.showMessage(e.getMessage());
                    }

                    @Override
                    public void onNext(JZNetDataModel model) {
                        workFlowView.hideLoading();
                        if (model.isSuccess()) {
                            // The success text is a fixed literal and is not taken from the
                            // response.
                            workFlowView.showMessage("催办消息发送成功");
                        } else {
                            workFlowView.showMessage(model.getMessage());
                        }
                    }
                });
    }

    //**** forms list*********
    public List getDataSourceArray() {
        // Provides the data source for the forms list, taken directly from the processor's data
        // instances.
        return processor.getDataInstanceObjs();
    }

    /**
     * Builds a new form processor and works out its permissions. Update rights are formInst U or
     * FormU, and read rights are formInst R. If the list model's status is not 1 and the current
     * node has a role model, update is ANDed with the node's U and read is ORed with its R. For
     * example, form U true with node U false gives no update, and form R false with node R true
     * gives read.
     */
    public JZFormDataProcessor getFormDataProcessor(JZWFDataInstanceModel formInst, boolean mustNew) {
        boolean formu = formInst.isU() | formInst.isFormU();
        boolean formr = formInst.isR();
        if (getListCellModel() != null) {
            if (getListCellModel().getStatus() != 1) {
                if (getProcessor() != null && getProcessor().getCurrentNodeRoleActionModel() != null) {
                    formu &= getProcessor().getCurrentNodeRoleActionModel().isU();
                    formr |= getProcessor().getCurrentNodeRoleActionModel().isR();
                }
            }
        }

        JZFormDataProcessor formDataProcessor = new JZFormDataProcessor();

        formDataProcessor.setWfInstanceId(wfInstanceId);
        formDataProcessor.setNodeId(currentNodeId);
        formDataProcessor.setWFFormInstance(true);
        formDataProcessor.setObjRoleActionModel(new JZRoleActionModel());
        formDataProcessor.getObjRoleActionModel().setValid(mustNew);
        // The formula is (!mustNew | formu) & mustBeNew. For example, mustNew true, formu false
        // and mustBeNew true gives false, while mustNew false and mustBeNew true gives true
        // whatever formu is.
        formDataProcessor.getObjRoleActionModel().setFormU((!mustNew | formu) & formInst.isMustBeNew());
        formDataProcessor.getObjRoleActionModel().setMySU(formInst.isSU() & formInst.isMustBeNew());
        // Create, delete and update rights all follow the single formu result.
        formDataProcessor.getObjRoleActionModel().setMyC(formu);
        formDataProcessor.getObjRoleActionModel().setMyD(formu);
        formDataProcessor.getObjRoleActionModel().setMyU(formu);
        formDataProcessor.getObjRoleActionModel().setMyR(formr);

        // This checks the processor's id, not the field's. For a new instance, only the main form
        // (objType 1) that must be new gets the start node's field role actions.
        if (TextUtils.isEmpty(this.processor.getWfInstanceId())) {
            if ((formInst.getObjType() == 1) && formInst.isMustBeNew()) {
                formDataProcessor.setMainFormFieldRoleActions(this.processor.getStartNodeRoleActions());
            }
        } else {
            if (getActionModel() != null) {
                // For an existing instance, a role model set through setActionModel replaces the
                // computed one entirely.
                formDataProcessor.setObjRoleActionModel(getActionModel());
            }
        }
        // The result is attached to the form instance, and each call replaces the processor
        // attached before.
        formInst.objData = formDataProcessor;
        return formDataProcessor;
    }

    public Map getActionNameDic() {
        return actionNameDic;
    }

    /**
     * Turns actionType into the action result string. Both branches of case 1 return "1". Split
     * (0) is sent as "1", and codes 2, 3, 4, 10, 11 and 12 are sent as their own digits. Any other
     * code, such as 101, gives null.
     */
    public String getActionResult() {
        String actionTypeString = null;
        switch (actionType) {
            case 0://拆分
                actionTypeString = "1";
                break;
            case 1://路由
                // Requires listCellModel to be loaded whenever actionType is 1.
                if (getListCellModel().getChooseNextNodeActors()) {
                    return String.valueOf(actionType);
                } else {
                    actionTypeString = String.valueOf(actionType);
                    break;
                }
            case 10://继续
            case 11://暂停
            case 12://结束
            case 2://修正
            case 3://作废
            case 4://撤回
                actionTypeString = String.valueOf(actionType);
                break;
        }
        return actionTypeString;

    }

    public void splitAndUpdateWFStatusWithActionResult(String remark, JZWFDataProcessor.WFDataProcessDoneBlock finishBlock) {
        // Sends the action result, the split JSON, the next-actor JSON and the handwritten
        // signature key from signUrl in a single processor call.
        processor.splitAndUpdateWFStatusWithActionResult(getActionResult(), remark, getSplitData(), getNextActors(), signUrl, finishBlock);
    }

    /**
     * Builds the split request as JSON. For example, with split fields ["A","B"] and
     * selectedSplitData holding only "B", FormItemListDatas gets one entry with ItemListFieldId
     * "B". It needs listCellModel and a main form instance.
     */
    private String getSplitData() {

        ArrayList splitDataJsonArray = new ArrayList();
        ArrayList<String> splitInstanceFields = listCellModel.getSplitItemListFields();
        // A null field list counts as zero fields, which produces an empty FormItemListDatas
        // array.
        int splitInstanceCount = splitInstanceFields == null ? 0 : splitInstanceFields.size();
        for (int i = 0; i < splitInstanceCount; i++) {
            String itemListFieldId = splitInstanceFields.get(i);
            Map selSplitItems = new HashMap<>();

            if (selectedSplitData.containsKey(itemListFieldId)) {
                selSplitItems.put("ItemListFieldId", itemListFieldId);
                selSplitItems.put("ItemListSubFields", selectedSplitData.get(itemListFieldId));
                splitDataJsonArray.add(selSplitItems);
            }
        }

        Map result = new HashMap();
        result.put("wfInstanceId", listCellModel.getId());
        result.put("FormTplId", processor.getMainFormDataInstance().getObjTplId());
        result.put("InstanceId", processor.getMainFormDataInstance().getObjDataInstanceId());
        result.put("FormItemListDatas", splitDataJsonArray);
        return JZCommonUtil.getGson().toJson(result);
    }

    /**
     * Each selected id becomes {"ActorType":6,"CompositeId":id}, in list order. With no selection
     * the result is "[]".
     */
    public String getNextActors() {
        JSONArray nextActorsJsonArray = new JSONArray();
        for (int i = 0; i < selectedActors.size(); i++) {
            String actorId = selectedActors.get(i);
            JSONObject actor = new JSONObject();
            try {
                actor.put("ActorType", 6);
                actor.put("CompositeId", actorId);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            nextActorsJsonArray.put(actor);
        }

        return nextActorsJsonArray.toString();
    }

    public boolean isNewCreate() {
        // Both a null and an empty id count as new.
        return wfInstanceId == null || wfInstanceId.isEmpty();
    }

    public boolean isCreated() {
        return !isNewCreate();
    }

    /**
     * After this, callbacks that check the view become no-ops. init must be called again before
     * this presenter receives events.
     */
    public void onDestory() {
        EventBus.getDefault().unregister(this);
        workFlowView = null;
    }

    //**** 工作讨论*********
    public WorkDiscussionTable.WorkTableBean getWork_Discussion_Table_Bean() {
        // Type "0" marks a workflow record. Both template name and title come from the main form
        // processor, which must have been set through setMainFormDataProcessor.
        WorkDiscussionTable.WorkTableBean workTableBean = new WorkDiscussionTable.WorkTableBean();
        workTableBean.type = "0";
        workTableBean.templateId = getWfTplId();
        workTableBean.templateName = getMainFormDataProcessor().getTemplateModel().getName();
        workTableBean.instanceId = getWfInstanceId();
        workTableBean.instanceName = getMainFormDataProcessor().getFormTitle();
        return workTableBean;
    }

    public DBDiscussionInfo getDiscussionInfo() {
        // Carries the same five values as getWork_Discussion_Table_Bean, but for the database
        // entity.
        DBDiscussionInfo discussionInfo = new DBDiscussionInfo();
        discussionInfo.setType("0");
        discussionInfo.setTemplateId(getWfTplId());
        discussionInfo.setTemplateName(getMainFormDataProcessor().getTemplateModel().getName());
        discussionInfo.setInstanceId(getWfInstanceId());
        discussionInfo.setInstanceName(getMainFormDataProcessor().getFormTitle());
        return discussionInfo;
    }

    public Observable<JZNetDataModel<List<Map>>> getFreeNodeRejectActors() {
        // Returns an Observable that has not been subscribed, so the caller chooses the threads
        // and subscribes. It looks up actors for the previous node of the loaded model.
        return RetrofitFactory.getInstance().getWFFreeNodeActorList(wfInstanceId, listCellModel.getPreNodeId());
    }

    public void setSelectedActors(ArrayList<String> selectedActors) {
        // Stores the caller's list by reference.
        this.selectedActors = selectedActors;
    }

    public int getActionType() {
        return actionType;
    }

    public void setActionType(int actionType) {
        this.actionType = actionType;
    }

    public boolean isAspect() {
        return isAspect;
    }

    public void setAspect(boolean aspect) {
        isAspect = aspect;
    }

    private String subEntityFormId;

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

    public JZFormDataProcessor getMainFormDataProcessor() {
        return formDataProcessor;
    }

    public void setMainFormDataProcessor(JZFormDataProcessor formDataProcessor) {
        this.formDataProcessor = formDataProcessor;
    }

    public JZRoleActionModel getActionModel() {
        return actionModel;
    }

    public void setActionModel(JZRoleActionModel actionModel) {
        this.actionModel = actionModel;
    }

    /**
     * 是否需要选择岗位
     */
    public boolean isNeedToChoosePositions() {
        // Takes the first start node that has transition conditions and uses its first condition's
        // target. It returns true if any node with that id has an actor of type 9. A missing
        // template, missing nodes or a start node without conditions gives false.
        if (processor != null) {
            JZWFTplModel tplModel = processor.getWfTplModel();
            if (tplModel == null) {
                return false;
            }
            List<WFNode> wfNodes = tplModel.getWFNodes();
            if (wfNodes != null) {
                String nodeId = null;
                for (WFNode node : wfNodes) {
                    if (node.isIsStartNode()) {
                        List<WFNode.WFTransactionConditionsBean> conditionsBeans = node.getWFTransactionConditions();
                        if (conditionsBeans != null && conditionsBeans.size() > 0) {
                            WFNode.WFTransactionConditionsBean conditionsBean = conditionsBeans.get(0);
                            nodeId = conditionsBean.getTargetNodeId();
                            break;
                        }
                    }
                }

                boolean needChoose = false;
                if (!TextUtils.isEmpty(nodeId)) {
                    for (WFNode node : wfNodes) {
                        if (nodeId.equals(node.getId())) {
                            List<WFNode.WFNodeActorsBean> actors = node.getWFNodeActors();
                            if (actors != null) {
                                for (WFNode.WFNodeActorsBean bean : actors) {
                                    // Actor type 9 is the same value that getInvitActor checks
                                    // for.
                                    if (bean.getActorType() == 9) {
                                        needChoose = true;
                                        break;
                                    }
                                }
                            }
                        }
                    }
                }
                return needChoose;
            }
        }
        return false;
    }

    /**
     * Reports the result of uploading a signature. onSuccess receives the form field's key, not
     * the upload response.
     */
    public interface OnUploadSignatureListener {
        void onSuccess(String urlKey);

        void onError();
    }

    /**
     * 生成手写签名的上传信息
     */
    public void generateUserHandwrittenSignUploadData(final ArrayList<String> filePathArray, final OnUploadSignatureListener listener) {
        // An empty or null path list returns without calling the listener.
        if (filePathArray == null || filePathArray.size() == 0) {
            return;
        }
        // The template id and two fixed arguments request the upload credentials.
        RetrofitFactory.getInstance().generateUserHandwrittenSignUploadData(getWfTplId(), "0", "20")
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<JZNetDataModel<Map>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        JZLogUtils.e("WorkFlowPresenter", e);
                        if (listener != null) {
                            listener.onError();
                        }
                    }

                    @Override
                    public void onNext(JZNetDataModel<Map> model) {
                        Map data = model.getData();
                        // An incomplete response ends silently without calling the listener.
                        if (data == null || data.get("formField") == null || !data.containsKey("fileServerEndpoint")) {
                            return;
                        }
                        Map formFile = (Map) data.get("formField");
                        final String contentByKey = (String) formFile.get("key");
                        RequestParams requestParams = new RequestParams();
                        // Copies every formField entry into the upload parameters. Each key and
                        // value must be a String.
                        Iterator iter = formFile.entrySet().iterator();
                        while (iter.hasNext()) {
                            Map.Entry entry = (Map.Entry) iter.next();
                            String key = (String) entry.getKey();
                            String content = (String) entry.getValue();
                            requestParams.put(key, content);
                        }

                        String fileServerEndpoint = (String) data.get("fileServerEndpoint");
                        // The raw endpoint is passed through the common URL formatter before
                        // uploading.
                        String uploadUrl = JZCommonUtil.formatImageUrlString(fileServerEndpoint);
                        // All files in the list are uploaded in one call, with the count taken
                        // from the list size.
                        JZInternetConnecter.uploadFileWithBaseUrlWithAli(uploadUrl, requestParams, filePathArray, filePathArray.size(), new JZInternetConnecter.ASIUpLoadFileBlock() {

                            @Override
                            public void OnStarted() {

                            }

                            @Override
                            public void onProgress(int progress) {

                            }

                            @Override
                            public void OnByteSent() {

                            }

                            @Override
                            public void OnCompletion(Object responseObject, String url) {
                                if (listener != null) {
                                    listener.onSuccess(contentByKey);
                                }
                            }

                            @Override
                            public void OnFailed(Exception e) {
                                // The error is shown only if the view is still alive, but the
                                // listener is always told about the failure.
                                if (workFlowView != null) {
                                    workFlowView.showMessage(e.getMessage());
                                }
                                JZLogUtils.e(this.getClass().getSimpleName(), e);
                                if (listener != null) {
                                    listener.onError();
                                }
                            }
                        });
                    }
                });
    }

    /**
     * Starts as an empty string and is passed into the split and update call as the signature key.
     */
    private String signUrl = "";//手签的urlKey

    public void setSignUrl(String signUrl) {
        this.signUrl = signUrl;
    }

    public String getSignUrl() {
        return signUrl;
    }

    private String signaturePath;

    public String getSignaturePath() {
        return signaturePath;
    }

    public void setSignaturePath(String signaturePath) {
        this.signaturePath = signaturePath;
    }

    public WFNode getCurrentNode() {
        // Returns null when no processor has been set.
        if (processor != null) {
            return processor.getCurrentNode();
        }
        return null;
    }

    /**
     * Decides which save path saveWorkFlow and submitWithActorList take. It is copied into the
     * processor during init.
     */
    private boolean isStartFromOperationNode = false;

    public void setStartFromOperationNode(boolean startFromOperationNode) {
        isStartFromOperationNode = startFromOperationNode;
    }

    public boolean isStartFromOperationNode() {
        return isStartFromOperationNode;
    }

    /**
     * Together with the main instance and node ids, this is passed to the processor only during
     * init.
     */
    private String mainWFTplId;

    public void setMainWFTplId(String mainWFTplId) {
        this.mainWFTplId = mainWFTplId;
    }

    private String mainWFInstanceId;

    public void setMainWFInstanceId(String mainWFInstanceId) {
        this.mainWFInstanceId = mainWFInstanceId;
    }

    private String mainWFNodeId;

    public void setMainWFNodeId(String mainWFNodeId) {
        this.mainWFNodeId = mainWFNodeId;
    }

    public Map getMainFormDataForFill() {
        if (processor != null) {
            return processor.getMainFormDataForFill();
        }
        return null;
    }

    private Map reuseHeadViewDic = new HashMap();

    /**
     * 启动下一节点是否为设置邀请接收方节点
     */
    public boolean getInvitActor() {
        // Returns true only if the current node has exactly one transition, its target node is
        // found in the template, and that node's first actor is of type 9. It assumes the
        // template, each node id and the actor list are non-null.
        WFNode node = getCurrentNode();
        if (node == null) {
            return false;
        }
        List<WFNode.WFTransactionConditionsBean> transactionBeans = node.getWFTransactionConditions();
        // Zero transitions or more than one mean the next node is ambiguous or absent, so the
        // answer is false.
        if (transactionBeans == null || transactionBeans.size() != 1) {
            return false;
        }
        String nextNodeId = transactionBeans.get(0).getTargetNodeId();
        List<WFNode> nodes = processor.getWfTplModel().getWFNodes();
        WFNode nextNode = null;
        for (WFNode n : nodes) {
            if (n.getId().equals(nextNodeId)) {
                nextNode = n;
                break;
            }
        }
        if (nextNode != null) {
            List<WFNode.WFNodeActorsBean> actorsBeans = nextNode.getWFNodeActors();
            if (actorsBeans.size() > 0 && actorsBeans.get(0).getActorType() == 9) {
                return true;
            }
        }
        return false;
    }

    /**
     * 下个节点是否是自由节点
     */
    public boolean nextNodeIsFreeNode() {
        // Uses the same lookup of a single-transition target as getInvitActor, but here the answer
        // is whether that target node's type is 2.
        WFNode node = getCurrentNode();
        if (node == null) {
            return false;
        }
        List<WFNode.WFTransactionConditionsBean> transactionBeans = node.getWFTransactionConditions();
        if (transactionBeans == null || transactionBeans.size() != 1) {
            return false;
        }
        String nextNodeId = transactionBeans.get(0).getTargetNodeId();
        List<WFNode> nodes = processor.getWfTplModel().getWFNodes();
        WFNode nextNode = null;
        for (WFNode n : nodes) {
            if (n.getId().equals(nextNodeId)) {
                nextNode = n;
                break;
            }
        }
        if (nextNode != null) {
            // A target id not found among the template nodes gives false.
            return nextNode.getNodeType() == 2;
        }
        return false;
    }

    public boolean disableSaveButton() {
        // Returns true when the "toolbarsetting" entry equals "disableBtnStaging" or is a List
        // containing it, for example ["disableBtnStaging"]. It assumes getToolbarSettings is
        // non-null once a template exists.
        JZWFTplModel wfTplModel = processor.getWfTplModel();
        if(wfTplModel == null)
            return false;
        Map<String, Object> toolbarSettings = wfTplModel.getToolbarSettings();
        if(toolbarSettings.containsKey("toolbarsetting"))
        {
            Object toolbarsetting = toolbarSettings.get("toolbarsetting");
            // Any other value type, or a missing entry, leaves the save button enabled.
            if(toolbarsetting instanceof String)
            {
                return "disableBtnStaging".equals(toolbarsetting);
            }else if(toolbarsetting instanceof List)
            {
                return ((List) toolbarsetting).contains("disableBtnStaging");
            }
        }
        return false;
    }
}

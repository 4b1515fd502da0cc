/*
 * Talks to the workflow server for one workflow template and, at most, one workflow instance at a
 * time. It loads a paged, searchable list of instances. It loads one instance through a chain of
 * calls: list cell, then data instances, then the template, then packageWFData. It also saves,
 * submits, advances or deletes instances. Each asynchronous step reports once through a
 * WFDataProcessDoneBlock, and the next request starts only from the previous step's success
 * callback. The steps share mutable fields such as dataInstanceDic, mainFormDataInstance,
 * dataInstanceObjs and modifiedFormData, so the save and update calls assume a completed load.
 * Events go out on EventBus tagged with this object's messageUUID.
 */
package com.prinonor.bpm.functionNavigation.workflow.dataModels;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.prinonor.bpm.BaseApplication;
import com.prinonor.bpm.R;
import com.prinonor.bpm.common.dataModels.JZNotification;
import com.prinonor.bpm.common.net.RetrofitFactory;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZFormDataProcessor;
import com.prinonor.bpm.functionNavigation.form.dataModels.JZRoleActionModel;
import com.prinonor.bpm.functionNavigation.form.dataModels.WFNode;
import com.prinonor.bpm.functionNavigation.report.dataModels.JZReportDataProcessor;
import com.prinonor.bpm.functionNavigation.workflow.databean.WFRunResultBean;
import com.prinonor.bpm.start.dataModels.JZNetDataModel;
import com.prinonor.bpm.utils.JZCommonUtil;
import com.prinonor.bpm.utils.JZInternetConnecter;
import com.prinonor.bpm.utils.JZLogUtils;
import com.prinonor.bpm.utils.JZNetContacts;
import com.prinonor.bpm.utils.control.ToastControl;
import com.prinonor.bpm.utils.okhttp.exception.ApiException;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataHandle;
import com.prinonor.bpm.utils.okhttp.listener.DisposeDataListener;
import com.prinonor.bpm.utils.okhttp.response.RequestParams;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.greenrobot.eventbus.EventBus;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Holds all state for one workflow screen in plain, unsynchronized fields. Every request writes
 * its results back into those fields from its callback, so a caller should start a new load or
 * save only after the previous doneBlock has fired.
 */
public class JZWFDataProcessor implements Serializable {
    /**
     * Filled by getWFRunResultWithFinishedBlock. It is null before that call and becomes an empty
     * list when the response carries no data.
     */
    private List<com.prinonor.bpm.functionNavigation.workflow.databean.WFRunResultBean> wfRunHistory;

    /**
     * Returns the live map filled by getWFNodeListWithFinishedBlock: node display name, with every
     * {...} segment removed, mapped to the node Id.
     */
    public Map getNodeListDic() {
        return nodeListDic;
    }

    public void setNodeListDic(Map nodeListDic) {
        this.nodeListDic = nodeListDic;
    }

    /**
     * Entries are only ever added, never cleared, so repeated node-list loads accumulate. Two
     * nodes whose names match once the braces are stripped share one key, and the later Id wins.
     */
    private Map nodeListDic;

    public void setMenuId(String menuId) {
        this.menuId = menuId;
    }

    /**
     * Sent as the wfCategory parameter by saveWFWithStatus and used nowhere else here.
     */
    private String menuId;

    /**
     * Setting haveLoadList first makes every later successful save, update, split or delete
     * refresh the list before calling back. The node list is fetched before the first page, so
     * nodeListDic is ready when the list arrives.
     */
    public void loadWFInstanceListDataWithFinishedBlock(JZWFDataProcessor.WFDataProcessDoneBlock doneBlock) {
        haveLoadList = true;
        getWFNodeListWithFinishedBlock(doneBlock);
    }

    public void reloadWFInstanceListDataWithFinishedBlock(JZWFDataProcessor.WFDataProcessDoneBlock doneBlock) {
        // A zero offset sends the load down the first-page branch, which replaces listModelArray
        // and refreshes listTotalNum rather than appending.
        listDataCount = 0;
        loadWFListDataWithQuerykey(null, doneBlock);
    }

    /**
     * Pages from the current listDataCount. For example, after 20 rows have loaded, the next
     * request starts at offset 20 and the new rows are appended.
     */
    public void appendWFInstanceListDataWithFinishedBlock(JZWFDataProcessor.WFDataProcessDoneBlock doneBlock) {
        loadWFListDataWithQuerykey(null, doneBlock);
    }

    public void searchWFInstanceListDataWithQueryKeys(ArrayList querykeys, JZWFDataProcessor.WFDataProcessDoneBlock doneBlock) {
        // The offset is reset even when the keys are empty and no request is made, so a later
        // append starts again from 0.
        listDataCount = 0;
        // An empty search is answered at once with (null, false) and sends no request. Any earlier
        // search results stay in listSearchResultArray.
        if (querykeys == null || querykeys.size() == 0) {
            if (doneBlock != null) {
                doneBlock.doneBlock(null, false);
            }
        } else {
            loadWFListDataWithQuerykey(querykeys, doneBlock);
        }
    }

    /**
     * Sends the same request as searchWFInstanceListDataWithQueryKeys, because query loads carry
     * no start or limit. The only difference is that listDataCount is left unchanged.
     */
    public void searchMoreWFInstanceListDataWithQueryKeys(ArrayList querykeys, JZWFDataProcessor.WFDataProcessDoneBlock doneBlock) {
        if (querykeys == null || querykeys.size() == 0) {
            if (doneBlock != null) {
                doneBlock.doneBlock(null, false);
            }
        } else {
            loadWFListDataWithQuerykey(querykeys, doneBlock);
        }
    }

    /**
     * ids is passed to the server as one string, in whatever format the caller built. A null or
     * empty value fails immediately with (null, false).
     */
    public void deleteWFInstanceListDataWithIds(String ids, JZWFDataProcessor.WFDataProcessDoneBlock doneBlock) {
        if (ids != null && ids.length() != 0) {
            deleteWFListDataWithIds(ids, doneBlock);
        } else {
            if (doneBlock != null) {
                doneBlock.doneBlock(null, false);
            }
        }
    }
    public List<com.prinonor.bpm.functionNavigation.workflow.databean.WFRunResultBean> getWfRunHistory() {
        return wfRunHistory;
    }
    /**
     * Single callback for every asynchronous step. success says whether the step worked. result
     * may be null, an Exception, a message String, listModelArray or a Boolean, depending on the
     * method and the path taken, so callers must check its type.
     */
    public interface WFDataProcessDoneBlock {
        void doneBlock(Object result, boolean success);
    }


    /**
     * Random per processor and attached to every JZNotification posted here, so subscribers can
     * ignore events sent by other processors.
     */
    private String messageUUID;
    /**
     * Always placed ahead of caller keys in each list request, including plain page loads, so it
     * acts as a permanent filter.
     */
    private ArrayList<Map> defaultQueryKey;
    /**
     * When set, loadWFDataWithFinishedBlock takes the operation-node path, using the mainWF* ids
     * instead of wfInstanceId.
     */
    private boolean isStartFromOperationNode;

    /**
     * Appends rather than replaces, so calling this twice with the same list doubles every key. A
     * null argument is ignored.
     */
    public void setDefaultQueryKey(List<Map> defaultQueryKey) {
        if (defaultQueryKey != null) {
            this.defaultQueryKey.addAll(defaultQueryKey);
        }
    }

    public void setWFTplId(String WFTplId) {
        this.WFTplId = WFTplId;
    }

    /**
     * Equals listModelArray.size() after each successful non-search load. It is the start offset
     * for the next append.
     */
    public int getListDataCount() {
        return this.listDataCount;
    }

    /**
     * Taken from the server total only on a first-page load; appends leave it unchanged.
     */
    public int getListTotalNum() {
        return this.listTotalNum;
    }

    public ArrayList<JZWFListCellModel> getListSearchResultArray() {
        return this.listSearchResultArray;
    }

    public JZRoleActionModel getRoleActionModel() {
        return roleActionModel;
    }

    public void setRoleActionModel(JZRoleActionModel roleActionModel) {
        this.roleActionModel = roleActionModel;
    }

    /**
     * Created from the list response's role action only if still null when a first page arrives,
     * so a model set earlier through the setter is kept.
     */
    private JZRoleActionModel roleActionModel;
    private String WFTplId;

    public void setWFVersion(Long WFVersion) {
        this.WFVersion = WFVersion;
    }

    /**
     * Sent as "version" by the data-instance and template requests only when non-null.
     */
    private Long WFVersion;
    /**
     * An empty value means a new instance: loadWFDataWithFinishedBlock skips the list-cell lookup
     * and saveWFWithStatus sends the template version.
     */
    private String wfInstanceId;
    private String currentNodeId;
    private String wfTitle;
    /**
     * Raw template response text with each backslash doubled, set by
     * downloadWFTemplateWithFinishedBlock.
     */
    private String wfTplData;
    private JZWFTplModel wfTplModel;
    /**
     * Maps WFDataTplId to its JZWFDataInstanceModel. It is replaced by loadWFDataWithFinishedBlock
     * and merged into by getWFDataInstancesForFresh, so models, and the form processors hung on
     * them, live across refreshes.
     */
    private Map dataInstanceDic;
    /**
     * Maps node id to the role action for that node, taken from the main form's node list in
     * packageWFData.
     */
    private Map nodeRoleActionDic;
    private JZRoleActionModel currentNodeRoleActionModel;
    /**
     * The type-1, must-be-new data instance. Its objData is cast to JZFormDataProcessor by the
     * save, update and JSON-building methods, so those need it set and populated.
     */
    private JZWFDataInstanceModel mainFormDataInstance;
    /**
     * Ordered list built by packageWFData: main forms, then extra forms, then query objects, then
     * report objects. It stays null until a template has been packaged.
     */
    private ArrayList<Object> dataInstanceObjs;
    /**
     * Cached main-form data. checkDataPrepared fills it for submission, and
     * getModifiedJsonFormsWithStatus reuses it on submit but rebuilds it on a "false" status.
     */
    private Map modifiedFormData;
    private JZReportDataProcessor reportDataProcessor;
    private JZWFListCellModel listCellModel;
    private boolean isAllowWithdraw;
    /**
     * Resolved from currentNodeId in packageWFData. It keeps its old value when no template node
     * matches.
     */
    private WFNode currentNode;
    private String mainWFTplId;
    private String mainWFInstanceId;
    private String mainWFNodeId;
    /**
     * Set only when the operation-node request returns a map rather than an instance id.
     */
    private Map mainFormDataForFill;
    private String mainFormPreSetValue;

    public String getWFTplId() {
        return WFTplId;
    }

    public String getWfTplData() {
        return wfTplData;
    }

    public ArrayList<Object> getDataInstanceObjs() {
        return dataInstanceObjs;
    }

    public void setCurrentNodeId(String currentNodeId) {
        this.currentNodeId = currentNodeId;
    }

    public String getCurrentNodeId() {
        return currentNodeId;
    }

    public void setWfInstanceId(String wfInstanceId) {
        this.wfInstanceId = wfInstanceId;
    }

    public String getWfInstanceId() {
        return wfInstanceId;
    }

    public void setWfTitle(String wfTitle) {
        this.wfTitle = wfTitle;
    }

    public JZWFDataInstanceModel getMainFormDataInstance() {
        return mainFormDataInstance;
    }

    public void setMainFormDataInstance(JZWFDataInstanceModel mainFormDataInstance) {
        this.mainFormDataInstance = mainFormDataInstance;
    }

    public JZRoleActionModel getCurrentNodeRoleActionModel() {
        return currentNodeRoleActionModel;
    }

    public HashMap<String, String> getUnSetedDataObjectDic() {
        return unSetedDataObjectDic;
    }

    public void setUnSetedDataObjectDic(HashMap<String, String> unSetedDataObjectDic) {
        this.unSetedDataObjectDic = unSetedDataObjectDic;
    }

    /**
     * Maps a data object's template id to the prompt shown for it. It is reset by
     * loadWFDataWithFinishedBlock and filled by packageWFData.
     */
    public HashMap<String, String> unSetedDataObjectDic;
    /**
     * Requires unSetedDataObjectDic to be non-null, which it is only after
     * loadWFDataWithFinishedBlock or the setter. Each prompt is followed by one space, in HashMap
     * iteration order: prompts "A" and "B" give "A B ", and an empty map gives "".
     */
    public String getUnselectString() {
        String alertString = "";
        Iterator it = this.unSetedDataObjectDic.entrySet().iterator();

        while (it.hasNext()) {
            Map.Entry entry = (Map.Entry) it.next();
            String value = (String) entry.getValue();
            alertString = alertString + value + " ";
        }

        return alertString;
    }

    public String getMessageUUID() {
        return this.messageUUID;
    }

    public void setMessageUUID(String messageUUID) {
        this.messageUUID = messageUUID;
    }

    /**
     * Only the list-related collections are created here. dataInstanceDic, nodeRoleActionDic and
     * unSetedDataObjectDic stay null until loadWFDataWithFinishedBlock runs.
     */
    public JZWFDataProcessor() {
        this.defaultQueryKey = new ArrayList();
        this.isStartFromOperationNode = false;
        this.setMessageUUID(UUID.randomUUID().toString());
        this.nodeListDic = new HashMap<>();
        this.listModelArray = new ArrayList();
        this.listSearchResultArray = new ArrayList();
        this.listDataCount = 0;
        this.haveLoadList = false;
    }

    public void loadWFDataWithFinishedBlock(JZWFDataProcessor.WFDataProcessDoneBlock doneBlock) {
        // Fresh maps are needed because getWFDataInstancesForFresh merges into dataInstanceDic
        // rather than replacing it; without this reset, models from a previous instance would
        // survive.
        this.dataInstanceDic = new HashMap();
        this.nodeRoleActionDic = new HashMap();
        this.unSetedDataObjectDic = new HashMap();
        // Picks the entry point. An existing instance first fetches its list cell to learn the
        // current node. An operation-node start asks the server whether an instance already
        // exists. A brand-new instance goes straight to the data instances.
        if (!TextUtils.isEmpty(this.wfInstanceId)) {
            this.getListCellModel(doneBlock);
        } else if (this.isStartFromOperationNode) {
            this.getWFOperationNodeInstance(doneBlock);
        } else {
            this.getWFDataInstancesForFresh(false, doneBlock);
        }

    }

    private void getWFOperationNodeInstance(final JZWFDataProcessor.WFDataProcessDoneBlock doneBlock) {
        // The Rx chain runs the request on the io scheduler and delivers results on the Android
        // main thread, so the callbacks can touch UI-bound state.
        RetrofitFactory.getInstance().getWFOperationNodeInstance(this.mainWFTplId, this.mainWFInstanceId, true, this.mainWFNodeId).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JZNetDataModel>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                JZLogUtils.e("JZWFDataProcessor", e);
                if (doneBlock != null) {
                    doneBlock.doneBlock(e, false);
                }
            }

            public void onNext(JZNetDataModel jzNetDataModel) {
                if (jzNetDataModel.isSuccess()) {
                    Object data = jzNetDataModel.getData();
                    // A String payload is taken as an existing instance id and continues like an
                    // opened instance. Any other payload is cast to Map and kept as prefill data
                    // for a new instance.
                    if (data instanceof String) {
                        JZWFDataProcessor.this.wfInstanceId = (String) data;
                        JZWFDataProcessor.this.getListCellModel(doneBlock);
                    } else {
                        JZWFDataProcessor.this.setMainFormDataForFill((Map) data);
                        JZWFDataProcessor.this.getWFDataInstancesForFresh(false, doneBlock);
                    }
                } else {
                    String errorMsg = jzNetDataModel.getMessage();
                    JZLogUtils.e("WOrkFlowPresenter", errorMsg);
                    if (doneBlock != null) {
                        doneBlock.doneBlock(new Exception(errorMsg), false);
                    }
                }

            }
        });
    }

    private void getListCellModel(final JZWFDataProcessor.WFDataProcessDoneBlock doneBlock) {
        // isRemindMe is passed through to the server with the instance id.
        RetrofitFactory.getInstance().getWFListCellModel(this.wfInstanceId, this.isRemindMe).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<JZNetDataModel<JZWFListCellModel>>() {
            public void onCompleted() {
            }

            public void onError(Throwable e) {
                JZLogUtils.e("JZWFDataProcessor", e);
                if (doneBlock != null) {
                    doneBlock.doneBlock(e, false);
                }

            }

            public void onNext(JZNetDataModel<JZWFListCellModel> jzWFListCellModelJZNetDataModel) {
                if (jzWFListCellModelJZNetDataModel.isSuccess()) {
                    JZWFDataProcessor.this.listCellModel = jzWFListCellModelJZNetDataModel.getData();
                    // The node id and title must be stored before the data-instance request,
                    // because that request sends currentNodeId and later titles fall back to
                    // wfTitle.
                    JZWFDataProcessor.this.setCurrentNodeId(JZWFDataProcessor.this.listCellModel.getCurrentNodeId());
                    JZWFDataProcessor.this.setWfTitle(JZWFDataProcessor.this.listCellModel.getTitle());
                    JZWFDataProcessor.this.getWFDataInstancesForFresh(false, doneBlock);
                } else {
                    String errorMsg = jzWFListCellModelJZNetDataModel.getMessage();
                    if (doneBlock != null) {
                        doneBlock.doneBlock(new Exception(errorMsg), false);
                    }
                }

            }
        });
    }

    /**
     * 根据wfinstanceId获取tip中运行步骤信息
     */
    public void getWFRunResultWithFinishedBlock(final JZWFDataProcessor.WFDataProcessDoneBlock doneBlock){
        // Without an instance id, this fails at once with (null, false) and sends no request.
        if (JZCommonUtil.checkNotNull(this.wfInstanceId)) {
            RequestParams params = new RequestParams();
            params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetWFRunResult);
            params.put(JZNetContacts.KEY_WFTplId, this.WFTplId);
            params.put(JZNetContacts.KEY_WFInstanceId, this.wfInstanceId);
            // The anonymous TypeToken subclass keeps the full generic type, so the response helper
            // can parse the body into JZNetDataModel<List<WFRunResultBean>> instead of raw maps.
            Type type = new TypeToken<JZNetDataModel<List<WFRunResultBean>>>() {
            }.getType();
            JZLogUtils.d(this.getClass().getSimpleName(), "--------------getWFRunResultWithFinishedBlock begin-----------------------------");
            Object[] keys = params.allKeys().toArray();
            int keyCount = keys.length;

            // Debug logging only: writes every request parameter as key and value.
            for (int i = 0; i < keyCount; ++i) {
                Object key = keys[i];
                JZLogUtils.d(this.getClass().getSimpleName(), "key:" + key.toString() + "value:" + params.getValue("" + key));
            }

            JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener() {
                public void successBlock(Object responseObj, String responseString) {
                    JZNetDataModel<List<WFRunResultBean>> netDataModel = (JZNetDataModel<List<WFRunResultBean>>) responseObj;
                    // Success is judged by the presence of data, not by isSuccess. A body with
                    // data is accepted even when the server flags an error.
                    if (netDataModel != null && netDataModel.getData() != null) {
                        JZWFDataProcessor.this.wfRunHistory = netDataModel.getData();
                        ArrayList ls = netDataModel.getExtendData();
                        // Only the first extend-data entry is read, and only its "ElapsedTime"
                        // value is kept. totalElapsedTime keeps its previous value when the list
                        // is missing or empty.
                        if (ls != null && ls.size() > 0) {
                            Map tm = (Map) ls.get(0);
                            totalElapsedTime = (String) tm.get("ElapsedTime");
                        }
                        if (doneBlock != null) {
                            doneBlock.doneBlock((Object) null, true);
                        }
                    } else {
                        JZWFDataProcessor.this.wfRunHistory = new ArrayList();
                        if (doneBlock != null) {
                            doneBlock.doneBlock((Object) null, false);
                        }
                    }

                }

                public void requestErrorBlock(Exception error) {
                    JZLogUtils.e(error);
                    if (doneBlock != null) {
                        doneBlock.doneBlock(error, false);
                    }

                }

                public void networkErrorBlock(Exception error) {
                    JZLogUtils.e(error);
                    if (doneBlock != null) {
                        doneBlock.doneBlock(error, false);
                    }

                }
            }));
        } else if (doneBlock != null) {
            doneBlock.doneBlock((Object) null, false);
        }

    }


    /**
     * Returns whether the main form data can be sent, as a side effect caching it in
     * modifiedFormData. With no main form processor, the result depends only on whatever was
     * cached earlier.
     */
    public boolean checkDataPrepared() {
        if (this.mainFormDataInstance != null && this.mainFormDataInstance.objData != null) {
            JZFormDataProcessor formDataProcessor = (JZFormDataProcessor) this.mainFormDataInstance.objData;
            // Forms resolved by code are validated by their own processor. On failure the user
            // sees a toast and nothing is cached.
            if (formDataProcessor.getTemplateModel().isResolveByCode()) {
                if (formDataProcessor.isStaticFormCanSubmit()) {
                    this.modifiedFormData = JZCommonUtil.getGson().fromJson(formDataProcessor.getStaticFormData(), Map.class);
                    return true;
                } else {
                    ToastControl.showToast(BaseApplication.getContextObject(), "请检查名称前包含红色[*]的必填字段！");
                    return false;
                }
            } else {
                // The "true" status asks the form for submission data, which is what a later
                // getModifiedJsonFormsWithStatus("true") reuses without rebuilding.
                this.modifiedFormData = formDataProcessor.getModifiedDataForStatus("true");
            }
        }

        return this.modifiedFormData != null;
    }

    /**
     * Saves the instance, treating status "true" as a submit; any other value is a save, after
     * which the instance is reloaded. Needs mainFormDataInstance with a JZFormDataProcessor. For a
     * new instance it also needs wfTplModel, because the template version is sent. doneBlock is
     * called without a null check on the Invalid_ActorList paths and on several success paths, so
     * it must be non-null.
     */
    public void saveWFWithStatus(final String status, boolean isImportant, boolean isUrgent, String actorList, String actionSignUrl, final JZWFDataProcessor.WFDataProcessDoneBlock doneBlock) {
        // Built before the parameters. With status "true", it reuses the data cached by
        // checkDataPrepared rather than reading the form again.
        final String modifiedFormsString = this.getModifiedJsonFormsWithStatus(status);
        final String title = ((JZFormDataProcessor) this.mainFormDataInstance.objData).getFormTitle();
        String wfId = this.wfInstanceId;
        // A null instance id is sent as "", which is also what triggers the version parameter
        // below.
        if (TextUtils.isEmpty(wfId)) {
            wfId = "";
        }

        RequestParams params = new RequestParams();
        // The signature URL is sent only when submitting and only when non-empty.
        if ("true".equals(status) && !TextUtils.isEmpty(actionSignUrl)) {
            params.put(JZNetContacts.KEY_ActionSignUrl, actionSignUrl);
        }

        Boolean isResolveByCode = ((JZFormDataProcessor) this.mainFormDataInstance.objData).getTemplateModel().isResolveByCode();
        // KeyOption is sent only when the template explicitly says the form is not resolved by
        // code. A null flag leaves it out.
        if (isResolveByCode != null && !isResolveByCode) {
            params.put(JZNetContacts.KEY_KeyOption, 1);
        }

        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_SaveWorkflowInstance);
        if (TextUtils.isEmpty(wfId)) {
            params.put("version", this.wfTplModel.getVersion());
        }

        params.put(JZNetContacts.KEY_WFTplId, this.WFTplId);
        params.put(JZNetContacts.KEY_WFInstanceId, wfId);
        params.put(JZNetContacts.KEY_Title, title);
        // The booleans travel as the strings "true" and "false".
        params.put(JZNetContacts.KEY_IsImportant, isImportant ? "true" : "false");
        params.put(JZNetContacts.KEY_IsUrgent, isUrgent ? "true" : "false");
        params.put(JZNetContacts.KEY_WfDataObjectInstance, this.getModifiedWFDataObjectInstance());
        params.put(JZNetContacts.KEY_JsonForms, modifiedFormsString);
        params.put(JZNetContacts.KEY_IsSubmit, status);
        params.put(JZNetContacts.KEY_ActorList, actorList);
        params.put("wfCategory", this.menuId);
        JZLogUtils.d(this.getClass().getSimpleName(), "-----------保存工作流-------------");
        JZLogUtils.d(this.getClass().getSimpleName(), "wfTplId: " + this.WFTplId);
        JZLogUtils.d(this.getClass().getSimpleName(), "title: " + title);
        JZLogUtils.d(this.getClass().getSimpleName(), "isImportant: " + isImportant);
        JZLogUtils.d(this.getClass().getSimpleName(), "isUrgent: " + isUrgent);
        JZLogUtils.d(this.getClass().getSimpleName(), "WfDataObjectInstance:");
        // Serializes the data objects a second time just for the log. A report entry being created
        // gets a new random UUID on each call, so the logged id can differ from the one sent.
        JZLogUtils.json(this.getClass().getSimpleName(), this.getModifiedWFDataObjectInstance());
        JZLogUtils.d(this.getClass().getSimpleName(), "jsonForm:");
        JZLogUtils.json(this.getClass().getSimpleName(), modifiedFormsString);
        JZLogUtils.d(this.getClass().getSimpleName(), "isSubmit: " + status);
        JZLogUtils.d(this.getClass().getSimpleName(), "actorList: ");
        JZLogUtils.xml(this.getClass().getSimpleName(), actorList);
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            public void successBlock(Object responseObj, String responseString) {
                JZNetDataModel netDataModel = (JZNetDataModel)responseObj;
                // Only the Invalid_ActorList message is treated as failure here. It posts
                // JZWorkFlowSelectNextPosition so the screen can ask for the next handlers. Every
                // other response takes the saved path.
                if (!netDataModel.isSuccess() && netDataModel.getMessage().equals("Invalid_ActorList")) {
                    EventBus.getDefault().post(new JZNotification("JZWorkFlowSelectNextPosition", (Object)null, JZWFDataProcessor.this.getMessageUUID()));
                    doneBlock.doneBlock("Invalid_ActorList", false);
                } else {
                    EventBus.getDefault().post(new JZNotification("WFDataSavedDone", (Object)null, JZWFDataProcessor.this.getMessageUUID()));
                    if (status.equals("true")) {
                        if (JZWFDataProcessor.this.haveLoadList) {
                            JZWFDataProcessor.this.reloadWFInstanceListDataWithFinishedBlock(doneBlock);
                        } else {
                            doneBlock.doneBlock((Object)null, true);
                        }
                    } else {
                        // A save returns the new instance id under "wFInstanceId". String.valueOf
                        // turns a missing key into the text "null".
                        Map dic = (Map)netDataModel.getData();
                        JZWFDataProcessor.this.wfInstanceId = String.valueOf(dic.get("wFInstanceId"));
                        // isNew true merges the fresh ids into the existing models and skips the
                        // template download, so the loaded form processors survive. The form is
                        // then pointed at its new instance ids and reloaded.
                        JZWFDataProcessor.this.getWFDataInstancesForFresh(true, new WFDataProcessDoneBlock() {
                            public void doneBlock(Object result, boolean done) {
                                if (done) {
                                    JZFormDataProcessor formProcessor = (JZFormDataProcessor)JZWFDataProcessor.this.mainFormDataInstance.objData;
                                    formProcessor.setFormInstanceId(JZWFDataProcessor.this.mainFormDataInstance.getObjDataInstanceId());
                                    formProcessor.setWfInstanceId(JZWFDataProcessor.this.wfInstanceId);
                                    formProcessor.loadFormDataWithFinishedBlock(new JZFormDataProcessor.FormDataProcessDoneBlock() {
                                        // The reload result is ignored: the caller gets success,
                                        // or a list refresh, either way.
                                        public void doneBlock(boolean success, Object resultString) {
                                            if (JZWFDataProcessor.this.haveLoadList) {
                                                JZWFDataProcessor.this.reloadWFInstanceListDataWithFinishedBlock(doneBlock);
                                            } else if (doneBlock != null) {
                                                doneBlock.doneBlock((Object)null, true);
                                            }

                                        }
                                    });
                                } else if (doneBlock != null) {
                                    doneBlock.doneBlock(result, false);
                                }

                            }
                        });
                    }

                }
            }

            public void requestErrorBlock(Exception error) {
                JZLogUtils.e(error);
                // The helper may also surface Invalid_ActorList as an exception message, so the
                // same event and result are produced here.
                if ("Invalid_ActorList".equals(error.getMessage())) {
                    EventBus.getDefault().post(new JZNotification("JZWorkFlowSelectNextPosition", (Object)null, JZWFDataProcessor.this.getMessageUUID()));
                    doneBlock.doneBlock("Invalid_ActorList", false);
                } else if (doneBlock != null) {
                    // ApiException failures are passed on as their message String; other
                    // exceptions are passed on as the Exception object.
                    if (error instanceof ApiException) {
                        doneBlock.doneBlock(error.getMessage(), false);
                    } else {
                        doneBlock.doneBlock(error, false);
                    }
                }

            }

            public void networkErrorBlock(Exception error) {
                JZLogUtils.e(error);
                if (doneBlock != null) {
                    doneBlock.doneBlock(error, false);
                }
            }
        }));
    }


    /**
     * Builds the same form and data-object JSON as saveWFWithStatus but only returns the
     * Observable. Nothing is sent until the caller subscribes. Needs the template loaded for its
     * version, and a main form processor for the title.
     */
    public Observable<JZNetDataModel> saveWFWithStatusForOperationNode(boolean isSubmit, boolean isImportant, boolean isUrgent, String actorList, String actionSignUrl) {
        String modifiedFormsString = this.getModifiedJsonFormsWithStatus(isSubmit ? "true" : "false");
        String title = ((JZFormDataProcessor) this.mainFormDataInstance.objData).getFormTitle();
        return RetrofitFactory.getInstance().saveWorkflowInstanceByOperationNode(this.WFTplId, this.wfInstanceId, isImportant, isUrgent, isSubmit, (String) null, this.wfTplModel.getVersion(), title, this.getModifiedWFDataObjectInstance(), modifiedFormsString, actorList, 1, this.mainWFTplId, this.mainWFInstanceId, true, this.mainWFNodeId, actionSignUrl);
    }

    public void updateWFStatusWithActionResult(String processResult, String processComment, String actorList, String actionSignUrl, boolean isjpdl, final JZWFDataProcessor.WFDataProcessDoneBlock doneBlock) {
        // The "false" status makes getModifiedJsonFormsWithStatus re-read the form rather than
        // reuse submission data.
        String modifiedFormsString = this.getModifiedJsonFormsWithStatus("false");
        String title;
        // The title comes from the form when a processor is loaded, otherwise from wfTitle, and
        // last from the main data instance's template name.
        if (this.mainFormDataInstance != null && this.mainFormDataInstance.objData != null) {
            title = ((JZFormDataProcessor) this.mainFormDataInstance.objData).getFormTitle();
        } else if (JZCommonUtil.checkNotNull(this.wfTitle)) {
            title = this.wfTitle;
        } else {
            title = this.mainFormDataInstance.getObjTplName();
        }

        // actorList must be non-null; an empty list is sent as the JSON "[]".
        if (actorList.length() == 0) {
            actorList = "[]";
        }

        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_SaveAndUpdateWFStatus);
        params.put(JZNetContacts.KEY_KeyOption, 1);
        params.put(JZNetContacts.KEY_WFTplId, this.WFTplId);
        params.put(JZNetContacts.KEY_WFInstanceId, this.wfInstanceId);
        params.put(JZNetContacts.KEY_Title, title);
        params.put(JZNetContacts.KEY_WfDataObjectInstance, this.getModifiedWFDataObjectInstance());
        params.put(JZNetContacts.KEY_JsonForms, modifiedFormsString);
        params.put(JZNetContacts.KEY_NodeId, this.currentNodeId);
        params.put(JZNetContacts.KEY_ActionResult, processResult);
        params.put(JZNetContacts.KEY_ActionMemo, processComment);
        params.put(JZNetContacts.KEY_ActorList, actorList);
        params.put(JZNetContacts.KEY_ActionSignUrl, actionSignUrl);
        // taskType 0 is added only when isjpdl is set.
        if (isjpdl) {
            params.put("taskType", 0);
        }

        JZLogUtils.d(this.getClass().getSimpleName(), "--------------updateWFStatusWithActionResult begin-----------------------------");
        JZLogUtils.xml(this.getClass().getSimpleName(), actorList);
        Object[] keys = params.allKeys().toArray();
        int keyCount = keys.length;

        for (int i = 0; i < keyCount; ++i) {
            Object key = keys[i];
            JZLogUtils.d(this.getClass().getSimpleName(), "key:" + key.toString() + "value:" + params.getValue("" + key));
        }

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            public void successBlock(Object responseObj, String responseString) {
                JZNetDataModel netDataModel = (JZNetDataModel) responseObj;
                // Here Invalid_ActorList only reports failure. Only the error path below also
                // posts JZWorkFlowSelectNextPosition.
                if (!netDataModel.isSuccess() && "Invalid_ActorList".equals(netDataModel.getMessage())) {
                    if (doneBlock != null) {
                        doneBlock.doneBlock("Invalid_ActorList", false);
                    }

                } else {
                    // Any other response counts as success: updateWorkFlow is posted, then the
                    // list is refreshed when it was loaded.
                    EventBus.getDefault().post(new JZNotification("updateWorkFlow", (Object) null, JZWFDataProcessor.this.getMessageUUID()));
                    if (JZWFDataProcessor.this.haveLoadList) {
                        JZWFDataProcessor.this.reloadWFInstanceListDataWithFinishedBlock(doneBlock);
                    } else if (doneBlock != null) {
                        doneBlock.doneBlock((Object) null, true);
                    }

                }
            }

            public void requestErrorBlock(Exception error) {
                JZLogUtils.e(error);
                if ("Invalid_ActorList".equals(error.getMessage())) {
                    EventBus.getDefault().post(new JZNotification("JZWorkFlowSelectNextPosition", (Object) null, JZWFDataProcessor.this.getMessageUUID()));
                    if (doneBlock != null) {
                        doneBlock.doneBlock("Invalid_ActorList", false);
                    }

                } else {
                    if (doneBlock != null) {
                        // Error results are passed on as message Strings here, unlike in the split
                        // variant, which passes Exception objects.
                        doneBlock.doneBlock(error.getMessage(), false);
                    }

                }
            }

            public void networkErrorBlock(Exception error) {
                JZLogUtils.e(error);
                if (doneBlock != null) {
                    // Network failures give the caller a fixed, user-facing message String instead
                    // of the exception.
                    doneBlock.doneBlock("网络错误，请检查您的网络", false);
                }

            }
        }));
    }

    /**
     * Same request flow as updateWFStatusWithActionResult, plus split form data. splitFormData and
     * actorList must be non-null; empty values become "{}" and "[]". When mainFormDataInstance is
     * set, its objData must already hold a form processor.
     */
    public void splitAndUpdateWFStatusWithActionResult(String processResult, String processComment, String splitFormData, String actorList, String actionSignUrl, final JZWFDataProcessor.WFDataProcessDoneBlock doneBlock) {
        String modifiedFormsString = this.getModifiedJsonFormsWithStatus("false");
        String title;
        if (this.mainFormDataInstance != null) {
            title = ((JZFormDataProcessor) this.mainFormDataInstance.objData).getFormTitle();
        } else if (JZCommonUtil.checkNotNull(this.wfTitle)) {
            title = this.wfTitle;
        } else {
            title = this.mainFormDataInstance.getObjTplName();
        }

        if (splitFormData.length() == 0) {
            splitFormData = "{}";
        }

        if (actorList.length() == 0) {
            actorList = "[]";
        }

        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_SplitAndUpdateWFStatus);
        params.put(JZNetContacts.KEY_WFTplId, this.WFTplId);
        params.put(JZNetContacts.KEY_KeyOption, 1);
        params.put(JZNetContacts.KEY_WFInstanceId, this.wfInstanceId);
        params.put(JZNetContacts.KEY_Title, title);
        params.put(JZNetContacts.KEY_WfDataObjectInstance, this.getModifiedWFDataObjectInstance());
        params.put(JZNetContacts.KEY_JsonForms, modifiedFormsString);
        params.put(JZNetContacts.KEY_NodeId, this.currentNodeId);
        params.put(JZNetContacts.KEY_ActionResult, processResult);
        params.put(JZNetContacts.KEY_ActionMemo, processComment);
        params.put(JZNetContacts.KEY_ActorList, actorList);
        params.put(JZNetContacts.KEY_SplitFormData, splitFormData);
        params.put(JZNetContacts.KEY_ActorList, actorList);
        params.put(JZNetContacts.KEY_ActionSignUrl, actionSignUrl);
        JZLogUtils.d(this.getClass().getSimpleName(), "--------------splitAndUpdateWFStatusWithActionResult begin-----------------------------");
        JZLogUtils.xml(this.getClass().getSimpleName(), actorList);
        Object[] keys = params.allKeys().toArray();
        int keyCount = keys.length;

        for (int i = 0; i < keyCount; ++i) {
            Object key = keys[i];
            JZLogUtils.d(this.getClass().getSimpleName(), "key:" + key.toString() + "value:" + params.getValue("" + key));
        }

        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            public void successBlock(Object responseObj, String responseString) {
                JZNetDataModel netDataModel = (JZNetDataModel) responseObj;
                if (!netDataModel.isSuccess() && "Invalid_ActorList".equals(netDataModel.getMessage())) {
                    if (doneBlock != null) {
                        doneBlock.doneBlock("Invalid_ActorList", false);
                    }

                } else {
                    EventBus.getDefault().post(new JZNotification("updateWorkFlow", (Object) null, JZWFDataProcessor.this.getMessageUUID()));
                    if (JZWFDataProcessor.this.haveLoadList) {
                        JZWFDataProcessor.this.reloadWFInstanceListDataWithFinishedBlock(doneBlock);
                    } else if (doneBlock != null) {
                        doneBlock.doneBlock((Object) null, true);
                    }

                }
            }

            public void requestErrorBlock(Exception error) {
                JZLogUtils.e(error);
                if ("Invalid_ActorList".equals(error.getMessage())) {
                    EventBus.getDefault().post(new JZNotification("JZWorkFlowSelectNextPosition", (Object) null, JZWFDataProcessor.this.getMessageUUID()));
                    if (doneBlock != null) {
                        doneBlock.doneBlock("Invalid_ActorList", false);
                    }

                } else {
                    if (doneBlock != null) {
                        doneBlock.doneBlock(error, false);
                    }

                }
            }

            public void networkErrorBlock(Exception error) {
                JZLogUtils.e(error);
                if (doneBlock != null) {
                    doneBlock.doneBlock(error, false);
                }
            }
        }));
    }

    /**
     * Fetches the instance's data objects and merges them into dataInstanceDic. isNew must be
     * non-null, since it is unboxed. When true, the chain stops here; when false, it continues to
     * the template download and packageWFData.
     */
    public void getWFDataInstancesForFresh(Boolean isNew, final JZWFDataProcessor.WFDataProcessDoneBlock doneBlock) {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetWFDataInstances);
        params.put(JZNetContacts.KEY_WFTplId, this.WFTplId);
        if (this.WFVersion != null) {
            params.put("version", this.WFVersion);
        }

        // When JZCommonUtil.checkNotNull rejects the id or node id, an empty string is sent
        // instead.
        params.put(JZNetContacts.KEY_WFInstanceId, JZCommonUtil.checkNotNull(this.wfInstanceId) ? this.wfInstanceId : "");
        if (JZCommonUtil.checkNotNull(this.currentNodeId)) {
            params.put(JZNetContacts.KEY_CurrentNodeId, this.currentNodeId);
        } else {
            params.put(JZNetContacts.KEY_CurrentNodeId, "");
        }

        Type type = new TypeToken<JZNetDataModel<List<JZWFDataInstanceModel>>>() {
        }.getType();
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener() {
            public void successBlock(Object responseObj, String responseString) {
                JZNetDataModel netDataModel = (JZNetDataModel) responseObj;
                // An unsuccessful body reports an Exception carrying the server message and stops
                // before dataInstanceDic is touched.
                if (!netDataModel.isSuccess()) {
                    if (doneBlock != null) {
                        doneBlock.doneBlock(new Exception(netDataModel.getMessage()), false);
                    }
                    return;
                }
                List data = (List) netDataModel.getData();
                Iterator iterator = data.iterator();

                while (iterator.hasNext()) {
                    JZWFDataInstanceModel instanceModel = (JZWFDataInstanceModel) iterator.next();
                    // An existing entry keeps its model object and only gets new ids and name. Its
                    // objData, the loaded form processor, is therefore preserved, which the
                    // post-save reload relies on.
                    if (JZWFDataProcessor.this.dataInstanceDic.containsKey(instanceModel.getWFDataTplId())) {
                        JZWFDataInstanceModel oldInstanceModel = (JZWFDataInstanceModel) JZWFDataProcessor.this.dataInstanceDic.get(instanceModel.getWFDataTplId());
                        oldInstanceModel.setWFInstanceId(instanceModel.getWFInstanceId());
                        oldInstanceModel.setDataInstanceId(instanceModel.getDataInstanceId());
                        oldInstanceModel.setObjDataInstanceId(instanceModel.getObjDataInstanceId());
                        oldInstanceModel.setObjName(instanceModel.getObjName());
                    } else {
                        // Only a new entry can become mainFormDataInstance. If several are type 1
                        // and must-be-new, the last one in the response wins.
                        if (instanceModel.getObjType() == 1 && instanceModel.isMustBeNew()) {
                            JZWFDataProcessor.this.mainFormDataInstance = instanceModel;
                        }

                        JZWFDataProcessor.this.dataInstanceDic.put(instanceModel.getWFDataTplId(), instanceModel);
                    }
                }

                if (isNew) {
                    if (doneBlock != null) {
                        doneBlock.doneBlock((Object) null, true);
                    }
                } else {
                    JZWFDataProcessor.this.downloadWFTemplateWithFinishedBlock(doneBlock);
                }

            }

            public void requestErrorBlock(Exception error) {
                JZLogUtils.e(error);
                if (doneBlock != null) {
                    doneBlock.doneBlock(error, false);
                }

            }

            public void networkErrorBlock(Exception error) {
                JZLogUtils.e(error);
                // Network failures report a null result, unlike request errors, which pass the
                // exception on.
                if (doneBlock != null) {
                    doneBlock.doneBlock((Object) null, false);
                }

            }
        }));
    }


    /**
     * 判断是否允许流程实例撤回
     *
     * @param doneBlock
     */
    public void getAllowWFInstWithdraw(final JZWFDataProcessor.WFDataProcessDoneBlock doneBlock) {
        // Missing template or instance ids fail at once with a message String and send no request.
        if (TextUtils.isEmpty(this.WFTplId)) {
            if (doneBlock != null) {
                doneBlock.doneBlock("工作流模板ID为空", false);
            }

        } else if (TextUtils.isEmpty(this.wfInstanceId)) {
            if (doneBlock != null) {
                doneBlock.doneBlock("工作流实例ID为空", false);
            }

        } else {
            RequestParams params = new RequestParams();
            params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetAllowWFInstWithdraw);
            params.put(JZNetContacts.KEY_WFTplId, this.WFTplId);
            params.put(JZNetContacts.KEY_WFInstanceId, this.wfInstanceId);
            params.put(JZNetContacts.KEY_NodeId, this.currentNodeId);
            params.put("v", "1.0");
            Type type = new TypeToken<JZNetDataModel<Boolean>>() {
            }.getType();
            JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener() {
                public void successBlock(Object responseObj, String responseString) {
                    JZNetDataModel<Boolean> netDataModel = (JZNetDataModel<Boolean>) responseObj;
                    // A missing Boolean is treated as failure and passes the server message on.
                    // Otherwise success is true, and the result is the permission itself, which
                    // can be false.
                    if (netDataModel.getData() == null) {
                        if (doneBlock != null) {
                            doneBlock.doneBlock(netDataModel.getMessage(), false);
                        }
                        return;
                    }
                    JZWFDataProcessor.this.isAllowWithdraw = netDataModel.getData();
                    if (doneBlock != null) {
                        doneBlock.doneBlock(JZWFDataProcessor.this.isAllowWithdraw, true);
                    }

                }

                public void requestErrorBlock(Exception error) {
                    JZLogUtils.e(error);
                    if (doneBlock != null) {
                        doneBlock.doneBlock(error, false);
                    }

                }

                public void networkErrorBlock(Exception error) {
                    JZLogUtils.e(error);
                    if (doneBlock != null) {
                        doneBlock.doneBlock((Object) null, false);
                    }

                }
            }));
        }
    }


    /**
     * Loads the template and then runs packageWFData. It relies on dataInstanceDic and
     * unSetedDataObjectDic already being set by an earlier data-instance load.
     */
    public void downloadWFTemplateWithFinishedBlock(final JZWFDataProcessor.WFDataProcessDoneBlock doneBlock) {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetWFTemplate);
        if (this.WFVersion != null) {
            params.put("version", this.WFVersion);
        }

        params.put(JZNetContacts.KEY_WFTplId, this.WFTplId);
        params.put(JZNetContacts.KEY_WFInstanceId, this.wfInstanceId);
        Type type = new TypeToken<JZNetDataModel<JZWFTplModel>>() {
        }.getType();
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener<JZNetDataModel<JZWFTplModel>>() {
            public void successBlock(JZNetDataModel<JZWFTplModel> wfTplModel, String responseString) {
                // Every backslash in the raw text is doubled. For example, the four characters
                // a\"b become a\\"b.
                JZWFDataProcessor.this.wfTplData = responseString.replace("\\", "\\\\");
                JZWFDataProcessor.this.wfTplModel = wfTplModel.getData();
                JZWFDataProcessor.this.packageWFData();
                if (doneBlock != null) {
                    doneBlock.doneBlock((Object) null, true);
                }

            }

            public void requestErrorBlock(Exception error) {
                JZLogUtils.e(error);
                if (doneBlock != null) {
                    doneBlock.doneBlock(error, false);
                }

            }

            public void networkErrorBlock(Exception error) {
                JZLogUtils.e(error);
                if (doneBlock != null) {
                    doneBlock.doneBlock((Object) null, false);
                }

            }
        }));
    }

    public void getWFNodeListWithFinishedBlock(final JZWFDataProcessor.WFDataProcessDoneBlock doneBlock) {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetWFNodeList);
        params.put(JZNetContacts.KEY_WFTplId, this.WFTplId);


        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            public void successBlock(Object responseObj, String responseString) {
                JZNetDataModel netDataModel = (JZNetDataModel) responseObj;
                // The payload is assumed to be a list of maps with "Name" and "Id" keys.
                ArrayList<Map> ls = (ArrayList<Map>) netDataModel.getData();
                // node names are stored without their {...} parts
                for (Map tm : ls) {
                    // The lazy pattern removes each brace group separately: "Review{a}Step{b}"
                    // becomes "ReviewStep".
                    JZWFDataProcessor.this.nodeListDic.put(String.valueOf(tm.get("Name")).replaceAll("\\{(.*?)\\}", ""), tm.get("Id"));
                }

                // The first page is loaded only after the node map is complete.
                JZWFDataProcessor.this.loadWFListDataWithQuerykey(null, doneBlock);
            }

            public void requestErrorBlock(Exception error) {
                JZLogUtils.e(error);
                if (doneBlock != null) {
                    doneBlock.doneBlock(error, false);
                }

            }

            public void networkErrorBlock(Exception error) {
                JZLogUtils.e(error);
                if (doneBlock != null) {
                    doneBlock.doneBlock((Object) null, false);
                }

            }
        }));
    }


    /**
     * Loads a list page or a search. querykey null means paging into listModelArray; non-null
     * means a search into listSearchResultArray. defaultQueryKey entries always come first. For
     * example, one default key plus two search keys are sent as a three-element JSON array. With
     * no keys at all, QueryKey is "".
     */
    public void loadWFListDataWithQuerykey(final ArrayList querykey, final JZWFDataProcessor.WFDataProcessDoneBlock doneBlock) {
        ArrayList keys = new ArrayList();
        if (this.defaultQueryKey.size() > 0) {
            keys.addAll(this.defaultQueryKey);
        }

        if (querykey != null && querykey.size() > 0) {
            keys.addAll(querykey);
        }

        String keyString = "";
        if (keys.size() > 0) {
            keyString = JZCommonUtil.getGson().toJson(keys);
        }

        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_GetListWorkflowData);
        params.put(JZNetContacts.KEY_WFTplId, this.WFTplId);
        params.put(JZNetContacts.KEY_Sort, "CreateTime");
        params.put(JZNetContacts.KEY_Dir, JZNetContacts.DOWN);
        params.put(JZNetContacts.KEY_QueryKey, keyString);
        // Only page loads send Start and Limit. Searches send neither, so they return whatever the
        // server gives for an unpaged query.
        if (querykey == null) {
            params.put(JZNetContacts.KEY_Start, this.listDataCount);
            params.put(JZNetContacts.KEY_Limit, JZNetContacts.kListPageSize);
        }

        Type type = new TypeToken<JZNetDataModel<List<JZWFListCellModel>>>() {
        }.getType();
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, type, new DisposeDataHandle(new DisposeDataListener() {
            public void successBlock(Object responseObj, String responseString) {
                JZNetDataModel netDataModel = (JZNetDataModel) responseObj;
                // Search results replace the previous ones without checking isSuccess, and the
                // success flag is always true here.
                if (querykey != null) {
                    JZWFDataProcessor.this.listSearchResultArray.clear();
                    JZWFDataProcessor.this.listSearchResultArray.addAll((Collection) netDataModel.getData());
                    if (doneBlock != null) {
                        doneBlock.doneBlock((Object) null, true);
                    }

                } else {
                    if (netDataModel.isSuccess()) {
                        // Offset 0 replaces the list and refreshes the total. Any other offset
                        // appends. With a page size of 20, loads at start 0 and then 20 leave 40
                        // rows and listDataCount 40.
                        if (JZWFDataProcessor.this.listDataCount == 0) {
                            JZWFDataProcessor.this.listModelArray.clear();
                            JZWFDataProcessor.this.listModelArray.addAll((Collection) netDataModel.getData());
                            if (JZWFDataProcessor.this.roleActionModel == null) {
                                JZWFDataProcessor.this.roleActionModel = new JZRoleActionModel(netDataModel.getRoleAction());
                            }

                            JZWFDataProcessor.this.listTotalNum = netDataModel.getTotal();
                        } else {
                            JZWFDataProcessor.this.listModelArray.addAll((Collection) netDataModel.getData());
                        }

                        JZWFDataProcessor.this.listDataCount = JZWFDataProcessor.this.listModelArray.size();
                        if (doneBlock != null) {
                            doneBlock.doneBlock(JZWFDataProcessor.this.listModelArray, true);
                        }
                    } else {
                        String errorMsg = netDataModel.getMessage();
                        JZLogUtils.e("JZWFDataProcessor", errorMsg);
                        // doneBlock is called here without a null check, so callers of page loads
                        // must pass one.
                        doneBlock.doneBlock(errorMsg, false);
                    }

                }
            }

            public void requestErrorBlock(Exception error) {
                JZLogUtils.e("JZWFDataProcessor", error);
                if (doneBlock != null) {
                    // Request and network failures give the caller fixed, user-facing message
                    // Strings.
                    doneBlock.doneBlock("请求失败，请稍后再试", false);
                }

            }

            public void networkErrorBlock(Exception error) {
                JZLogUtils.e("JZWFDataProcessor", error);
                if (doneBlock != null) {
                    doneBlock.doneBlock("网络异常，请检查您的网络", false);
                }

            }
        }));
    }

    private void deleteWFListDataWithIds(String ids, final JZWFDataProcessor.WFDataProcessDoneBlock doneBlock) {
        RequestParams params = new RequestParams();
        params.put(JZNetContacts.KEY_Action, JZNetContacts.ACTION_DeleteWFInstance);
        params.put(JZNetContacts.KEY_Ids, ids);
        JZInternetConnecter.requestWithBaseUrl(JZNetContacts.getBaseUrl(), params, new DisposeDataHandle(new DisposeDataListener() {
            public void successBlock(Object responseObj, String responseString) {
                // Any successful reply counts as deleted: the event is posted and the list reloads
                // from offset 0, whatever the body says.
                EventBus.getDefault().post(new JZNotification("deleteWFInstance", (Object) null, JZWFDataProcessor.this.getMessageUUID()));
                JZWFDataProcessor.this.reloadWFInstanceListDataWithFinishedBlock(doneBlock);
            }

            public void requestErrorBlock(Exception error) {
                JZLogUtils.e(error);
                if (doneBlock != null) {
                    doneBlock.doneBlock(error, false);
                }

            }

            public void networkErrorBlock(Exception error) {
                JZLogUtils.e(error);
                if (doneBlock != null) {
                    doneBlock.doneBlock(error, false);
                }

            }
        }));
    }

    public Observable<JZNetDataModel<JZWFListCellModel>> getListCellModelByWFInstance(String wfInstanceId) {
        // Returns the Observable unsubscribed, so nothing is sent until the caller subscribes, and
        // no state here is updated.
        return RetrofitFactory.getInstance().getWFListCellModel(wfInstanceId, this.isRemindMe);
    }

    /**
     * Wraps each raw element in a JZWFListCellModel, keeping order. dataArray must be non-null.
     */
    public ArrayList getWFListDataWithArry(ArrayList dataArray) {
        ArrayList codeColl = new ArrayList();
        Iterator iterator = dataArray.iterator();

        while (iterator.hasNext()) {
            Object data = iterator.next();
            codeColl.add(new JZWFListCellModel(data));
        }

        return codeColl;
    }

    /**
     * Turns the template's data objects plus the fetched instances into dataInstanceObjs. For
     * example, template objects [extra form A, main form M, query Q, report R] give [M, A, Q, R].
     * Template objects without a matching instance, and types other than 1, 2 and 3, are left out.
     */
    public void packageWFData() {
        this.dataInstanceObjs = new ArrayList();
        // Requires wfTplModel to be set; downloadWFTemplateWithFinishedBlock calls this only after
        // storing it.
        List<WFNode> currentNodeArray = this.wfTplModel.getWFNodes();
        if (!TextUtils.isEmpty(this.currentNodeId) && currentNodeArray != null) {
            Iterator nodeIterator = currentNodeArray.iterator();

            while (nodeIterator.hasNext()) {
                WFNode node = (WFNode) nodeIterator.next();
                if (this.currentNodeId.equals(node.getId())) {
                    this.currentNode = node;
                    break;
                }
            }
        }

        ArrayList extraFormInstanceModels = null;
        ArrayList queryInstanceModels = null;
        ArrayList reportInstanceModels = null;
        Iterator dataObjectIterator = this.wfTplModel.getWFDataObjects().iterator();

        while (dataObjectIterator.hasNext()) {
            JZWFTplModel.WFDataObjectsBean dataObject = (JZWFTplModel.WFDataObjectsBean) dataObjectIterator.next();
            // Instances are keyed by WFDataTplId, which is looked up here using the template data
            // object's id.
            JZWFDataInstanceModel instanceModel = (JZWFDataInstanceModel) this.dataInstanceDic.get(dataObject.getId());
            if (instanceModel != null) {
                instanceModel.setObjTplName(dataObject.getObjName());
                if (instanceModel.getObjType() == 1) {
                    if (instanceModel.isMustBeNew()) {
                        this.dataInstanceObjs.add(instanceModel);
                        // Role actions from each main form are merged by node id, so a later form
                        // overwrites an earlier one for the same node. The current node's role is
                        // then read from the merged map.
                        List<JZRoleActionModel> roleArray = dataObject.getNodeList();
                        Iterator roleIterator = roleArray.iterator();

                        while (roleIterator.hasNext()) {
                            JZRoleActionModel role = (JZRoleActionModel) roleIterator.next();
                            this.nodeRoleActionDic.put(role.getNodeId(), role);
                        }

                        this.currentNodeRoleActionModel = (JZRoleActionModel) this.nodeRoleActionDic.get(this.currentNodeId);
                    } else {
                        if (extraFormInstanceModels == null) {
                            extraFormInstanceModels = new ArrayList();
                        }

                        extraFormInstanceModels.add(instanceModel);
                        // An extra form without a data instance id still needs filling, so a
                        // prompt is recorded under its template id for getUnselectString.
                        if (!JZCommonUtil.checkNotNull(instanceModel.getObjDataInstanceId())) {
                            String promptString = BaseApplication.getContextObject().getString(R.string.alertSetExtraForm, new Object[]{instanceModel.getObjTplName()});
                            this.unSetedDataObjectDic.put(instanceModel.getObjTplId(), promptString);
                        }
                    }
                } else if (instanceModel.getObjType() == 2) {
                    if (queryInstanceModels == null) {
                        queryInstanceModels = new ArrayList();
                    }

                    queryInstanceModels.add(instanceModel);
                } else if (instanceModel.getObjType() == 3) {
                    if (reportInstanceModels == null) {
                        reportInstanceModels = new ArrayList();
                    }

                    reportInstanceModels.add(instanceModel);
                    if (JZCommonUtil.checkNotNull(instanceModel.getObjDataInstanceId())) {
                        String promptString = BaseApplication.getContextObject().getString(R.string.alertSetReportQuery, new Object[]{instanceModel.getObjTplName()});
                        this.unSetedDataObjectDic.put(instanceModel.getObjTplId(), promptString);
                    }
                }
            }
        }

        // Appending the groups after the loop is what puts every main form before every extra,
        // query and report object.
        if (extraFormInstanceModels != null && extraFormInstanceModels.size() > 0) {
            this.dataInstanceObjs.addAll(extraFormInstanceModels);
        }

        if (queryInstanceModels != null && queryInstanceModels.size() > 0) {
            this.dataInstanceObjs.addAll(queryInstanceModels);
        }

        if (reportInstanceModels != null && reportInstanceModels.size() > 0) {
            this.dataInstanceObjs.addAll(reportInstanceModels);
        }

    }

    /**
     * Serializes the main form as a one-element JSON array for the JsonForms parameter. Cached
     * data is rebuilt when absent or when isSubmit is "false"; for "true" an existing cache is
     * reused as is. A missing or empty data map gives "[]".
     */
    public String getModifiedJsonFormsWithStatus(String isSubmit) {
        JZFormDataProcessor formDataProcessor;
        if (this.modifiedFormData == null || "false".equals(isSubmit)) {
            formDataProcessor = this.mainFormDataInstance != null ? (JZFormDataProcessor) this.mainFormDataInstance.objData : null;
            if (formDataProcessor != null && formDataProcessor.getTemplateModel().isResolveByCode()) {
                this.modifiedFormData = JZCommonUtil.getGson().fromJson(formDataProcessor.getStaticFormData(), Map.class);
            } else if (this.mainFormDataInstance != null && this.mainFormDataInstance.objData != null) {
                this.modifiedFormData = ((JZFormDataProcessor) this.mainFormDataInstance.objData).getModifiedDataForStatus(isSubmit);
            }
        }

        // Non-empty data requires mainFormDataInstance, whose ids are read below.
        if (this.modifiedFormData != null && this.modifiedFormData.size() != 0) {
            Gson gson = JZCommonUtil.getGson();
            ArrayList formArray = new ArrayList();
            Map formDic = new HashMap();
            formDic.put(JZNetContacts.KEY_FormTplId, this.mainFormDataInstance.getObjTplId());
            formDic.put(JZNetContacts.KEY_IsSubmit, isSubmit);
            if (JZCommonUtil.checkNotNull(this.mainFormDataInstance.getObjDataInstanceId())) {
                formDic.put(JZNetContacts.KEY_FormInstanceId, this.mainFormDataInstance.getObjDataInstanceId());
            } else {
                formDic.put(JZNetContacts.KEY_FormInstanceId, "");
            }

            if (JZCommonUtil.checkNotNull(this.mainFormDataInstance.getWFInstanceId())) {
                formDic.put(JZNetContacts.KEY_WFInstanceId, this.mainFormDataInstance.getWFInstanceId());
            } else {
                formDic.put(JZNetContacts.KEY_WFInstanceId, "");
            }

            // The form data is nested as a JSON string inside the outer JSON, so the outer array
            // holds a quoted, escaped object rather than a nested object.
            formDic.put(JZNetContacts.KEY_JsonFormData, gson.toJson(this.modifiedFormData));
            formDic.put("paneId", "");
            formArray.add(formDic);
            return gson.toJson(formArray);
        } else {
            return "[]";
        }
    }

    /**
     * Serializes dataInstanceObjs for the WfDataObjectInstance parameter. Before packageWFData has
     * run, it returns "". Otherwise it returns a JSON array, one map per object except forms whose
     * processor is not loaded, which are skipped entirely.
     */
    public String getModifiedWFDataObjectInstance() {
        Gson gson = JZCommonUtil.getGson();
        ArrayList objInstanceStack = new ArrayList();
        if (this.dataInstanceObjs == null) {
            return "";
        }

        for (Object dataInstanceObj : this.dataInstanceObjs) {
            JZWFDataInstanceModel instanceModel = (JZWFDataInstanceModel) dataInstanceObj;
            Map objInstance = new HashMap();
            objInstance.put("Id", instanceModel.getId());
            objInstance.put("ObjTplId", instanceModel.getObjTplId());
            objInstance.put("WFDataTplId", instanceModel.getWFDataTplId());
            // Forms with a real data instance id are sent with the model's own action when
            // must-be-new, or with "update" when modified. Forms without one are sent as "create":
            // with an empty id when must-be-new, or with the processor's instance id when only
            // modified. An unmodified, optional form carries only Id, ObjTplId and WFDataTplId.
            if (instanceModel.getObjType() == 1) {
                if (instanceModel.objData == null) {
                    continue;
                }

                String dataInstanceId = ((JZFormDataProcessor) instanceModel.objData).getFormInstanceId();
                if (JZCommonUtil.checkNotNull(instanceModel.getObjDataInstanceId()) && !instanceModel.getObjDataInstanceId().equals(JZNetContacts.EmptyGUID)) {
                    if (instanceModel.isMustBeNew()) {
                        objInstance.put("Action", instanceModel.getAction());
                        objInstance.put("ObjName", ((JZFormDataProcessor) instanceModel.objData).getFormTitle());
                        objInstance.put("ObjDataInstanceId", dataInstanceId);
                    } else if (instanceModel.isModify()) {
                        objInstance.put("Action", "update");
                        objInstance.put("ObjName", ((JZFormDataProcessor) instanceModel.objData).getFormTitle());
                        objInstance.put("ObjDataInstanceId", dataInstanceId);
                    }
                } else if (instanceModel.isMustBeNew()) {
                    objInstance.put("Action", "create");
                    objInstance.put("ObjName", ((JZFormDataProcessor) instanceModel.objData).getFormTitle());
                    objInstance.put("ObjDataInstanceId", "");
                } else if (instanceModel.isModify()) {
                    objInstance.put("Action", "create");
                    objInstance.put("ObjName", ((JZFormDataProcessor) instanceModel.objData).getFormTitle());
                    objInstance.put("ObjDataInstanceId", dataInstanceId);
                }
            } else if (instanceModel.getObjType() == 3 && this.reportDataProcessor != null && this.reportDataProcessor.isModify()) {
                if (JZCommonUtil.checkNotNull(instanceModel.getObjDataInstanceId()) && !instanceModel.getObjDataInstanceId().equals(JZNetContacts.EmptyGUID)) {
                    objInstance.put("Action", "update");
                    objInstance.put("ObjName", instanceModel.getObjTplName());
                    objInstance.put("ObjDataInstanceId", instanceModel.getObjDataInstanceId());
                } else {
                    objInstance.put("Action", "create");
                    objInstance.put("ObjName", instanceModel.getObjTplName());
                    objInstance.put("ObjDataInstanceId", UUID.randomUUID().toString());
                }

                if (this.reportDataProcessor.getQueryString().length() > 0) {
                    objInstance.put("ReportData", this.reportDataProcessor.getQueryString());
                } else {
                    objInstance.put("ReportData", "");
                }
            }

            objInstanceStack.add(objInstance);
        }

        return gson.toJson(objInstanceStack);
    }

    public JZWFTplModel getWfTplModel() {
        return this.wfTplModel;
    }

    public void setReportDataProcessor(JZReportDataProcessor reportDataProcessor) {
        this.reportDataProcessor = reportDataProcessor;
    }

    public JZWFListCellModel getListCellModel() {
        return this.listCellModel;
    }

    public void setListCellModel(JZWFListCellModel listCellModel) {
        this.listCellModel = listCellModel;
    }

    public boolean isAllowWithdraw() {
        return this.isAllowWithdraw;
    }

    public void setAllowWithdraw(boolean allowWithdraw) {
        this.isAllowWithdraw = allowWithdraw;
    }

    /**
     * With no current node id, as for a new instance, this returns the first start node of the
     * template and so needs wfTplModel loaded. Otherwise it returns the node resolved in
     * packageWFData, which may be null.
     */
    public WFNode getCurrentNode() {
        if (TextUtils.isEmpty(this.currentNodeId)) {
            List<WFNode> currentNodeArray = this.wfTplModel.getWFNodes();
            if (currentNodeArray != null) {
                Iterator nodeIterator = currentNodeArray.iterator();

                while (nodeIterator.hasNext()) {
                    WFNode node = (WFNode) nodeIterator.next();
                    if (node.isIsStartNode()) {
                        return node;
                    }
                }
            }
        }

        return this.currentNode;
    }

    public void setStartFromOperationNode(boolean startFromOperationNode) {
        this.isStartFromOperationNode = startFromOperationNode;
    }

    public void setMainWFTplId(String mainWFTplId) {
        this.mainWFTplId = mainWFTplId;
    }

    public void setMainWFInstanceId(String mainWFInstanceId) {
        this.mainWFInstanceId = mainWFInstanceId;
    }

    public void setMainWFNodeId(String mainWFNodeId) {
        this.mainWFNodeId = mainWFNodeId;
    }

    public Map getMainFormDataForFill() {
        return this.mainFormDataForFill;
    }

    public void setMainFormDataForFill(Map mainFormDataForFill) {
        this.mainFormDataForFill = mainFormDataForFill;
    }

    /**
     * Reports whether the current node forces a handwritten signature for the given action type.
     * 101 reads submit, 0 and 1 read agree, 2 reject, 3 veto and 12 terminated; any other type
     * gives false. It also gives false when there is no setting list, no setting for the node, or
     * no forced signing. Needs mainFormDataInstance to be set.
     */
    public boolean getCurrentNodeForceSign(int type) {
        WFNode currentNode = this.getCurrentNode();
        // An unresolved node leaves the id as "", which matches only a setting whose node id is
        // also "".
        String currentNodeId = "";
        if (currentNode != null) {
            currentNodeId = currentNode.getId();
        }

        List<JZWFNodeSignSetting> nodeSignSettingList = this.mainFormDataInstance.getNodeSignSettingList();
        if (nodeSignSettingList == null) {
            return false;
        } else {
            JZWFNodeSignSetting signSetting = null;
            Iterator settingIterator = nodeSignSettingList.iterator();

            while (settingIterator.hasNext()) {
                JZWFNodeSignSetting temp = (JZWFNodeSignSetting) settingIterator.next();
                if (currentNodeId.equals(temp.getNodeId())) {
                    signSetting = temp;
                    break;
                }
            }

            if (signSetting != null && signSetting.isForceHandwrittenSign()) {
                if (type == 101) {
                    return signSetting.getSignScenarioSetting().isSubmit();
                }

                if (type != 0 && type != 1) {
                    if (type == 2) {
                        return signSetting.getSignScenarioSetting().isReject();
                    }

                    if (type == 3) {
                        return signSetting.getSignScenarioSetting().isVeto();
                    }

                    if (type == 12) {
                        return signSetting.getSignScenarioSetting().isTerminated();
                    }
                } else {
                    return signSetting.getSignScenarioSetting().isAgree();
                }

                return false;
            } else {
                return false;
            }
        }
    }

    public String getMainFormPreSetValue() {
        return this.mainFormPreSetValue;
    }

    public void setMainFormPreSetValue(String mainFormPreSetValue) {
        this.mainFormPreSetValue = mainFormPreSetValue;
    }


    /**
     * Null until a run-result response carries extend data with an elapsed time.
     */
    public String getTotalElapsedTime() {
        return this.totalElapsedTime;
    }

    /**
     * Passed to the server on each list-cell lookup.
     */
    private boolean isRemindMe;
    private int listDataCount;
    private int listTotalNum;
    private ArrayList<JZWFListCellModel> listModelArray;
    private ArrayList<JZWFListCellModel> listSearchResultArray;
    /**
     * Boxed, but set to false in the constructor, so the unboxing checks in the save callbacks
     * never see null.
     */
    private Boolean haveLoadList;
    private String totalElapsedTime;

    public void setRemindMe(boolean remindMe) {
        this.isRemindMe = remindMe;
    }

    /**
     * Returns field role actions only when the current node is a start node and the matching node
     * in the main form's node list has field filtering on. The result is therefore either null or
     * a non-empty list, never empty. Needs mainFormDataInstance set when the current node is a
     * start node.
     */
    public List<JZWFNode.FieldRoleAction> getStartNodeRoleActions() {
        List<JZWFNode.FieldRoleAction> roleActions = null;
        WFNode node = this.getCurrentNode();
        if (node != null && node.isIsStartNode()) {
            List<JZWFNode> nodeList = this.mainFormDataInstance.getNodeList();
            if (nodeList == null) {
                return null;
            } else {
                JZWFNode targetNode = null;

                for (JZWFNode mNode : nodeList) {
                    // A start node with a null id matches nothing, so the result is null.
                    if (node.getId() != null && node.getId().equals(mNode.getNodeId())) {
                        targetNode = mNode;
                        break;
                    }
                }

                if (targetNode != null && targetNode.isFieldFilter() && targetNode.getFieldRoleActions().size() > 0) {
                    roleActions = targetNode.getFieldRoleActions();
                }

                return roleActions;
            }
        } else {
            return null;
        }
    }

    


}

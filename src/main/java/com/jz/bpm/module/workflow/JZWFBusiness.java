/*
 * Drives one workflow instance screen: it loads the workflow template, then the template's data
 * instances for the current node, and then builds a form business for each form object. It also
 * supplies the item list, the action-bar menu, and the save and approval actions to the workflow
 * UI. Loading runs initData, then the template request, then onDownLoadComplete, which requests
 * the data instances and finally calls updataForm and initWFData, ending in wfUpdata. Menu keys
 * are filled by getWFMenu and matched in defaultCallback, so the menu must be built before
 * action-bar events can match. Actions run through runWF, showEditDialog and run to a status
 * model, and a completed save ends in wfExit.
 */
package com.jz.bpm.module.workflow;

import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;

import com.jz.bpm.R;
import com.jz.bpm.common.base.JZBaseBusiness;
import com.jz.bpm.common.base.activity.JZBasePageActivity;
import com.jz.bpm.common.base.fragment.JZBaseFragment;
import com.jz.bpm.common.config.GlobalFormVariable;
import com.jz.bpm.common.config.GlobalVariable;
import com.jz.bpm.common.entity.RoleActionBean;
import com.jz.bpm.common.entity.TextBean;
import com.jz.bpm.common.entity.order.EventOrder;
import com.jz.bpm.component.callback.JZFieldViewValueListener;
import com.jz.bpm.component.callback.JZNetRequestListener;
import com.jz.bpm.component.controller.FManager;
import com.jz.bpm.component.form.WidgetManage;
import com.jz.bpm.component.model.FocusAddPositionModel;
import com.jz.bpm.component.model.FocusCancelPositionModel;
import com.jz.bpm.component.model.FocusCheckIsModel;
import com.jz.bpm.module.EModuleType;
import com.jz.bpm.module.form.JZFormBusiness;
import com.jz.bpm.module.form.controller.activity.FormActivity;
import com.jz.bpm.module.form.controller.fragment.FormFragment;
import com.jz.bpm.module.form.entity.FormDataItemBean;
import com.jz.bpm.module.form.entity.FormInstanceData;
import com.jz.bpm.module.workflow.controller.activity.WorkflowActivity;
import com.jz.bpm.module.workflow.controller.activity.WorkflowPositionsRolesActivity;
import com.jz.bpm.module.workflow.controller.fragment.WorkflowChartFragment;
import com.jz.bpm.module.workflow.controller.fragment.WorkflowFragment;
import com.jz.bpm.module.workflow.controller.fragment.WorkflowRunResultFragment;
import com.jz.bpm.module.workflow.controller.fragment.WorkflowSpinOffApprovalFragment;
import com.jz.bpm.module.workflow.entity.WFDataBean;
import com.jz.bpm.module.workflow.entity.WFDataInstanceBean;
import com.jz.bpm.module.workflow.entity.WFDataNodeBean;
import com.jz.bpm.module.workflow.entity.WFDataObjectBean;
import com.jz.bpm.module.workflow.interactor.SavaWFDataInteractor;
import com.jz.bpm.module.workflow.interactor.SavaWFDataInteractorImpl;
import com.jz.bpm.module.workflow.model.WorkflowGetDataInstancesModel;
import com.jz.bpm.module.workflow.model.WorkflowGetWFTModel;
import com.jz.bpm.module.workflow.model.WorkflowSaveAndUpdateStatusModel;
import com.jz.bpm.module.workflow.model.WorkflowSaveInstanceModel;
import com.jz.bpm.module.workflow.model.WorkflowSplitAndUpdateWFStatusModel;
import com.jz.bpm.module.workflow.model.dao.WFInstance;
import com.jz.bpm.module.workflow.view.panel.WorkflowCopyListPop;
import com.jz.bpm.util.DataUtil;
import com.jz.bpm.util.LoggerUtil;
import com.jz.bpm.util.MessageBox;
import com.jz.bpm.util.StringUtil;
import com.jz.bpm.util.SystemUtil;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.ConcurrentHashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Listens to network results through onDownLoadComplete. It also listens to field values, using
 * getViewValue to receive the urgency and importance checkbox dialog started by the commit action.
 */
public class JZWFBusiness extends JZBaseBusiness implements JZNetRequestListener,JZFieldViewValueListener {
    public static final String TAG = JZWFBusiness.class.getSimpleName();
    public JZFormBusiness mMainFormBusiness;
    /**
     * Holds the form businesses of non-main form objects, keyed by object id. The main form lives
     * only in mMainFormBusiness and is never put here. CHOOSE_FORM and
     * getOtherFormObjDataInstanceId read this map.
     */
    HashMap<String, JZFormBusiness> formBusinessHashMap = new HashMap<String, JZFormBusiness>();
    /**
     * Rows for the list view, in this order: type 1 form objects in template order, then one
     * attachment row of type 2 if any exist, then the history row (-2) and the chart row (-1).
     * Filled only while empty, so it is built once.
     */
    public ArrayList<WFDataObjectBean> dataList = new ArrayList<WFDataObjectBean>();

    /**
     * The menu key fields stay null until getWFMenu assigns resource or bean text to them.
     * defaultCallback compares the clicked item's text against them, so matching is done by
     * display label.
     */
    private String MENU_KEY_SAVE;
    private String MENU_KEY_COMMIT;
    /**
     * The agree and disagree labels come from the bean's approve and reject text when it is
     * non-empty; otherwise they come from the string resources.
     */
    public String mnueKeyAgree;
    public String menuKeyDisagree;
    private String MENU_KEY_VETO;
    private String MENU_KEY_STOP;
    private String MENU_KEY_PAUSE;
    private String MENU_KEY_GO_ON;
    private String MENU_KEY_INFORM_AGREE;
    private String MENU_KEY_INFORM_DISAGREE;
    private String MENU_KEY_RECALL;
    private String MENU_KEY_SPLITFORMDATA;
    public WFInstance mWfInstance;
    public WFDataInstanceBean mWfDataInstanceBean;
    JZBaseFragment currentFragment;
    /**
     * True when the constructor got a null or empty instance id, as judged by StringUtil.isNull.
     * It decides "create" versus "update" in getWFDataObjectInstance and is passed to
     * getFormsData.
     */
    public boolean isNew = false;
    String title = "新建工作流";
    /**
     * Stays empty unless the three-argument runWF or setActorList sets it. Every run call sends
     * it.
     */
    String actorList = "";

    public WorkflowGetDataInstancesModel mWorkflowGetDataInstancesModel;
    public WorkflowSaveAndUpdateStatusModel mWorkflowSaveAndUpdateStatusModel;
    /**
     * Non-null only after runSplitForm and until the next private runWF call. While it is set and
     * the action is 1, run sends through it instead of the save-and-update model.
     */
    protected WorkflowSplitAndUpdateWFStatusModel mWorkflowSplitAndUpdateWFStatusModel;
    public WorkflowGetWFTModel mWorkflowGetWFTModel;
    public String wfTplId;
    public String wfInstanceId;
    RoleActionBean listWFModelRoleActionBean;
    SavaWFDataInteractor savaWFDataInteractor;
    public WFDataBean mWFDataBean;
    /**
     * Stores the ids, title, role bean and workflow bean, creates the instance holder and the
     * request models, and starts the focus-status check at once. It does not load workflow data;
     * initData does that later. A null or empty InstanceId marks the workflow as new.
     */
    public JZWFBusiness(Context context,String id,String InstanceId,String Title,final RoleActionBean listWFModelRoleActionBean,WFDataBean listWFModel) {
        super(context,id, EModuleType.WF);
        this.mWFDataBean = listWFModel;
        this.wfInstanceId = InstanceId;
        this.wfTplId = id;
        this.listWFModelRoleActionBean = listWFModelRoleActionBean;
        this.title = Title;
        this.mWfInstance = new WFInstance(mContext, InstanceId);
        isNew = StringUtil.isNull(InstanceId);
        mWorkflowGetDataInstancesModel = new WorkflowGetDataInstancesModel(mContext,this);
        mWorkflowSaveAndUpdateStatusModel = new WorkflowSaveAndUpdateStatusModel(mContext, this);
        mWorkflowGetWFTModel = new WorkflowGetWFTModel(mContext, this);

        // The focus check returns asynchronously in onDownLoadComplete. There it updates isFocus
        // and fires FOCUS_UPDATA, so the focus menu entry can change after the menu was first
        // built.
        mFocusCheckIsModel.getData("2", id, wfInstanceId, "");
        // The interactor only gets the form businesses later, in initWFData, so a save before
        // loading finishes has none.
        savaWFDataInteractor = new SavaWFDataInteractorImpl(mContext,id,this);
    }

    @Override
    public void onDestroy() {
        onDestroyFormData();
    }

    /**
     * Resets the global form state that form screens share: the form variables, the field-name
     * view registry and the view event bus. Any exception is logged only, so destruction never
     * fails.
     */
    private void onDestroyFormData(){
        try{
            GlobalFormVariable.init();
            GlobalVariable.formViewByFieldName.clear();
            // Replacing the bus, instead of unregistering subscribers one by one, drops every
            // subscriber from the old bus in one step.
            GlobalVariable.ViewEventBus = new EventBus();
            SystemUtil.gc();
        }catch (Exception e){
            LoggerUtil.e(e);
        }
    }
    @Override
    public void onEvent(EventOrder event) {
        if(event.getOrder().equals("FORM_DATA")){
            if(event.getID().equals(this.mWfInstance.getMustFormID())){
                String tlpId = event.getValue().toString();
                ArrayList<FormDataItemBean> datas = WidgetManage.saveAllFormData(tlpId);
                this.mWfInstance.setFormData(event.getID(), datas);
                this.mWFDataBean.setTitle(datas);

            }else{
                String tlpId = event.getValue().toString();
                ArrayList<FormDataItemBean> datas = WidgetManage.saveAllFormData(tlpId);
                this.mWfInstance.setFormData(event.getID(),datas);
            }
        }
    }

    @Override
    public void defaultCallback(String key, EventOrder event) {
         if(key.equals("CHOOSE_FORM")){
             FormInstanceData formInstanceData = (FormInstanceData)event.getValue();
             mWorkflowGetWFTModel.saveInstanceData(formInstanceData);
             JZFormBusiness formBusiness = this.formBusinessHashMap.get(formInstanceData.getEntityFormId());
             formBusiness.setmInstanceId(formInstanceData.getId());
             formBusiness.setTitle(formInstanceData.getTitle());
             wfUpdata();
        }else if(key.equals("ACTIONBAR_CALL_BACK")){
             // This check is a separate if, not part of the else-if chain below. It opens the
             // split-approval fragment, and the chain still runs afterwards.
             if(event.getValue().equals(this.MENU_KEY_SPLITFORMDATA)){
                 WorkflowSpinOffApprovalFragment fragment = WorkflowSpinOffApprovalFragment.newInstance(
                         mId,
                         mWFDataBean.getSplitItemListFields());
                 FManager.getDefault().addFragment(fragment, "分拆审批");
            }
             // Action codes here mirror getactionResultText: 1 agree, 2 disagree, 3 veto, 4
             // recall, 12 stop, 11 pause, 10 go on, 41 inform agree and 42 inform disagree. Only
             // agree prefills the memo, with the literal passed here.
             if(event.getValue().equals(this.mnueKeyAgree)){
                 this.runWF(1,"同意");
             }else if(event.getValue().equals(this.menuKeyDisagree)){
                 this.runWF(2,"");
             }else  if(event.getValue().equals(this.MENU_KEY_VETO)){
                 this.runWF(3,"");
             }else  if(event.getValue().equals(this.MENU_KEY_RECALL)){
                 this.runWF(4,"");
             }else if(event.getValue().equals(this.MENU_KEY_STOP)){
                 this.runWF(12,"");
             }else if(event.getValue().equals(this.MENU_KEY_PAUSE)){
                 this.runWF(11,"");
             }else if(event.getValue().equals(this.MENU_KEY_GO_ON)){
                 this.runWF(10,"");
             }else if(event.getValue().equals(this.MENU_KEY_INFORM_AGREE)){
                 this.runWF(41,"");
             }else if(event.getValue().equals(this.MENU_KEY_INFORM_DISAGREE)){
                 this.runWF(42,"");
             }else if(event.getValue().equals(this.MENU_KEY_SAVE)){
                 // A plain save passes isSubmit false. Committing goes through the checkbox dialog
                 // and getViewValue instead, which saves with true.
                 this.save(false);
             }else if(event.getValue().equals(this.MENU_KEY_COMMIT)) {
                 ArrayList<String> titles = new ArrayList<String>();
                 titles.add("紧急");
                 titles.add("重要");
                 // This class is the dialog listener, so the chosen titles arrive in getViewValue
                 // under the id "CheckBox".
                 MessageBox.showCheckboxDialog(mContext,"提交","取消","设置当前工作流的紧急重要性", this, titles);
             }else if(event.getValue().equals(mContext.getResources().getString(R.string.focus_false))){
                 mFocusAddPositionModel.getData("2",wfTplId,wfInstanceId,"");
             }else if(event.getValue().equals(mContext.getResources().getString(R.string.focus_true))){
                 mFocusCancelPositionModel.getData("2", wfTplId, wfInstanceId, "");
             }
        }else if(key.equals("CHOOSE_FORM_AGAIN")){
             Object value = event.getValue();
             // Any other value type is ignored.
             if (value instanceof WFDataObjectBean) {
                 WFDataObjectBean formDataObjectBean = (WFDataObjectBean) value;
                 showChooseWFCopyList(formDataObjectBean);
             }
         }
    }

    @Override
    public void onDownLoadComplete(String reqsName, EventOrder order) {
        if (reqsName.equals("WorkflowGetWFTModel")) {
            this.mWfInstance.setWFTpl(mWorkflowGetWFTModel.getWFDataObjects());
            // The data request depends on the template being stored first, because initWFData
            // later pairs template objects with instances by object id.
            mWorkflowGetDataInstancesModel.getData(wfTplId,
                    wfInstanceId,
                    mWFDataBean.getCurrentNodeId());
        }
        if (reqsName.equals("WorkflowGetDataInstances")){
            this.mWfInstance.setInstanceData(mWorkflowGetDataInstancesModel);
            // updataForm runs before initWFData, so on the first load it only reaches businesses
            // that are already in the global registry.
            updataForm();
            initWFData();
        }
        if(reqsName.equals(WorkflowSaveInstanceModel.class.getSimpleName())){
            try{
                Object obj = order.getValue();
                if(obj instanceof JSONObject){
                    JSONObject json = (JSONObject) obj;
                    // A new workflow gets its server-assigned id here, so later saves compute the
                    // "new" flag as false.
                    if(!StringUtil.isNull(json.optString("wFInstanceId"))){
                        wfInstanceId = json.optString("wFInstanceId");
                    }
                    JSONArray jsonArray = json.optJSONArray("jsonForms");
                    // If jsonForms is absent, optJSONArray returns null and the call throws. The
                    // catch below logs it, and wfExit still runs.
                    if(jsonArray.length()>0){
                        JSONObject jsonObject = jsonArray.getJSONObject(0);
                        mMainFormBusiness.setmInstanceId(jsonObject.getString("formInstanceId"));
                    }
                }
                mMainFormBusiness.updata();
            }catch (JSONException e){
                LoggerUtil.e(e);
            }catch (Exception e){
                LoggerUtil.e(e);
            }
            // The exit happens whether or not the response parsed.
            wfExit();
        }
        if (reqsName.equals(WorkflowSaveAndUpdateStatusModel.class.getSimpleName())) {
                this.wfExit();
        }
        if(reqsName.equals(FocusCheckIsModel.class.getSimpleName())){
            // The value of a focus-check result is expected to be a Boolean.
            isFocus = (Boolean)order.getValue();
            mListener.defaultCallback("FOCUS_UPDATA", null);
        }
        if(reqsName.equals(FocusAddPositionModel.class.getSimpleName())){
            isFocus = true;
            mListener.defaultCallback("FOCUS_UPDATA", null);
        }
        if(reqsName.equals(FocusCancelPositionModel.class.getSimpleName())){
            isFocus = false;
            mListener.defaultCallback("FOCUS_UPDATA", null);
        }
    }

    @Override
    public void getViewValue(String viewID, String fieldValue) {
        if(viewID.equals("CheckBox")){
            if(!fieldValue.equals("")){
                if(fieldValue.contains("|")){
                    mWFDataBean.setIsImportant(true);
                    mWFDataBean.setUrgent(true);
                }else{
                    if(fieldValue.equals("重要")){
                        mWFDataBean.setIsImportant(true);
                    }else if(fieldValue.equals("紧急")){
                        mWFDataBean.setUrgent(true);
                    }
                }
            }
            this.save(true);
        }
    }
    @Override
    public void initData() {
        if(!isInit){
            mWorkflowGetWFTModel.getData(wfTplId, wfInstanceId);
            isInit = true;
        }else{
            initWFData();
        }
    }

    /**
     * Pairs each template object with its data instance by object id, and skips objects that have
     * no instance. Type 1 objects get a form business and their own row; all other paired objects
     * are grouped into one attachment row. For example, A (type 1, has instance), B (type 2, has
     * instance) and C (no instance) give [A, attachments{B}, history, chart]. It always ends with
     * wfUpdata.
     */
    private void initWFData(){
        if(dataList.size()==0){
            ArrayList<WFDataObjectBean> WFDataObjects = mWorkflowGetWFTModel.getWFDataObjects();
            ConcurrentHashMap<String, WFDataInstanceBean> instanceMap = mWorkflowGetDataInstancesModel.getDataHashMap();
            ArrayList<WFDataObjectBean> AttachList = new ArrayList<WFDataObjectBean> ();
            for (WFDataObjectBean bean : WFDataObjects) {
                String id = bean.getObjId();
                if(instanceMap.containsKey(id)) {
                    WFDataInstanceBean instanceBean = instanceMap.get(id);
                    bean.setWfDataInstanceBean(instanceBean);
                    if (bean.getObjType()==1) {
                        buildFormBusiness(bean);
                        dataList.add(bean);
                    } else {
                        AttachList.add(bean);
                    }
                }
            }
            if(AttachList.size()>0){
                dataList.add(addAttachment(AttachList));
            }
            dataList.add(addWFHis());
            dataList.add(addWFChart());
            // A freshly built list counts as unchanged.
            this.isChange = false;
            // mMainFormBusiness stays null here if the main form object had no instance in the
            // map.
            this.savaWFDataInteractor.setFormBusiness(mMainFormBusiness,formBusinessHashMap);
        }
        wfUpdata();
    }
    /**
     * For every form id held in the instance holder's data map, looks up the globally registered
     * business and hands it that form's data. Ids that are not registered, or not form businesses,
     * are skipped.
     */
    public void updataForm(){
        if (mWfInstance != null) {
            ArrayList<String> keys = DataUtil.hashMapGetKeys(mWfInstance.dataHashMap);
            for (String key : keys){
                JZBaseBusiness b = GlobalVariable.getFindBusinessById().get(key);
                if (b instanceof JZFormBusiness){
                    JZFormBusiness formBusiness = (JZFormBusiness)b;
                    formBusiness.setFormInstanceData(mWfInstance.dataHashMap.get(key));
                }
            }
        }
    }
    /**
     * Derives the form's permissions, then creates and registers its business. For the must-be-new
     * main form, status 4 gives a full draft role. Otherwise the role comes from the current node:
     * read if the node or instance allows it, update if the instance, form or object allows it,
     * and must-update only at the start node for the creator. Any other form is read-only.
     */
    private void buildFormBusiness(WFDataObjectBean bean){
        String currentNodeId = mWFDataBean.getCurrentNodeId();
        WFDataNodeBean datanodeBean = bean.getNodeList(currentNodeId);
        RoleActionBean r = null;
        if(bean.isMustBeNew()){
            if(this.mWFDataBean.getStatus()==4){
                r = new RoleActionBean(true);
                r.setSU(true);
                r.setIsDraft(true);
            }else {
                r = new RoleActionBean(datanodeBean);
                // This ORs the instance read flag with the node read flag that the constructor has
                // already set.
                r.setR(bean.getWfDataInstanceBean().isR()||r.isR());
                r.setU(bean.getWfDataInstanceBean().isU() || bean.getWfDataInstanceBean().isFormU() || bean.isU());
                r.setIsMustU((mWFDataBean.isStartNode()&&mWFDataBean.isCreatedByMyself()));
            }
        }else{
            r = new RoleActionBean(false);
            r.setR(true);
        }
        JZFormBusiness formBusiness = WorkflowActivity.newFormBusiness(mContext, bean.getObjId(), bean.getWfDataInstanceBean().getObjDataInstanceId(),
                bean.getWfDataInstanceBean().getObjName(), bean.isVeto(), r);
        formBusiness.mJZWFBusiness = this;
        // The main form is recognised by matching the template model's main data object id. It is
        // invalid under status 4 and valid otherwise.
        if(bean.getObjId().equals(mWorkflowGetWFTModel.mMainFormDataObject.getObjId())){
            mMainFormBusiness = formBusiness;
            mMainFormBusiness.setIsValid(mWFDataBean.getStatus() == 4 ? false : true);
            mMainFormBusiness.setmWFInstanceId(mWFDataBean.getId());
        }else{
            formBusiness.setIsValid(true);
            formBusinessHashMap.put(bean.getObjId(),formBusiness);
        }
        // Every form, main or not, is registered globally by object id, which updataForm relies
        // on.
        GlobalVariable.getFindBusinessById().put(bean.getObjId(), formBusiness);
    }

    /**
     * Both runnables do nothing. They are wrapped as the dialog's ok and cancel hooks, and the
     * real confirmation is handled through the listener passed alongside them.
     */
    Runnable ok = new Runnable() {
        public void run() {
        }
    };
    Runnable cancel = new Runnable() {
        public void run() {
        }
    };

    /**
     * The dialog title is the action label, " - ", and the memo label; for action 1 that is
     * "<agree label> - <memo label>". importResult prefills the text box. On confirmation the
     * typed memo goes to run together with the same action code.
     */
    private void showEditDialog(final int actionResult,String importResult) {
        String title = getactionResultText(actionResult) + " - " + mContext.getResources().getString(R.string.import_action_memo);
        MessageBox.showEditDialog(mContext, mContext.getResources().getString(R.string.ok), mContext.getResources().getString(R.string.cancel), title, new JZFieldViewValueListener() {
            @Override
            public void getViewValue(String viewID, String fieldValue) {
                run(actionResult,fieldValue);
            }
        }, new Thread(ok),new Thread(cancel),importResult,"",false);
    }

    /**
     * Returns the same labels that getWFMenu put on the menu, so the dialog names the chosen
     * action. An unknown code gives an empty string.
     */
    private String getactionResultText(int actionResult) {
        String retText = "";
        switch (actionResult){
            case 1:
                retText = mnueKeyAgree;
                break;
            case 2:
                retText = menuKeyDisagree;
                break;
            case 3:
                retText = MENU_KEY_VETO;
                break;
            case 4:
                retText = MENU_KEY_RECALL;
                break;
            case 10:
                retText = MENU_KEY_GO_ON;
                break;
            case 11:
                retText = MENU_KEY_PAUSE;
                break;
            case 12:
                retText = MENU_KEY_STOP;
                break;
            case 41:
                retText = MENU_KEY_INFORM_AGREE;
                break;
            case 42:
                retText = MENU_KEY_INFORM_DISAGREE;
                break;
            default:
                break;
        }
        return retText;
    }

    /**
     * Clearing the split model first stops an ordinary action from reusing an earlier split
     * request. An agree at a node that needs the next actors chosen opens the positions and roles
     * screen instead of the memo dialog; the three-argument overload continues an agree with an
     * actor list. Nothing happens when the workflow bean is null.
     */
    private void runWF(int actionResult,String importResult){
        if(mWFDataBean != null) {
            mWorkflowSplitAndUpdateWFStatusModel = null;
            if (actionResult == 1 && mWFDataBean.isChooseNextNodeActors()) {
                WorkflowPositionsRolesActivity.toActivity((Activity) mContext,this.wfTplId);
            } else {
                showEditDialog(actionResult, importResult);
            }
        }
    }

    /**
     * Accepts only action 1. It stores the actor list that run will send and opens the memo
     * dialog; any other code is ignored.
     */
    public void runWF(int actionResult,String importResult,String actorList) {
        if(actionResult == 1){
            this.actorList = actorList;
            showEditDialog(actionResult, importResult);
        }
    }

    /**
     * Builds the split payload from the main form's template id, instance id, workflow instance id
     * and the selected rows. runWF must run first because it clears the split model; the model is
     * created only afterwards. That way run, once the memo is confirmed, finds it set, and only
     * for action 1. A JSON error is logged and leaves a partial payload.
     */
    public void runSplitForm(int actionResult, String importResult, JSONArray selectArray) {
        JSONObject jsonObject = new JSONObject();
        try{
            jsonObject.put("FormTplId",this.mMainFormBusiness.getmTplId());
            jsonObject.put("InstanceId",this.mMainFormBusiness.getmInstanceId());
            jsonObject.put("wfInstanceId",this.wfInstanceId);
            jsonObject.put("FormItemListDatas",selectArray);
        }catch (JSONException e) {
            LoggerUtil.e("JSONException", e);
        } catch (Exception e) {
            LoggerUtil.e(e);
        }
        runWF(actionResult,importResult);
        mWorkflowSplitAndUpdateWFStatusModel = new WorkflowSplitAndUpdateWFStatusModel(mContext, this);
        mWorkflowSplitAndUpdateWFStatusModel.splitFormData = jsonObject.toString();
    }

    /**
     * The new flag is recomputed from the current wfInstanceId rather than from isNew, so after a
     * save returns an id, later saves count as updates.
     */
    public void save(boolean isSubmit) {
        savaWFDataInteractor.saveWFData(this.wfInstanceId, isSubmit, StringUtil.isNull(wfInstanceId),mWFDataBean.isImportant(),mWFDataBean.isUrgent(),getWFDataObjectInstance(),mWFDataBean.getOriginalParentId());
    }

    /**
     * Sends the main form's data, with isSubmit false, and the data object list together with the
     * action code and memo. The split request is used only for agree when runSplitForm prepared
     * one; every other case uses the save-and-update request, whose result closes the screen in
     * onDownLoadComplete.
     */
    public void run(int actionResult,String actionMemo) {
        String jsonForms = getJsonForms(false);
        if(actionResult == 1&&mWorkflowSplitAndUpdateWFStatusModel!=null){
            mWorkflowSplitAndUpdateWFStatusModel.getData(wfTplId,
                wfInstanceId,
                this.title,
                this.mWFDataBean.isImportant(),
                this.mWFDataBean.isUrgent(),
                jsonForms,
                getWFDataObjectInstance(),mWFDataBean.getCurrentNodeId(),actionResult,actionMemo,actorList,mWFDataBean.getOriginalParentId());
        }else {
            mWorkflowSaveAndUpdateStatusModel.getData(wfTplId, wfInstanceId,
                    this.title,
                    this.mWFDataBean.isImportant(),
                    this.mWFDataBean.isUrgent(),
                    jsonForms,
                    getWFDataObjectInstance(), mWFDataBean.getCurrentNodeId(), actionResult, actionMemo, actorList,mWFDataBean.getOriginalParentId());
        }
    }

    /**
     * Builds a JSON array with one entry per template object that has a data instance. The data
     * instance id comes from the main form business for the must-be-new form object, otherwise
     * from a picked form instance, otherwise from the non-main business of the same template id.
     * If none applies, the key is absent. Errors are logged and the entries built so far are
     * returned.
     */
    private String getWFDataObjectInstance() {
        JSONArray array = new JSONArray();
        try {
            ArrayList<WFDataObjectBean> list = mWorkflowGetWFTModel.getWFDataObjects();
            for (WFDataObjectBean item : list) {
                if (item.getWfDataInstanceBean() == null) {
                    continue;
                }
                JSONObject jsonObject = new JSONObject();
                // Every entry gets the same action, taken from isNew, which is set once in the
                // constructor or by setNew.
                if(isNew){
                    jsonObject.put("Action", "create");
                }else{
                    jsonObject.put("Action", "update");
                }
                jsonObject.put("Id", item.getWfDataInstanceBean().getId());
                jsonObject.put("ObjTplId", item.getWfDataInstanceBean().getObjTplId());
                if(item.isMustBeNew() && item.getObjType() == 1){
                    jsonObject.put("ObjDataInstanceId", this.mMainFormBusiness.getmInstanceId());
                }else if(item.getFormInstanceData() != null){
                    jsonObject.put("ObjDataInstanceId", item.getFormInstanceData().getId());
                }else if(item.getWfDataInstanceBean() != null && item.getWfDataInstanceBean().getDataInstanceId()!=null){
                    // org.json drops a key when it is put with a null value, so an unmatched
                    // template id leaves ObjDataInstanceId out.
                    jsonObject.put("ObjDataInstanceId", getOtherFormObjDataInstanceId(item.getWfDataInstanceBean().getObjTplId()));
                }
                jsonObject.put("WFDataTplId", item.getWfDataInstanceBean().getWFDataTplId());
                jsonObject.put("ObjName", item.getWfDataInstanceBean().getObjName());
                jsonObject.put("ReportData", item.getWfDataInstanceBean().getReportData());
                array.put(jsonObject);
            }
        }catch (JSONException e){
            LoggerUtil.e(e);
        }catch (Exception e){
            LoggerUtil.e(e);
        }
        return array.toString();
    }
    /**
     * Returns null when the template id is empty or no non-main form business is registered under
     * it.
     */
    private String getOtherFormObjDataInstanceId(String objTplId){
        String id = null;
        if(!StringUtil.isNull(objTplId)&&formBusinessHashMap.containsKey(objTplId)){
            JZFormBusiness formBusiness = formBusinessHashMap.get(objTplId);
            id = formBusiness.getmInstanceId();
        }
        return id;
    }
    /**
     * Finds the required main form among the template objects and wraps its data in a one-element
     * array. It returns "" when the main form business is missing, and "[]" when the form data is
     * empty. It returns null when no required form id is set, no object matches, or a JSON error
     * occurs.
     */
    private String getJsonForms(boolean isSubmit){
        JSONArray array = new JSONArray();
        JSONObject json = new JSONObject();
        if(mWfInstance.mustFormID != null) {
            for (WFDataObjectBean item : mWorkflowGetWFTModel.mWFDataObjects) {
                if (item.getId() != null && item.getObjId().equals(mWfInstance.mustFormID)) {
                    try {
                        if (mMainFormBusiness == null) {
                            return "";
                        }
                        json.put("formTplId", item.getObjId());
                        json.put("formInstanceId", mMainFormBusiness.getmInstanceId());
                        json.put("wfInstanceId", wfInstanceId);
                        json.put("isSubmit", isSubmit);
                        // refListDataParams is sent as the string "[]", not as a JSON array.
                        json.put("refListDataParams", "[]");
                        JSONObject jsonData = mMainFormBusiness.getFormsData(mMainFormBusiness.cacheFormData, isNew);
                        if (jsonData.length() > 0) {
                            json.put("JsonFormData", jsonData.toString());
                            array.put(json);
                        }
                        return array.toString();
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
        return null;
    }

    public void wfUpdata(){
        // Asks the listener to refresh WorkflowFragment.
        this.callback("UPDATE", new EventOrder(this.TAG, "WorkflowFragment", "UPDATE", null));
    }

    /**
     * A synthetic row with type -1 and no data instance. It lives only in dataList, while
     * getWFDataObjectInstance walks the template list, so it is never sent to the server.
     */
    private WFDataObjectBean addWFChart(){
        WFDataObjectBean wfDataObjectBean = new WFDataObjectBean();
        wfDataObjectBean.setObjName(mContext.getResources().getString(R.string.jz_workflow_text_workflow_chart));
        wfDataObjectBean.setObjType(-1);
        return wfDataObjectBean;
    }
    private WFDataObjectBean addWFHis(){
        WFDataObjectBean wfDataObjectBean = new WFDataObjectBean();
        wfDataObjectBean.setObjName(mContext.getResources().getString(R.string.jz_workflow_text_workflow_his));
        wfDataObjectBean.setObjType(-2);
        return wfDataObjectBean;
    }
    /**
     * Type 2 marks the one attachment row; getAttachmentData finds it by that type.
     */
    private WFDataObjectBean addAttachment(ArrayList<WFDataObjectBean> list){
        WFDataObjectBean wfDataObjectBean = new WFDataObjectBean();
        wfDataObjectBean.setObjName(mContext.getResources().getString(R.string.attachment));
        wfDataObjectBean.setObjType(2);
        wfDataObjectBean.setList(list);
        return wfDataObjectBean;
    }

    /**
     * Clearing the change flag before signalling exit tells the base class there is nothing left
     * to save.
     */
    private void exit(){
        this.isChange = false;
        this.callback("WF_EXIT", new EventOrder(this.TAG, "WorkflowFragment", "EXIT", null));
    }

    /**
     * Positions outside dataList are ignored. Type 1 opens a form, -1 the chart and -2 the run
     * history; the attachment row (2) does nothing here.
     */
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(position<dataList.size()){
            final WFDataObjectBean bean = dataList.get(position);
            switch (bean.getObjType()) {
                case 1:
                    showForm(bean);
                    break;
                case -1:
                    showWorkflowChart(bean);
                    break;
                case -2:
                    showWorkflowRunResult(bean);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Unlike getViewValue, these checkboxes can also clear the importance and urgency flags.
     */
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView.getId() == R.id.checkBox_importance) {
            this.mWFDataBean.setImportant(isChecked);
        }
        if (buttonView.getId() == R.id.checkBox_urgency){
            this.mWFDataBean.setUrgent(isChecked);
        }
    }

    /**
     * Opens the chart fragment for the template data and current node through an FManager
     * NEW_FRAGMENT event.
     */
    public void showWorkflowChart(WFDataObjectBean WFDataObjectBean){
        WorkflowChartFragment workflowChartFragment = WorkflowChartFragment.newInstance(this.mWorkflowGetWFTModel.getData(),wfTplId,mWFDataBean.getCurrentNodeId());
        EventOrder eventOrder = new EventOrder(TAG, "FManager", "NEW_FRAGMENT", workflowChartFragment);
        eventOrder.setName(mContext.getResources().getString(R.string.workflow_chart));
        FManager.getDefault().onFManagerEvent(eventOrder);
    }

    /**
     * Opens the run-result fragment for the whole workflow bean, named by the workflow_run_result
     * string.
     */
    public void showWorkflowRunResult(WFDataObjectBean WFDataObjectBean){
        WorkflowRunResultFragment workflowRunResultFragment = WorkflowRunResultFragment.newInstance(this.mWFDataBean);
        EventOrder eventOrderR = new EventOrder(TAG, "FManager", "NEW_FRAGMENT", workflowRunResultFragment);
        eventOrderR.setName(mContext.getResources().getString(R.string.workflow_run_result));
        FManager.getDefault().onFManagerEvent(eventOrderR);
    }

    RoleActionBean dataInstanceRoleAction;
    /**
     * Records the selected row's data instance first. The main form opens by its business id and
     * is marked open. Under status 4, a form row with no data instance opens the copy list so one
     * can be picked. Otherwise the form opens by the picked instance's entity form id, or by the
     * object id. Forms only open when the context is a JZBasePageActivity.
     */
    public void showForm(WFDataObjectBean wfDataObjectBean){
        mWfDataInstanceBean = wfDataObjectBean.getWfDataInstanceBean();
        if(wfDataObjectBean.isMustBeNew()){
            if(mMainFormBusiness != null){
                mMainFormBusiness.isOpen = true;
                if(mContext instanceof JZBasePageActivity) {
                    JZBasePageActivity activity = (JZBasePageActivity)mContext;
                    FormActivity.toFormFragment(activity, mMainFormBusiness.mId);
                }
            }
        }else {
            if(mWFDataBean.getStatus() == 4 && (wfDataObjectBean.getWfDataInstanceBean() == null
                    || StringUtil.isNull(wfDataObjectBean.getWfDataInstanceBean().getDataInstanceId()))){
               showChooseWFCopyList(wfDataObjectBean);
            }else {
                FormInstanceData formInstanceData = wfDataObjectBean.getFormInstanceData();
                String formTplID;
                if (formInstanceData != null) {
                    formTplID = formInstanceData.getEntityFormId();
                } else {
                    formTplID = wfDataObjectBean.getObjId();
                }
                if (mContext instanceof JZBasePageActivity) {
                    JZBasePageActivity activity = (JZBasePageActivity) mContext;
                    FormActivity.toFormFragment(activity, formTplID);
                }
            }
        }
    }
    private void showChooseWFCopyList(WFDataObjectBean formDataObjectBean) {
        // The popup loads the copies that exist for this object id and is shown anchored to the
        // bottom of the screen.
        WorkflowCopyListPop pop = new WorkflowCopyListPop(mContext,this,-1,-1);
        pop.getListData(formDataObjectBean.getObjId());
        pop.getmPopupWindow().getmPopupWindow().setAnimationStyle(R.style.PopupAnimation);  //设置动画风格
        pop.showAtLocation(Gravity.BOTTOM, 0, 0);
    }
    /**
     * Reassigns every menu key on each call, so the labels follow the current bean. It then adds
     * entries in a fixed order. For example, status 5, created by the user, not the start node, no
     * control rights and no role bean gives save, recall, stop and, for an existing instance, the
     * focus entry. Commit needs status 4 or the start node, and pause and go-on also need control
     * rights or ownership at the start node.
     */
    public ArrayList getWFMenu(){
        MENU_KEY_SAVE = mContext.getResources().getString(R.string.form_save);
        MENU_KEY_COMMIT = mContext.getResources().getString(R.string.commit);
        if(mWFDataBean!=null&&mWFDataBean.getApproveText()!=null&&!mWFDataBean.getApproveText().equals("")){
            mnueKeyAgree = mWFDataBean.getApproveText();
        }else {
            mnueKeyAgree = mContext.getResources().getString(R.string.agree);
        }
        if(mWFDataBean!=null&&mWFDataBean.getRejectText()!=null&&!mWFDataBean.getRejectText().equals("")){
            menuKeyDisagree = mWFDataBean.getRejectText();
        }else {
            menuKeyDisagree = mContext.getResources().getString(R.string.disagree);
        }
        MENU_KEY_VETO = mContext.getResources().getString(R.string.veto);
        MENU_KEY_STOP = mContext.getResources().getString(R.string.stop);
        MENU_KEY_PAUSE = mContext.getResources().getString(R.string.pause);
        MENU_KEY_GO_ON = mContext.getResources().getString(R.string.go_on);
        MENU_KEY_INFORM_AGREE = mContext.getResources().getString(R.string.inform_agree);
        MENU_KEY_INFORM_DISAGREE = mContext.getResources().getString(R.string.inform_disagree);
        MENU_KEY_RECALL = mContext.getResources().getString(R.string.recall);
        MENU_KEY_SPLITFORMDATA = mContext.getResources().getString(R.string.split_form_data);
        ArrayList list = new ArrayList<TextBean>();
        if(mWFDataBean.isCanSplitFormData()){
            list.add(new TextBean(MENU_KEY_SPLITFORMDATA, mContext.getResources().getString(R.string.ic_jz_splitformdata)));
        }
        // Save is offered for every status except 1.
        if(mWFDataBean.getStatus() != 1) {
            list.add(new TextBean(MENU_KEY_SAVE, mContext.getResources().getString(R.string.ic_jz_save)));
        }
        if(mWFDataBean.getStatus() == 4||mWFDataBean.isStartNode()){
            list.add(new TextBean(MENU_KEY_COMMIT, mContext.getResources().getString(R.string.ic_jz_commit)));
        }
        if(mWFDataBean.getStatus() == 5&&mWFDataBean.isCreatedByMyself()&&!mWFDataBean.isStartNode()) {
            list.add(new TextBean(MENU_KEY_RECALL, mContext.getResources().getString(R.string.ic_jz_recall)));
        }
        // Control comes from the bean, from the list role bean, or from being the creator at the
        // start node. Status 2 then offers go-on, and status 5 offers pause.
        if((mWFDataBean.isControl()||(listWFModelRoleActionBean!=null&&listWFModelRoleActionBean.isControl())||(mWFDataBean.isStartNode()&&mWFDataBean.isCreatedByMyself()))
                &&(mWFDataBean.getStatus() == 2||mWFDataBean.getStatus() == 5)){
            if(mWFDataBean.getStatus() == 2) {
                list.add(new TextBean(MENU_KEY_GO_ON, mContext.getResources().getString(R.string.ic_jz_commit)));
            }else{
                list.add(new TextBean(MENU_KEY_PAUSE, mContext.getResources().getString(R.string.ic_jz_pause)));
            }
        }
        // Veto needs a non-null role bean. It is offered only under status 5 away from the start
        // node.
        if((listWFModelRoleActionBean!=null && (listWFModelRoleActionBean.isVeto()||mWFDataBean.isVeto()))){
            if(!mWFDataBean.isStartNode()&&mWFDataBean.getStatus() == 5) {
                list.add(new TextBean(MENU_KEY_VETO, mContext.getResources().getString(R.string.ic_jz_vote)));
            }
        }
        if(mWFDataBean.isControl()||(mWFDataBean.isStartNode()&&mWFDataBean.isCreatedByMyself())
                ||mWFDataBean.getStatus() == 2||mWFDataBean.getStatus() == 5){
            list.add(new TextBean(MENU_KEY_STOP, mContext.getResources().getString(R.string.ic_jz_stop)));
        }
        // The focus entry appears only for a saved instance, and its label is the one
        // defaultCallback matches.
        if(!StringUtil.isNull(this.wfInstanceId)){
            if(isFocus){
                list.add(new TextBean(mContext.getResources().getString(R.string.focus_true), mContext.getResources().getString(R.string.ic_jz_focus_true)));
            }else{
                list.add(new TextBean(mContext.getResources().getString(R.string.focus_false), mContext.getResources().getString(R.string.ic_jz_focus_false)));
            }
        }
        return list;
    }
    /**
     * Closes the hosting activity only when a WorkflowFragment or FormFragment was registered
     * through setCurrentFragment, then drops the reference. Otherwise it does nothing.
     */
    protected void wfExit(){
        if(currentFragment!=null){
            if (currentFragment instanceof WorkflowFragment) {
                currentFragment.getActivity().finish();
                currentFragment = null;
            }else if (currentFragment instanceof FormFragment) {
                currentFragment.getActivity().finish();
                currentFragment = null;
            }
        }
    }

    /**
     * Returns the grouped objects of the first type 2 row, or null when the workflow has no
     * attachments or the list is not yet built.
     */
    public ArrayList<WFDataObjectBean> getAttachmentData() {
        for (WFDataObjectBean bean : this.dataList) {
            if (bean.getObjType() == 2) {
                return bean.getList();
            }
        }
        return null;
    }

    @Override
    public ArrayList getShowListData(String pageId) {
        return this.dataList;
    }

    @Override
    public boolean isShowWFColumn() {
        return true;
    }

    @Override
    public String getTitleName() {
        return this.title;
    }

    @Override
    public ArrayList getBarMenu() {
        return this.getWFMenu();
    }

    @Override
    public Object getAdapter() {
        return null;
    }

    @Override
    public void getShowData() {

    }

    @Override
    public void cacheData() {

    }

    public WFInstance getmWfInstance() {
        return mWfInstance;
    }

    public void setmWfInstance(WFInstance mWfInstance) {
        this.mWfInstance = mWfInstance;
    }

    public WFDataInstanceBean getmWfDataInstanceBean() {
        return mWfDataInstanceBean;
    }

    public void setmWfDataInstanceBean(WFDataInstanceBean mWfDataInstanceBean) {
        this.mWfDataInstanceBean = mWfDataInstanceBean;
    }

    public JZBaseFragment getCurrentFragment() {
        return currentFragment;
    }

    /**
     * wfExit can only close the screen after a fragment has been set here.
     */
    public void setCurrentFragment(JZBaseFragment currentFragment) {
        this.currentFragment = currentFragment;
    }

    public boolean isNew() {
        return isNew;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public void setTitle(String title) {
        this.title = title;
    }

    public String getActorList() {
        return actorList;
    }

    public void setActorList(String actorList) {
        this.actorList = actorList;
    }
    public String getWfTplId() {
        return wfTplId;
    }

    public void setWfTplId(String wfTplId) {
        this.wfTplId = wfTplId;
    }

    public String getWfInstanceId() {
        return wfInstanceId;
    }

    /**
     * Changing this also changes whether save treats the workflow as new.
     */
    public void setWfInstanceId(String wfInstanceId) {
        this.wfInstanceId = wfInstanceId;
    }

    public RoleActionBean getListWFModelRoleActionBean() {
        return listWFModelRoleActionBean;
    }

    public void setListWFModelRoleActionBean(RoleActionBean listWFModelRoleActionBean) {
        this.listWFModelRoleActionBean = listWFModelRoleActionBean;
    }

    /**
     * This flag alone decides whether object entries are sent as "create" or "update".
     */
    public void setNew(boolean aNew) {
        isNew = aNew;
    }

    public WFDataBean getmWFDataBean() {
        return mWFDataBean;
    }

    public void setmWFDataBean(WFDataBean mWFDataBean) {
        this.mWFDataBean = mWFDataBean;
    }

}
